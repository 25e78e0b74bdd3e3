/*
 * Shows the discover tab: a collapsing toolbar header with the user's avatar, name and gold
 * balance above a list of discover sections. initViews styles the toolbar, attaches an empty
 * HomeDiscoverTypeAdapter and calls getData, which onResume also calls on every resume. getData
 * sends the discover request and, only when logged in, a goods request. Each callback fills its
 * own part of the screen when it succeeds, so the two can finish in either order. Header taps lead
 * to login or the gold store depending on login state, and a static field exposes the live
 * instance while it exists.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.BeanGoldStroe;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.activity.minecenter.MineGoldStoreActivity;
import com.sollalix.fangtichinese.ui.adapter.HomeDiscoverTypeAdapter;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.StatusbarColorUtils;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscoverFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    /**
     * Points to the most recently initialised instance: set in initViews and cleared in onDestroy
     * only by that same instance.
     */
    public static HomeDiscoverFragment fragment;
    @BindView(R.id.abl_bar)
    AppBarLayout ablBar;
    @BindView(R.id.img_main_header)
    ImageView imgMainHeader;
    @BindView(R.id.text_main_username)
    TextView textMainUserName;
    @BindView(R.id.text_main_usergold)
    TextView textMainUserGold;
    @BindView(R.id.home_layout_title)
    LinearLayout homeLayoutTitle;
    @BindView(R.id.home_discover_rcv)
    RecyclerView homeDiscoverRcv;
    @BindView(R.id.main_CollapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Created once in initViews with no items; setHomeDiscoverAdapter later pushes each non-empty
     * discover result into it.
     */
    private HomeDiscoverTypeAdapter mAdapter;
    private ACache mACache;
    private BeanGoldStroe goldStroe;
    /**
     * Re-read from the ACache entry "UserInfo" each time the goods request succeeds, and not
     * refreshed at any other time.
     */
    private UserInfoBean.UserBean userInfoBean;

    FragmentManager man;
    /**
     * Starts empty and is replaced as a whole by each successful discover response.
     */
    private List<BeanHomeDiscover> homeDiscover = new ArrayList<>();


    public static HomeDiscoverFragment newInstance() {
        return new HomeDiscoverFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    @SuppressLint("NewApi")
    public void initViews() {
        // Publishes this instance through the static field; onDestroy clears it only if no newer
        // instance has replaced it since.
        fragment = this;
        man = getChildFragmentManager();
        mACache = ACache.get(getActivity());
        //  状态栏文字和icon的颜色改变
        StatusbarColorUtils.setStatusTextColor(true, getActivity());
        // Refusing focus and disabling nested scrolling keep the list from grabbing focus or
        // running its own nested scroll inside the collapsing layout.
        homeDiscoverRcv.setFocusable(false);
        homeDiscoverRcv.setNestedScrollingEnabled(false);
        toolbar.setTitle(getString(R.string.home_find_title));
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        if("https://api.learning.example".contains("testapi")){
            collapsingToolbarLayout.setTitle(getString(R.string.home_find_title)+"(测试版)");
        }else{
            collapsingToolbarLayout.setTitle(getString(R.string.home_find_title));
        }
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.TitleBigTextSize);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.TitleTextSize);
        // The expanded title is transparent, so the title text only appears once the toolbar
        // collapses, centred and black on the white scrim.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        collapsingToolbarLayout.setContentScrimColor(Color.WHITE);
        // Attached before any data arrives so the list has an adapter from the start; getData
        // fills it later.
        mAdapter = new HomeDiscoverTypeAdapter(getActivity(), getChildFragmentManager());
        homeDiscoverRcv.setAdapter(mAdapter);
        getData();

    }

    @Override
    public void registerListener() {

    }

    /**
     * Sends both requests without waiting for either; both onFailure handlers do nothing, so a
     * failed request leaves the screen showing whatever it showed before.
     */
    public void getData() {
        Api.getDiscover(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                // A false status is handled like a failure and leaves the list untouched.
                if (apiResponse.getStatus()) {
                    homeDiscover = JSON.parseArray(apiResponse.getData(), BeanHomeDiscover.class);
                    // An empty array replaces homeDiscover but is never handed to the adapter, so
                    // the adapter keeps its previous items.
                    if (!homeDiscover.isEmpty()) {
                        setHomeDiscoverAdapter();
                    }
                }
            }
        }, getActivity());
        if (LoginManagers.getInstance().isLogin(getActivity())) {
            Api.getGoods("1", new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {

                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    if (apiResponse.getStatus()) {
                        goldStroe = JSON.parseObject(apiResponse.getData(), BeanGoldStroe.class);
                        // The header only changes when a cached user exists; a successful response
                        // with no cached user leaves the name and gold text as they were.
                        if (mACache.getAsObject("UserInfo") != null) {
                            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
                            GlideImageLoader.displayImageHeader(getActivity(), userInfoBean.getHeadimgurl(), imgMainHeader);
                            // A null or empty nickname falls back to a fixed default label.
                            if (TextUtils.isEmpty(userInfoBean.getNickname())) {
                                textMainUserName.setText("同学");
                            } else {
                                textMainUserName.setText(userInfoBean.getNickname());
                            }
                            // The gold figure comes from the goods response, while the name and
                            // avatar come from the cached user.
                            textMainUserGold.setText(goldStroe.getMyCredit());
                        }
                    }
                }
            }, getActivity());
        }else{
            // Logged out: the header shows a fixed label and a zero balance straight away, without
            // any request.
            textMainUserName.setText("未登录");
            textMainUserGold.setText("0");
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Called only from the discover callback after a non-empty result; each call installs a fresh
     * vertical LinearLayoutManager through AppUtils before handing the list and the child
     * FragmentManager to the adapter.
     */
    private void setHomeDiscoverAdapter() {

        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        AppUtils.configRecycleView(homeDiscoverRcv, layout);
        mAdapter.updateData(homeDiscover,getChildFragmentManager());
        // The next line turns off change animations so refreshed items redraw without a fade; its
        // cast needs the item animator to still be a DefaultItemAnimator.
        homeDiscoverRcv.setHasFixedSize(true);
        ((DefaultItemAnimator) homeDiscoverRcv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeats both requests on every resume, so a login or a gold change made on another
        // screen shows up on return.
        getData();
    }

    @OnClick({R.id.img_main_header, R.id.text_main_username, R.id.text_main_usergold})
    public void onViewClicked(View view) {
        // Avatar and name taps only act for logged-out users and send them to login; the gold text
        // opens the gold store when logged in and login otherwise.
        switch (view.getId()) {
            case R.id.img_main_header:
                if(!LoginManagers.getInstance().isLogin(getActivity())){
                    startActivity(LoginActivity.class,false);
                }
                break;
            case R.id.text_main_username:
                if(!LoginManagers.getInstance().isLogin(getActivity())){
                    startActivity(LoginActivity.class,false);
                }
                break;
            case R.id.text_main_usergold:
                if(LoginManagers.getInstance().isLogin(getActivity())){
                    startActivity(MineGoldStoreActivity.class,false);
                }else{
                    startActivity(LoginActivity.class,false);
                }
                break;
        }
    }
}
