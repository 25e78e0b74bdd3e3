/*
 * Renders a home "discover" feed in a RecyclerView, where each BeanHomeDiscover row chooses one of
 * six layouts: a banner, a content list, a menu grid, a daily-audio block, a tabbed pager or a
 * music player. getItemViewType maps the row's templateId string to a view-type code,
 * onCreateViewHolder inflates the matching layout into a ButterKnife-bound holder, and
 * onBindViewHolder fills it. Most binds build a nested adapter over data.getContent() and attach
 * click handlers that open activities through ActivityUtils with Bundle extras. updateData swaps
 * in a new list and FragmentManager, which the tabbed pager needs. The isPlayering flag is shared
 * across binds so the music row creates its AudioPlayer only once.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover.ContentBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantDetailActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantListActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantWeekActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeOneActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeTwoActivity;
import com.sollalix.fangtichinese.ui.fragment.PlaceholderFragment;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.ArrayUtils;
import com.sollalix.fangtichinese.utils.AudioPlayer;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.weight.HomePageBannerImageLoader;
import com.sollalix.fangtichinese.weight.PersonalViewPager;
import com.sollalix.fangtichinese.weight.RoundProgressBar;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.hmy.popwindow.PopWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Untyped adapter: every holder is a plain RecyclerView.ViewHolder, and onBindViewHolder casts it
 * to the concrete holder class chosen from the same view-type code.
 */
public class HomeDiscoverTypeAdapter extends RecyclerView.Adapter {
    /**
     * Rows indexed by adapter position; updateData replaces this reference wholesale and does not
     * copy it, and getItemCount tolerates null.
     */
    private List<BeanHomeDiscover> discovers = new ArrayList<>();
    /**
     * Activity used for inflating layouts, loading images, showing toasts, building popups and
     * launching the target activities from click handlers.
     */
    private Activity context;
    private LayoutInflater layoutInflater;
    /**
     * Given to CustomFragmentPagerAdapter for the TYPE_ZUOWEN pager; updateData can replace it
     * along with the data.
     */
    private FragmentManager fragmentManager;

    /**
     * Set to true once the music row has built its AudioPlayer; while true, later binds of a
     * TYPE_MUSIC row skip all their work, and nothing in this class sets it back to false.
     */
    private boolean isPlayering = false;
    /**
     * Player created for the first bound music row that has items; it keeps references to that
     * holder's views and to the items list.
     */
    private AudioPlayer audioPlayer;

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; rows whose templateId is unrecognised get -1 instead.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_MENU = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_ZUOWEN = 4;
    public static final int TYPE_MUSIC = 5;
    private Handler myhandler;

    /**
     * Stores the activity and fragment manager; the data list starts empty, so the adapter shows
     * nothing until updateData is called.
     */
    public HomeDiscoverTypeAdapter(Activity context, FragmentManager supportFragmentManager) {
        this.context = context;
        this.fragmentManager = supportFragmentManager;

        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows and fragment manager, then rebinds everything, which rebuilds every nested
     * adapter, banner and pager for visible rows.
     */
    public void updateData(List<BeanHomeDiscover> home, FragmentManager supportFragmentManager) {
        this.discovers = home;
        this.fragmentManager = supportFragmentManager;
        // A full refresh is used because the new list may differ in length and in template order
        // from the old one.
        notifyDataSetChanged();

    }

    public void stopBanner() {
    }

    /**
     * Returns 0 when updateData was given null, so RecyclerView then asks for no view types or
     * binds.
     */
    @Override
    public int getItemCount() {
        return discovers == null ? 0 : discovers.size();
    }


    /**
     * Chained conditional on the templateId string: null gives -1, "1" gives TYPE_BANNER, "2" to
     * "5" give TYPE_CONTENT, "6" gives TYPE_AUDIO, "7" gives TYPE_MENU, "8" gives TYPE_ZUOWEN, "9"
     * gives TYPE_MUSIC, and anything else gives -1. For example, a templateId of "4" yields 1, and
     * "10" yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        // The null check must come first, because each later branch calls equals on the
        // templateId.
        return discovers.get(position).getTemplateId() == null
                ? -1
                : discovers.get(position).getTemplateId().equals("1")
                ? HomeDiscoverTypeAdapter.TYPE_BANNER
                : discovers.get(position).getTemplateId().equals("2") || discovers.get(position).getTemplateId().equals("3")
                || discovers.get(position).getTemplateId().equals("4") || discovers.get(position).getTemplateId().equals("5")
                ? HomeDiscoverTypeAdapter.TYPE_CONTENT
                : discovers.get(position).getTemplateId().equals("6") ? HomeDiscoverTypeAdapter.TYPE_AUDIO
                : discovers.get(position).getTemplateId().equals("7") ? HomeDiscoverTypeAdapter.TYPE_MENU
                : discovers.get(position).getTemplateId().equals("8") ? HomeDiscoverTypeAdapter.TYPE_ZUOWEN
                : discovers.get(position).getTemplateId().equals("9") ? HomeDiscoverTypeAdapter.TYPE_MUSIC
                : -1;
    }

    /**
     * Inflates one layout per view type without attaching it to the parent, and wraps it in the
     * matching ButterKnife holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for -1 or any other unmatched code, which selects the empty fallback holder
        // at the end.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case HomeDiscoverTypeAdapter.TYPE_BANNER:
                view = LayoutInflater.from(context).inflate(R.layout.item_multiple_banner, parent, false);
                viewHolder = new ViewHolderBanner(view);
                break;

            case HomeDiscoverTypeAdapter.TYPE_CONTENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_multiple_normal, parent, false);
                viewHolder = new ViewHolderContent(view);
                break;

            case HomeDiscoverTypeAdapter.TYPE_AUDIO:
                view = LayoutInflater.from(context).inflate(R.layout.item_multiple_audio, parent, false);
                viewHolder = new ViewHolderAudio(view);
                break;

            case HomeDiscoverTypeAdapter.TYPE_MENU:
                view = LayoutInflater.from(context).inflate(R.layout.item_multiple_menu, parent, false);
                viewHolder = new ViewHolderMenu(view);
                break;
            case HomeDiscoverTypeAdapter.TYPE_ZUOWEN:
                view = LayoutInflater.from(context).inflate(R.layout.item_multiple_zuowen, parent, false);
                viewHolder = new ViewHolderZuoWen(view);
                break;
            // The music case has no break, so it continues into the empty default; viewHolder is
            // already set by then, so the result is the same.
            case TYPE_MUSIC:
                view = LayoutInflater.from(context).inflate(R.layout.item_multiple_music, parent, false);
                viewHolder = new ViewHolderMusic(view);
            default:
                break;

        }
        // An anonymous holder around an empty View lets rows with an unknown template occupy a
        // slot without crashing; onBindViewHolder's default case then leaves it untouched.
        return viewHolder != null ? viewHolder : new RecyclerView.ViewHolder(new View(context)) {
        };
    }


    /**
     * Recomputes the view type for the position and casts the holder to match it, so the two
     * switches must stay in step with onCreateViewHolder; each case rebuilds its content from
     * scratch on every bind.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Final because the click lambdas and anonymous adapters below capture this row and read
        // its content later, at click time.
        final BeanHomeDiscover data = discovers.get(position);
        switch (getItemViewType(position)) {
            case HomeDiscoverTypeAdapter.TYPE_BANNER:
                final ViewHolderBanner viewHolderBanner = (ViewHolderBanner) holder;
                // All configuration calls are made before start(); the banner shows
                // data.getContent() as its images, using HomePageBannerImageLoader to draw each
                // item.
                viewHolderBanner.homeBanner.setBannerStyle(0);
                viewHolderBanner.homeBanner.setIndicatorGravity(6);
                viewHolderBanner.homeBanner.setDelayTime(2500);
                viewHolderBanner.homeBanner.setImageLoader(new HomePageBannerImageLoader());
                viewHolderBanner.homeBanner.setBannerAnimation(Transformer.Stack);
                viewHolderBanner.homeBanner.setImages(data.getContent());
               // position1 is the index of the tapped banner page within data.getContent().
               viewHolderBanner.homeBanner.setOnBannerListener(position1 -> {
                    // An item with an empty image only shows a toast; for other items, the item's
                    // type string picks the action.
                    if(!TextUtils.isEmpty(data.getContent().get(position1)
                            .getImage())){
                        // Type "1" opens the item's course, type "2" opens a web page, and every
                        // other type does nothing on tap.
                        switch (data.getContent().get(position1).getType()) {
                            //课程
                            case "1":
                                startForReason(data, position1);


                                break;
                            //跳转到H5
                            case "2":
                                // The web page opens only when the item has a non-empty url, which
                                // is passed to WebViewActivity under "webUrl".
                                if(!TextUtils.isEmpty(data.getContent().get(position1).getUrl())){
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("webUrl", data.getContent().get(position1).getUrl());
                                    ActivityUtils.jumpTo(context, WebViewActivity.class, false, mBundle);
                                }
                                break;

                            default:
                                break;
                        }
                    }else{
                        ToastUtils.showToast(context,"暂无数据");
                    }


                });
                // Starts the banner after the images, loader and listener are set; every rebind of
                // this row repeats the full setup.
                viewHolderBanner.homeBanner.start();

                break;
            case HomeDiscoverTypeAdapter.TYPE_CONTENT:
                //多布局之中的多布局
                final ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
                // A TYPE_CONTENT row covers templates "2" to "5", which share one header and
                // "more" link but differ in the nested RecyclerView's layout manager and item
                // layout below.
                viewHolderContent.tvHomeFindtitle.setText(data.getTitle());
                // One LinearLayoutManager serves templates "2", "3" and "4", and each sets its own
                // orientation; template "5" uses a grid instead.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setAutoMeasureEnabled(true);
                // Disabling nested scrolling lets the outer feed handle scrolling while the inner
                // list is measured at its full content size.
                viewHolderContent.rvDiscoverItem.setNestedScrollingEnabled(false);
                // The "more" link switches on the section's own type, not on its templateId: "1"
                // and "2" pass id and title to two different list screens, and "3" also passes a
                // header title, image and intro.
                viewHolderContent.tvHomeFindMore1.setOnClickListener(view1 -> {
                    switch (data.getType()) {
                        case "1":
                            Bundle mBundle = new Bundle();
                            mBundle.putString("id", data.getId());
                            mBundle.putString("title", data.getTitle());
                            ActivityUtils.jumpTo(context, HomeFindMoreTypeOneActivity.class, false, mBundle);
                            break;
                        case "2":
                            Bundle mBundles = new Bundle();
                            mBundles.putString("id", data.getId());
                            mBundles.putString("title", data.getTitle());
                            ActivityUtils.jumpTo(context, HomeFindMoreTypeActivity.class, false, mBundles);
                            break;
                        case "3":
                            Bundle mBundless = new Bundle();
                            mBundless.putString("id", data.getId());
                            mBundless.putString("title", data.getTitle());
                            mBundless.putString("headTitle", data.getHeadTitle());
                            mBundless.putString("image", data.getHeadImg());
                            mBundless.putString("intro", data.getHeadIntro());
                            ActivityUtils.jumpTo(context, HomeFindMoreTypeTwoActivity.class, false, mBundless);
                            break;
                        default:
                            break;
                    }
                });

                // Template "2" is a horizontal strip: each card shows title and grade, uses the
                // item image or falls back to the course image, and opens the course on tap.
                if (data.getTemplateId().equals("2")) {
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolderContent.rvDiscoverItem.setLayoutManager(linearLayoutManager);
                    // The adapter is backed directly by the row's content list, so it shows every
                    // item, with no limit on count.
                    CommonAdapter<ContentBean> homeFindAdapter = new CommonAdapter<ContentBean>(context, R.layout.item_homefind_typev, data.getContent()) {
                        @Override
                        protected void convert(ViewHolder holder, ContentBean contentBean, int position) {
                            holder.setText(R.id.find_text_course_title, contentBean.getTitle())
                                    .setText(R.id.find_text_course_grade, contentBean.getCourse().getGrade());
                            // The item image takes priority, and the course image is used only
                            // when the item image is null or empty.
                            if (!TextUtils.isEmpty(contentBean.getImage())) {
                                holder.setRadiusImage(R.id.find_image_course, contentBean.getImage());
                            } else {
                                holder.setRadiusImage(R.id.find_image_course, contentBean.getCourse().getImage());

                            }
                            // activity_flag is hidden on every card in this strip.
                            holder.setVisible(R.id.activity_flag, false);
                            holder.setOnClickListener(R.id.layout_find_coursev, v -> startForReasons(contentBean));
                        }
                    };
                    viewHolderContent.rvDiscoverItem.setAdapter(homeFindAdapter);


                }
                //方形的模板
                if (data.getTemplateId().equals("3")) {
                    // Template "3" matches template "2" except for its item layout, the
                    // setRadiusImageO image call and the clickable layout id.
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolderContent.rvDiscoverItem.setLayoutManager(linearLayoutManager);
                    CommonAdapter<ContentBean> homeFindAdaptero = new CommonAdapter<ContentBean>(context, R.layout.item_homefind_typeo, data.getContent()) {
                        @Override
                        protected  void convert(ViewHolder holder, ContentBean contentBean, int position) {
                            holder.setText(R.id.find_text_course_title, contentBean.getTitle())
                                    .setText(R.id.find_text_course_grade, contentBean.getCourse().getGrade());
                            if (!TextUtils.isEmpty(contentBean.getImage())) {
                                holder.setRadiusImageO(R.id.find_image_course, contentBean.getImage());
                            } else {
                                holder.setRadiusImageO(R.id.find_image_course, contentBean.getCourse().getImage());
                            }
                            holder.setVisible(R.id.activity_flag, false);
                            holder.setOnClickListener(R.id.layout_find_courseo, v -> startForReasons(contentBean));

                        }
                    };
                    viewHolderContent.rvDiscoverItem.setAdapter(homeFindAdaptero);
                }
                //版本精简版的模板
                if (data.getTemplateId().equals("4")) {
                    // Template "4" is a vertical list limited to the first six items, with
                    // teacher, time, grade and count for each.
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    viewHolderContent.rvDiscoverItem.setLayoutManager(linearLayoutManager);
                    // Collects the items shown; indices 0 to 5 pass the i <= 5 test, so a row with
                    // 10 items shows 6, and a row with 3 shows 3.
                    List<BeanHomeDiscover.ContentBean> discover = new ArrayList<>();
                    for (int i = 0; i < data.getContent().size(); i++) {
                        if (i <= 5) {
                            discover.add(data.getContent().get(i));
                            // A new adapter over the same growing list is created and set on each
                            // pass, so after the loop the list holds the adapter built on the last
                            // kept index, covering all collected items.
                            CommonAdapter<ContentBean> homeFindAdapter = new CommonAdapter<ContentBean>(context, R.layout.item_homefind_type2, discover) {
                                @Override
                                protected void convert(ViewHolder holder, ContentBean contentBean, int position) {
                                    // The count and grade views are hidden when their source text
                                    // is empty; otherwise they are shown.
                                    if (TextUtils.isEmpty(contentBean.getCourse().getNumberShow())) {
                                        holder.setVisib(R.id.home_name_num, View.GONE);
                                    } else {
                                        holder.setVisib(R.id.home_name_num, View.VISIBLE);
                                    }
                                    if (TextUtils.isEmpty(contentBean.getCourse().getGrade())) {
                                        holder.setVisib(R.id.home_name_grade, View.GONE);
                                    } else {
                                        holder.setVisib(R.id.home_name_grade, View.VISIBLE);
                                    }

                                    // A trailing space is appended to grade and count, so a null
                                    // value would show as the text "null " in its view.
                                    holder.setText(R.id.home_title_type2, contentBean.getTitle())
                                            .setText(R.id.home_time_type2, contentBean.getCourse().getTimeTitle())
                                            .setText(R.id.home_name_type2, contentBean.getCourse().getTeacherName())
                                            .setText(R.id.home_name_grade, contentBean.getCourse().getGrade() + " ")
                                            .setText(R.id.home_name_num, contentBean.getCourse().getNumberShow() + " ")
                                            .setRadiusImage(R.id.home_img_type2, contentBean.getCourse().getLogo())
                                            .setOnClickListener(R.id.layout_find_courset, v -> startForReasons(contentBean));


                                }
                            };
                            viewHolderContent.rvDiscoverItem.setAdapter(homeFindAdapter);
                        }

                    }
                }
                // Template "5" is a three-column grid of up to six items, built with the same
                // six-item limit and loop pattern as template "4", but with
                // HelperRecyclerViewAdapter.
                if (data.getTemplateId().equals("5")) {
                    // A grid with 3 columns and 6 items fills two rows; a seventh item would be
                    // dropped by the index check below.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    gridLayoutManager.setAutoMeasureEnabled(true);
                    viewHolderContent.rvDiscoverItem.setNestedScrollingEnabled(false);
                    viewHolderContent.rvDiscoverItem.setLayoutManager(gridLayoutManager);
                    List<BeanHomeDiscover.ContentBean> discover2 = new ArrayList<>();
                    for (int i = 0; i < data.getContent().size(); i++) {
                        if (i <= 5) {
                            discover2.add(data.getContent().get(i));
                            HelperRecyclerViewAdapter<ContentBean> homeFindAdaptero = new HelperRecyclerViewAdapter<ContentBean>(discover2, context, R.layout.item_homefind_typev) {
                                @Override
                                protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, BeanHomeDiscover.ContentBean contentBean) {
                                    holder.setText(R.id.find_text_course_title, contentBean.getTitle())
                                            .setText(R.id.find_text_course_grade, contentBean.getCourse().getGrade());
                                    // The grade text is set and then hidden, so grid cells show
                                    // only the title and image.
                                    holder.setVisible(R.id.find_text_course_grade, false);
                                    if (!TextUtils.isEmpty(contentBean.getImage())) {
                                        holder.setRadiusImage(R.id.find_image_course, contentBean.getImage());
                                    } else {
                                        holder.setRadiusImage(R.id.find_image_course, contentBean.getCourse().getImage());
                                    }
                                    holder.setOnClickListener(R.id.layout_find_coursev, v -> startForReasons(contentBean));

                                }
                            };
                            viewHolderContent.rvDiscoverItem.setAdapter(homeFindAdaptero);
                        }
                    }


                }
                break;

            // Menu rows show their items as a four-column icon grid, and each tap is routed by the
            // item's type string.
            case HomeDiscoverTypeAdapter.TYPE_MENU:
                ViewHolderMenu viewHolderMenu = (ViewHolderMenu) holder;
                // Four columns, so eight menu items form two rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                gridLayoutManager.setAutoMeasureEnabled(true);
                viewHolderMenu.rvDiscoverItemMenu.setNestedScrollingEnabled(false);
                viewHolderMenu.rvDiscoverItemMenu.setLayoutManager(gridLayoutManager);
                // Backed directly by the row's content list, so every menu item appears.
                CommonAdapter<ContentBean> homeFindAdaptero = new CommonAdapter<ContentBean>(context, R.layout.item_homefind_menu, data.getContent()) {
                    @Override
                    protected void convert(ViewHolder holder, ContentBean contentBean, int position) {
                        holder.setText(R.id.home_menu_title, contentBean.getTitle())
                                .setRadiusImage(R.id.home_menu_image, contentBean.getImage())
                                .setOnClickListener(R.id.home_menu_layout, v -> {
                                    // Type "1" opens a course, "2" opens a web page, "3" does
                                    // nothing, and "4" opens a list screen chosen by the item's
                                    // embedded object.
                                    switch (contentBean.getType()) {
                                        //课程
                                        case "1":
                                            // position is the index inside this grid, and it
                                            // matches the index into data.getContent() because the
                                            // grid is backed by that same list.
                                            startForReason(data, position);

                                            break;
                                        //跳转到H5
                                        case "2":
                                            // As with the banner, the web page opens only when the
                                            // url is non-empty.
                                            if(!TextUtils.isEmpty(data.getContent().get(position).getUrl())){

                                                Bundle mBundle = new Bundle();
                                                mBundle.putString("webUrl", data.getContent().get(position).getUrl());
                                                ActivityUtils.jumpTo(context, WebViewActivity.class, false, mBundle);
                                            }
                                            break;
                                        case "3":

                                            break;
                                        //列表
                                        case "4":
                                            // The nested object's type picks among the same three
                                            // list screens as the content section's "more" link,
                                            // with extras taken from the object rather than from
                                            // the row.
                                            switch (contentBean.getObject().getType()) {
                                                case "1":
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("id", contentBean.getObject().getId());
                                                    mBundle.putString("title", contentBean.getObject().getTitle());
                                                    ActivityUtils.jumpTo(context, HomeFindMoreTypeOneActivity.class, false, mBundle);

                                                    break;
                                                case "2":
                                                    Bundle mBundles = new Bundle();
                                                    mBundles.putString("id", contentBean.getObject().getId());
                                                    mBundles.putString("title", contentBean.getObject().getTitle());
                                                    ActivityUtils.jumpTo(context, HomeFindMoreTypeActivity.class, false, mBundles);

                                                    break;
                                                case "3":
                                                    Bundle mBundless = new Bundle();
                                                    mBundless.putString("id", contentBean.getObject().getId());
                                                    mBundless.putString("title", contentBean.getObject().getTitle());
                                                    mBundless.putString("headTitle", contentBean.getObject().getHeadTitle());
                                                    mBundless.putString("image", contentBean.getObject().getHeadImg());
                                                    mBundless.putString("intro", contentBean.getObject().getHeadIntro());
                                                    ActivityUtils.jumpTo(context, HomeFindMoreTypeTwoActivity.class, false, mBundless);

                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;

                                        default:
                                            break;
                                    }

                                });
                    }
                };
                viewHolderMenu.rvDiscoverItemMenu.setAdapter(homeFindAdaptero);


                break;


            // The daily-audio row has two modes, chosen by whether the first content item's course
            // has isBuy equal to "0".
            case HomeDiscoverTypeAdapter.TYPE_AUDIO:
                ViewHolderAudio viewHolderAudio = (ViewHolderAudio) holder;
                viewHolderAudio.tvHomeFindAtitle.setText(data.getTitle());
                // The header shows the row title and a weekday string from DateUtils, prefixed
                // with a middle dot.
                viewHolderAudio.tvHomeFindAtime.setText("· " + DateUtils.getWeek());

                // The list's layout manager is set in both modes, even when the list itself is
                // hidden.
                LinearLayoutManager layoutAudio = new LinearLayoutManager(context);
                layoutAudio.setAutoMeasureEnabled(true);
                viewHolderAudio.mRecyclerView.setNestedScrollingEnabled(false);
                viewHolderAudio.mRecyclerView.setLayoutManager(layoutAudio);
                // Reads get(0) with no size check, so this row expects at least one content item.
                // The "0" branch shows a single summary card for the first item and hides the
                // list; any other value shows the full list.
                if (data.getContent().get(0).getCourse().getIsBuy().equals("0")) {
                    viewHolderAudio.mRecyclerView.setVisibility(View.GONE);
                    viewHolderAudio.homeCourseDetail.setVisibility(View.VISIBLE);

                    viewHolderAudio.tvHomeFindAtitle.setText(data.getTitle());
                    viewHolderAudio.tvHomeFindAtime.setText("· " + DateUtils.getWeek());
                    GlideImageLoader.displayImage(context, data.getContent()
                            .get(0).getImage(), viewHolderAudio.homeAudioImage, 0);

                    viewHolderAudio.homeAudioTitle.setText(data.getContent()
                            .get(0).getCourse().getTitle());
                    viewHolderAudio.homeAudioShort.setText(data.getContent()
                            .get(0).getCourse().getShortIntro());
                    viewHolderAudio.homeAudioListen.setText("查看详情");

                    // Tapping the summary card opens a centred PopWindow that lists every content
                    // item of the row in a three-column grid.
                    viewHolderAudio.homeCourseDetail.setOnClickListener(v -> {
                        //弹出当前的课程的所有的内容
                        final View customView = View.inflate(context, R.layout.item_everyday_class, null);
                        // The grid comes from the freshly inflated popup view, so every tap builds
                        // a new popup and a new adapter.
                        RecyclerView mGridView = customView.findViewById(R.id.grid_class_item);
                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 3);
                        mGridLayoutManager.setAutoMeasureEnabled(true);
                        mGridView.setLayoutManager(mGridLayoutManager);
                        // The popup is shown before its grid gets an adapter; the grid fills once
                        // mAdapter is set below.
                        final PopWindow.Builder builder = new PopWindow.Builder(context);
                        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                                .setView(customView)
                                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                .show();

                        HelperRecyclerViewAdapter<ContentBean> mAdapter = new HelperRecyclerViewAdapter<BeanHomeDiscover.ContentBean>(data.getContent(), context, R.layout.item_class_list) {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            protected void HelperBindData(final HelperRecyclerViewHolder viewHolder, int position, ContentBean items) {

                                viewHolder.setText(R.id.tv_chant_class_name, items.getTitle());
                                // Picking a class highlights the cell, opens
                                // HomeChantDetailActivity with the course, its last schedule and
                                // the buy state, then dismisses the popup.
                                viewHolder.setOnClickListener(R.id.tv_chant_class_name, v1 -> {
                                    viewHolder.setBackgroundColorRes(R.id.layout_class_backg, R.drawable.layout_conner_rect);

                                    viewHolder.setTextColor(R.id.tv_chant_class_name, Color.WHITE);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("courseType", items.getCourse().getIsBuy());
                                    mBundle.putString("scheduleId", items.getCourse().getLastSchedule().getId());
                                    mBundle.putString("courseId", items.getCourseId());
                                    mBundle.putSerializable("LastSchedule", items.getCourse().getLastSchedule());
                                    mBundle.putString("courseTitle", items.getCourse().getTitle());
                                    ActivityUtils.jumpTo(context, HomeChantDetailActivity.class, false, mBundle);
                                    // dismiss is called on the builder captured from the enclosing
                                    // lambda, which closes the popup that opened this grid.
                                    builder.dismiss();
                                });

                            }


                        };
                        mGridView.setAdapter(mAdapter);


                    });


                } else {
                    // For bought courses, every content item gets its own list row and the summary
                    // card is hidden.
                    viewHolderAudio.mRecyclerView.setVisibility(View.VISIBLE);
                    viewHolderAudio.homeCourseDetail.setVisibility(View.GONE);

                    HelperRecyclerViewAdapter<ContentBean> mAdapter =
                            new HelperRecyclerViewAdapter<BeanHomeDiscover.ContentBean>(data.getContent(), context, R.layout.item_home_exeryday_study) {

                                @Override
                                protected void HelperBindData(final HelperRecyclerViewHolder viewHolder, int position, ContentBean itemsBean) {

                                    viewHolder.setImageUrlV(R.id.home_audio_image, itemsBean.getImage());
                                    viewHolder.setText(R.id.home_audio_title, itemsBean.getCourse().getTitle());
                                    viewHolder.setText(R.id.home_audio_short, itemsBean.getCourse().getShortIntro());

                                    try {
                                        // When the course has read data, the short intro may be
                                        // replaced with an HTML label followed by today's read
                                        // content.
                                        if (!ArrayUtils.isEmptyField(itemsBean.getCourse().getRead())) {
                                            String string = "";
                                            // The label is coloured and sized with HTML font tags,
                                            // and Html.fromHtml turns it into styled text before
                                            // setText.
                                            string = "<font color='#FF5A4C'><font size = '26'>今日学习：</font size = '26'></font>" + itemsBean.getCourse().getRead().getRead().getContent();
                                            String finalString = string;
                                            // The plain short intro stays for unbought courses or
                                            // when the read content is empty; otherwise the HTML
                                            // text is used.
                                            viewHolder.setText(R.id.home_audio_short,
                                                    itemsBean.getCourse().getIsBuy().equals("0")
                                                            ? itemsBean.getCourse().getShortIntro()
                                                            : TextUtils.isEmpty(itemsBean.getCourse().getRead().getRead().getContent())
                                                            ? itemsBean.getCourse().getShortIntro()
                                                            : Html.fromHtml(finalString)
                                            );
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The button text depends on isBuy, using one label for "0"
                                    // and another for everything else.
                                    viewHolder.setText(R.id.home_audio_listen, itemsBean.getCourse().getIsBuy().equals("0") ? "查看详情" : "继续学习");

                                    // The whole row is clickable, and the action depends on the
                                    // same isBuy value that set the button text.
                                    viewHolder.setOnClickListener(R.id.layut_course_detail, v -> {
                                        // An unbought course opens the same class-picker popup as
                                        // the summary card, built over the whole row's content.
                                        if (itemsBean.getCourse().getIsBuy().equals("0")) {
                                            //弹出当前的课程的所有的内容
                                            final View customView = View.inflate(context, R.layout.item_everyday_class, null);
                                            RecyclerView mGridView = customView.findViewById(R.id.grid_class_item);
                                            GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 3);
                                            mGridLayoutManager.setAutoMeasureEnabled(true);
                                            mGridView.setLayoutManager(mGridLayoutManager);
                                            final PopWindow.Builder builder = new PopWindow.Builder(context);
                                            builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                                                    .setView(customView)
                                                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                                    .show();
                                            HelperRecyclerViewAdapter<ContentBean> mAdapter = new HelperRecyclerViewAdapter<BeanHomeDiscover.ContentBean>(data.getContent(), context, R.layout.item_class_list) {
                                                @SuppressLint("ClickableViewAccessibility")
                                                @Override
                                                protected void HelperBindData(final HelperRecyclerViewHolder viewHolder, int position, ContentBean items) {

                                                    viewHolder.setText(R.id.tv_chant_class_name, items.getTitle());
                                                    viewHolder.setOnClickListener(R.id.tv_chant_class_name, v1 -> {
                                                        viewHolder.setBackgroundColorRes(R.id.layout_class_backg, R.drawable.layout_conner_rect);

                                                        viewHolder.setTextColor(R.id.tv_chant_class_name, Color.WHITE);
                                                        Bundle mBundle = new Bundle();
                                                        mBundle.putString("courseType", items.getCourse().getIsBuy());
                                                        mBundle.putString("scheduleId", items.getCourse().getLastSchedule().getId());
                                                        mBundle.putString("courseId", items.getCourseId());
                                                        mBundle.putSerializable("LastSchedule", items.getCourse().getLastSchedule());
                                                        mBundle.putString("courseTitle", items.getCourse().getTitle());
                                                        ActivityUtils.jumpTo(context, HomeChantDetailActivity.class, false, mBundle);
                                                        builder.dismiss();
                                                    });

                                                }


                                            };
                                            mGridView.setAdapter(mAdapter);


                                        } else {
                                            // For a bought course, the pk field picks the screen:
                                            // with no pk, it opens the chant list if read data
                                            // exists; with a pk, it opens the weekly screen with
                                            // the pk id.
                                            try {
                                                if (ArrayUtils.isEmptyField(itemsBean.getCourse().getPk())) {
                                                    // Without read data there is nothing to open, so a
                                                    // toast is shown and centred instead.
                                                    if (!ArrayUtils.isEmptyField(itemsBean.getCourse().getRead())) {
                                                        //放入bundle
                                                        Bundle mBundle = new Bundle();
                                                        mBundle.putString("courseType", itemsBean.getCourse().getIsBuy());
                                                        mBundle.putString("scheduleId", itemsBean.getCourse().getLastSchedule().getId());
                                                        mBundle.putString("courseId", itemsBean.getCourseId());
                                                        mBundle.putSerializable("LastSchedule", itemsBean.getCourse().getLastSchedule());
                                                        mBundle.putString("courseTitle", itemsBean.getCourse().getTitle());
                                                        ActivityUtils.jumpTo(context, HomeChantListActivity.class, false, mBundle);

                                                    } else {
                                                        ToastUtils.showToast(context, "课程暂未更新~~~");
                                                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                                                    }
                                                } else {
                                                    //放入bundle
                                                    Bundle mBundle = new Bundle();
                                                    // jumpType "home" is passed only on this path,
                                                    // together with pkId.
                                                    mBundle.putString("jumpType", "home");
                                                    mBundle.putString("courseType", itemsBean.getCourse().getIsBuy());
                                                    mBundle.putString("scheduleId", itemsBean.getCourse().getLastSchedule().getId());
                                                    mBundle.putString("courseId", itemsBean.getCourseId());
                                                    mBundle.putString("pkId", itemsBean.getCourse().getPk().getId());
                                                    mBundle.putSerializable("LastSchedule", itemsBean.getCourse().getLastSchedule());
                                                    mBundle.putString("courseTitle", itemsBean.getCourse().getTitle());
                                                    ActivityUtils.jumpTo(context, HomeChantWeekActivity.class, false, mBundle);

                                                }
                                            } catch (Exception e) {
                                                // Any exception from the lookups above, such as a
                                                // missing last schedule, is logged and answered with
                                                // the same toast, and no screen opens.
                                                e.printStackTrace();
                                                ToastUtils.showToast(context, "课程暂未更新~~~");
                                            }

                                        }
                                    });


                                }

                            };
                    viewHolderAudio.mRecyclerView.setAdapter(mAdapter);

                }

                break;

            // A TYPE_ZUOWEN row shows tabs and a pager when it has two or more items, and a single
            // clickable image when it has one.
            case HomeDiscoverTypeAdapter.TYPE_ZUOWEN:
                ViewHolderZuoWen viewHolderZuoWen = (ViewHolderZuoWen) holder;
                viewHolderZuoWen.tvHomeFindZtitle.setText(data.getTitle());


                // With exactly one item, or with none, the else branch below is taken.
                if (data.getContent().size() > 1) {
                    viewHolderZuoWen.imageView.setVisibility(View.GONE);
                    viewHolderZuoWen.layout.setVisibility(View.VISIBLE);

                    // Adjusts the TabLayout's direct children before the tabs are created from the
                    // pager.
                    final int count = viewHolderZuoWen.tabLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View tabView = viewHolderZuoWen.tabLayout.getChildAt(i);
                        // LayoutParams heights are in pixels, so each direct child is set to 80 px
                        // tall.
                        tabView.getLayoutParams().height = 80;

                        // The bottom margin is cleared, and a new layout requested, only for
                        // children that are ImageViews and not ViewGroups.
                        if (!(tabView instanceof ViewGroup) && tabView instanceof ImageView) {
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                            lp.bottomMargin = 0;
                            tabView.requestLayout();
                        }
                    }

                    // Uses the stored fragmentManager, so updateData must have supplied one before
                    // a pager row binds.
                    CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(fragmentManager);
                    // One PlaceholderFragment per content item, titled with the item's title, so a
                    // row with three items gets three tabs.
                    for (int j = 0; j < data.getContent().size(); j++) {
                        adapter.addFrag(PlaceholderFragment.getInstance(data.getContent().get(j)), data.getContent().get(j).getTitle());
                    }
                    viewHolderZuoWen.vpContainer.setAdapter(adapter);
                    // Called after setAdapter so the tabs are built from the pager adapter's page
                    // titles.
                    viewHolderZuoWen.tabLayout.setupWithViewPager(viewHolderZuoWen.vpContainer);
                    // Keeps all pages in memory by setting the offscreen limit to the item count;
                    // with 3 items the limit is 3.
                    viewHolderZuoWen.vpContainer.setOffscreenPageLimit(data.getContent().size());

                } else {
                    // The single-image mode also covers an empty content list, which shows the
                    // image view with no picture or click handler.
                    viewHolderZuoWen.imageView.setVisibility(View.VISIBLE);
                    viewHolderZuoWen.layout.setVisibility(View.GONE);


                    if (!data.getContent().isEmpty()) {
                        // The image is drawn with a corner radius of 20, using the item image or
                        // falling back to the course image.
                        if (!TextUtils.isEmpty(data.getContent().get(0).getImage()))
                            GlideImageLoader.displayRadiusImage(context, data.getContent().get(0).getImage(), viewHolderZuoWen.imageView, 20);
                        else
                            GlideImageLoader.displayRadiusImage(context, data.getContent().get(0).getCourse().getImage(), viewHolderZuoWen.imageView, 20);

                        // Tapping opens the first item's course through
                        // ActivityUtils.startActivity, passing the buy state, type, id and title.
                        viewHolderZuoWen.imageView.setOnClickListener(v -> {
                            ActivityUtils.startActivity(data.getContent().get(0).getCourse().getIsBuy(),
                                    data.getContent().get(0).getCourse().getType(),
                                    data.getContent().get(0).getCourseId(),
                                    data.getContent().get(0).getCourse().getTitle(), context);
                        });
                    }


                }


                break;
            // Only the first bind that finds items creates a player; any later bind of a music row
            // leaves the holder as it is, title included.
            case TYPE_MUSIC:
                //增加判断是否在播放，
                if (!isPlayering) {
                    ViewHolderMusic viewHolderMusic = (ViewHolderMusic) holder;
                    viewHolderMusic.textMusicTitle.setText(data.getTitle());
                    // Reads get(0) with no size check, so the row needs at least one content item;
                    // an empty items list leaves isPlayering false, so a later bind tries again.
                    if (!data.getContent().get(0).getItems().isEmpty()) {
                        // The player gets the holder's progress, icon, loading and text views and
                        // the two button layouts, together with the item list and the current
                        // entry from getNow().
                        audioPlayer = new AudioPlayer(viewHolderMusic.progressMusic,
                                viewHolderMusic.imageMusicFm,
                                viewHolderMusic.imageMusicCollectiom,
                                viewHolderMusic.voiceLoading,
                                viewHolderMusic.textMusicName,
                                viewHolderMusic.layoutMusicNext,
                                viewHolderMusic.layoutMusicCollection,
                                data.getContent().get(0).getItems(),
                                data.getContent().get(0).getNow());

                        // Setting the flag after construction is what stops rebinds, including the
                        // full refresh from updateData, from creating a second player.
                        isPlayering = true;

                    }

                }


                break;

            default:
                break;


        }

    }

    /**
     * Opens the course detail for one content item, passing the buy state, course type, course id
     * and title to ActivityUtils.startActivity.
     */
    private void startForReasons(ContentBean v) {
        ActivityUtils.startActivity(v.getCourse().getIsBuy(),
                v.getCourse().getType(),
                v.getCourseId(),
                v.getCourse().getTitle(), context);

    }

    /**
     * Resolves the item at the given index of the row's content list and opens it the same way as
     * startForReasons; an index out of range throws.
     */
    private void startForReason(BeanHomeDiscover data, int position1) {//跳转操作
        ContentBean moreBean = data.getContent().get(position1);
        startForReasons(moreBean);
    }

    /**
     * Views for the music row, passed into AudioPlayer, which drives the progress ring, icons,
     * loading spinner, name text and the next and collection buttons.
     */
    public class ViewHolderMusic extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_find_mtitle)
        TextView textMusicTitle;

        @BindView(R.id.layout_voice_pause)
        RelativeLayout layoutMusicPause;
        @BindView(R.id.id_progress_bar_fm)
        RoundProgressBar progressMusic;
        @BindView(R.id.image_music_fm)
        ImageView imageMusicFm;
        @BindView(R.id.image_fm_pause)
        ImageView imageMusicPause;

        @BindView(R.id.text_music_fm)
        TextView textMusicName;

        @BindView(R.id.music_collection_butt)
        LinearLayout layoutMusicCollection;
        @BindView(R.id.image_music_collectiom)
        ImageView imageMusicCollectiom;

        @BindView(R.id.music_next_butt)
        LinearLayout layoutMusicNext;
        @BindView(R.id.image_music_next)
        ImageView imageMusicNext;

        @BindView(R.id.layout_music_menu)
        LinearLayout layoutMusicMenu;


        @BindView(R.id.voice_loading)
        ProgressBar voiceLoading;

        ViewHolderMusic(View view) {
            super(view);
            // Fills every @BindView field from the inflated item view; the fields stay null until
            // this runs.
            ButterKnife.bind(this, view);

        }
    }


    /**
     * Static because it only holds the banner view and needs nothing from the adapter instance.
     */
    static class ViewHolderBanner extends RecyclerView.ViewHolder {
        @BindView(R.id.home_banner)
        Banner homeBanner;

        ViewHolderBanner(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holder for templates "2" to "5": a title, a "more" link and the nested RecyclerView that
     * each template configures differently.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_find_ftitle)
        TextView tvHomeFindtitle;

        @BindView(R.id.tv_home_find_more1)
        TextView tvHomeFindMore1;

        @BindView(R.id.rvDiscoverItem)
        RecyclerView rvDiscoverItem;

        ViewHolderContent(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holds both the single summary card for unbought courses and the list used for bought ones;
     * onBindViewHolder shows exactly one of the two.
     */
    class ViewHolderAudio extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_find_atitle)
        TextView tvHomeFindAtitle;

        @BindView(R.id.tv_home_find_atime)
        TextView tvHomeFindAtime;
        @BindView(R.id.tv_home_find_moreA)
        TextView tvHomeFindMoreA;

        @BindView(R.id.layut_course_detail)
        LinearLayout homeCourseDetail;

        /**
         * The list of daily study rows, filled by a HelperRecyclerViewAdapter when the first
         * course has been bought.
         */
        @BindView(R.id.rcv_home_daystudy)
        RecyclerView mRecyclerView;

        @BindView(R.id.home_audio_image)
        ImageView homeAudioImage;

        @BindView(R.id.home_audio_title)
        TextView homeAudioTitle;

        @BindView(R.id.home_audio_short)
        TextView homeAudioShort;

        @BindView(R.id.home_audio_money)
        TextView homeAudioMoney;

        @BindView(R.id.home_audio_listen)
        Button homeAudioListen;

        ViewHolderAudio(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holds only the nested grid, which onBindViewHolder lays out in four columns.
     */
    class ViewHolderMenu extends RecyclerView.ViewHolder {
        @BindView(R.id.rvDiscoverItemMenu)
        RecyclerView rvDiscoverItemMenu;

        ViewHolderMenu(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holder for the tabbed pager row; it shares the layut_course_detail and tv_home_find_moreA
     * ids with the audio holder but binds them to different view classes.
     */
    class ViewHolderZuoWen extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_find_moreA)
        TextView tvHomeFindMoreA;

        @BindView(R.id.tv_home_find_ztitle)
        TextView tvHomeFindZtitle;

        /**
         * Shown alone when the row has one item or none.
         */
        @BindView(R.id.section_label_image)
        ImageView imageView;
        /**
         * Container for the tabs and pager, shown when the row has two or more items.
         */
        @BindView(R.id.layut_course_detail)
        RelativeLayout layout;

        @BindView(R.id.tab_layout)
        TabLayout tabLayout;

        /**
         * Receives a CustomFragmentPagerAdapter on every bind, which replaces the previous
         * adapter.
         */
        @BindView(R.id.vp_container)
        PersonalViewPager vpContainer;

        ViewHolderZuoWen(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
