/*
 * Builds a shareable course card from the cached user's nickname and avatar, the course title, and
 * the schedule titles passed in the intent. About 800 ms after setup, and again on each long press
 * of the card, the card view is captured as a bitmap and a share panel for WeChat, WeChat Moments,
 * QQ and QZone opens. A successful share calls Api.shareOpen with the course id; if the server
 * reports success, the activity returns RESULT_OK with the extra "shareSuccesc" set to "0" and
 * finishes. Write-storage permission is requested on create when it is not yet granted.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.CutImageUtils;
import com.sollalix.fangtichinese.weight.autolayout.AutoScrollView;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class MainCourseShareActivity extends BaseActivity {

    @BindView(R.id.iv_share_header)
    ImageView ivShareHeader;
    @BindView(R.id.tv_share_name)
    TextView tvShareName;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.rcv_course_share)
    RecyclerView rcvCourseShare;
    @BindView(R.id.tv_share_title_name)
    TextView tvShareTitleName;
    @BindView(R.id.layout_share)
    AutoScrollView layoutShare;

    /**
     * Replaced in onCreate by the intent's "schedules" extra and handed to the list adapter.
     */
    private List<PuechaseScheduleBean.SchedulesBean> schedulesBean = new ArrayList<>();
    private PuechaseScheduleBean.CourseBean courseBean;
    private ACache mACache;
    private UserInfoBean.UserBean userInfoBean;

    private String imagePath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_course_share);
        ButterKnife.bind(this);
        initTitleBar(false, false, "");

        mACache = ACache.get(this);

        // Both extras must be present: courseBean is dereferenced in initView and shareOpen, so a
        // missing "course" fails there.
        schedulesBean = (List<PuechaseScheduleBean.SchedulesBean>) getIntent().getSerializableExtra("schedules");
        courseBean = (PuechaseScheduleBean.CourseBean) getIntent().getSerializableExtra("course");

        verifyStoragePermissions(this);

        initView();

        // A long press captures the card again and reopens the same share panel as the timed
        // share.
        layoutShare.setOnLongClickListener(v -> {
            WxBitmapShare(MainCourseShareActivity.this, CutImageUtils.getBitmapByView(layoutShare));
            return true;
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        // Name and avatar are filled only when a "UserInfo" object is cached; otherwise the
        // layout's own content stays.
        if (mACache.getAsObject("UserInfo") != null){
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
            if (!TextUtils.isEmpty(userInfoBean.getNickname())){
                tvShareName.setText(userInfoBean.getNickname());
            }else {
                tvShareName.setText(getResources().getString(R.string.defult_name));
            }

            if (TextUtils.isEmpty(userInfoBean.getHeadimgurl()) == false){
                GlideImageLoader.displayImageHeader(this,userInfoBean.getHeadimgurl(),ivShareHeader);
            }

        }



        tvShareTitle.setText("免费解锁了《"+courseBean.getTitle()+"》");
        tvShareTitleName.setText("免费领取课程《"+courseBean.getTitle()+"》");

        initDay();
    }

    private void initDay(){

        // Each schedule row shows only its title, forced to black.
        rcvCourseShare.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean>(this, R.layout.item_purchase_detail_intro, schedulesBean) {
            @Override
            protected void convert(ViewHolder mHolder, PuechaseScheduleBean.SchedulesBean mData, int position) {
                mHolder.setText(R.id.tv_purchase_itemTitle, mData.getTitle());
                mHolder.setTextColor(R.id.tv_purchase_itemTitle, Color.BLACK);
            }
        });
        rcvCourseShare.setFocusable(false);
        rcvCourseShare.setClickable(false);
        rcvCourseShare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvCourseShare.setHasFixedSize(true);
        //设置item的增删动画效果 使用默认
        rcvCourseShare.setItemAnimator(new DefaultItemAnimator());
        // 设置分割线
        if (rcvCourseShare.getItemDecorationCount() == 0) {
            rcvCourseShare.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        clockin();

    }

    public void clockin(){
        // The card is captured 800 ms after setup rather than at once, giving the views time to be
        // drawn first.
        new Handler().postDelayed(() -> {
            WxBitmapShare(MainCourseShareActivity.this, CutImageUtils.getBitmapByView(layoutShare));
        },800);
    }



    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Asks for both read and write access when write access is missing; the request is
     * asynchronous, so onCreate continues without waiting for the answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // 检查权限
        int permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Returns null when the image cannot be read, logging the URI.
     */
    private Bitmap getBitmapFromUri(Uri uri){
        Bitmap bitmap = null;
        try {
            bitmap= MediaStore.Images.Media.getBitmap(this.getContentResolver(),uri);
        }catch (Exception e){
            Logger.e("目录为：" + uri);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * thumb is the captured card bitmap; activity is cast to Activity, so a plain Context would
     * fail here.
     */
    public void WxBitmapShare(Context activity,Bitmap thumb){

        UMImage image = new UMImage(activity, thumb);
        new ShareAction((Activity) activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only a successful share reaches the server call; error and cancel just
                        // show a toast.
                        showToast(getString(R.string.share_success));
                          shareOpen();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast(getString(R.string.share_err));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast(getString(R.string.share_cannel));
                    }
                })
                .open();

    }

    /**
     * The progress dialog is hidden on both failure and success before the result is checked.
     */
    private void shareOpen() {
        showDialog();
        Api.shareOpen(courseBean.getId(),new JsonResponseHandler(){
            @Override
            public void onFailure(int i, String s) {
                hideDialog();
            }

            @Override
            public void onSuccess(int i, ApiResponse apiResponse) {
                hideDialog();
                // A false status leaves the user on this screen with no result set.
                if (apiResponse.getStatus()) {
                    shareSucces();
                }

            }
        },this);
    }

    private void shareSucces() {
        // Reuses the launching intent; its extras are non-null here because the "course" extra was
        // read from them in onCreate.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putString("shareSuccesc","0");
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
