/*
 * Shows a shareable card for a completed course schedule and returns the earned credit to the
 * caller. onCreate reads the schedule and course from intent extras and fills the card from them
 * and from the user info cached under "UserInfo". initDay then loads the clock-in count and, only
 * on success, calls clockin, which shows the credit and, after 800 ms, snapshots layoutShare into
 * a bitmap and opens the share panel. A long press on the card repeats the snapshot and share at
 * any time. Each share outcome, whether success, error or cancel, goes through shareSucces, which
 * puts the credit into the result intent and finishes.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.CutImageUtils;
import com.sollalix.fangtichinese.utils.DeviceUtils;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseShareActivity extends BaseActivity {

    private PuechaseScheduleBean.SchedulesBean schedulesBean;
    private PuechaseScheduleBean.CourseBean courseBean;
    private UserInfoBean.UserBean userInfoBean;
    private ACache mACache;
    private String imagePath = "";
    /**
     * Set by a successful clockin response; the share callbacks read its credit.
     */
    private BeanChantList.DaySignData2 sign ;
    @BindView(R.id.tv_share_title_name)
    TextView tvShareTitleName;
    @BindView(R.id.iv_share_header)
    ImageView ivShareHeader;
    @BindView(R.id.tv_share_total)
    TextView tvShareTotal;
    @BindView(R.id.tv_share_gold)
    TextView tvShareGold;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_share_content)
    TextView tvShareContent;
    @BindView(R.id.tv_share_name)
    TextView tvShareName;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;


    //申请存储权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Both storage permissions are requested together under request code REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_share);
        ButterKnife.bind(this);
        initTitleBar(false, false, "");
        DeviceUtils.setFullScreen(PurchaseShareActivity.this);
        mACache = ACache.get(this);
        // Both extras are dereferenced in initView and clockin, so the caller must supply
        // "schedules" and "course".
        schedulesBean = (PuechaseScheduleBean.SchedulesBean) getIntent().getSerializableExtra("schedules");
        courseBean = (PuechaseScheduleBean.CourseBean) getIntent().getSerializableExtra("course");
        verifyStoragePermissions(PurchaseShareActivity.this);
        initView();

        // A long press captures the card as it looks at that moment and opens the same share
        // panel; returning true consumes the press so no click follows.
        layoutShare.setOnLongClickListener(v -> {
            Bitmap bitmap = CutImageUtils.saveImage(PurchaseShareActivity.this,layoutShare);

            WxBitmapShare(PurchaseShareActivity.this, bitmap);
            return true;
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The cached user is used only when present. An empty nickname falls back to the
        // default-name string, and the avatar loads only for a non-empty URL, otherwise leaving
        // the layout's own image.
        if (mACache.getAsObject("UserInfo") != null) {
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                tvShareName.setText(userInfoBean.getNickname());
            } else {
                tvShareName.setText(getResources().getString(R.string.defult_name));
            }

            if (!TextUtils.isEmpty(userInfoBean.getHeadimgurl())) {
                GlideImageLoader.displayImageHeader(PurchaseShareActivity.this, userInfoBean.getHeadimgurl(), ivShareHeader);
            }
        }



        tvShareTitle.setText("学习了《"+courseBean.getTitle()+"》");
        tvShareContent.setText(schedulesBean.getTitle());
        initDay();
    }

    /**
     * The loading dialog shown here stays up through the following clockin request and is hidden
     * by clockin's handlers, or here on failure. The "clockin" field of the response data is shown
     * as text, and only after that does clockin run.
     */
    private void initDay() {
        showDialog();

        Api.getCourseType("4", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    try {
                        Logger.json(response.getData());
                        JSONObject Json = new JSONObject(response.getData());
                        String day = Json.optString("clockin");
                        tvShareTotal.setText(day);
                        clockin();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, this);
    }


    /**
     * Sends the course and schedule ids; on success it parses the data into sign and shows its
     * credit.
     */
    public void clockin() {
        Api.clockin(courseBean.getId(), schedulesBean.getId(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    Logger.json(response.getData());
                    sign = JSON.parseObject(response.getData(), BeanChantList.DaySignData2.class);

                    tvShareGold.setText(sign.getCredit());

                    // The capture is posted 800 ms after the credit text is set, so the snapshot
                    // runs in a later main-thread message rather than inside this callback, after
                    // the new text has had time to draw.
                    new Handler().postDelayed(() -> {

                        Bitmap bitmap = CutImageUtils.saveImage(PurchaseShareActivity.this,layoutShare);

                        WxBitmapShare(PurchaseShareActivity.this, bitmap);

                    }, 800);
                }
            }
        }, this);
    }

    /**
     * Checks only the write permission but requests both. The request is asynchronous, so the rest
     * of onCreate runs without waiting for the user's answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }


    /**
     * Returns null if reading the image fails for any reason, and logs the uri.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            Logger.e("目录为：" + uri);
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * context is cast to Activity, so only an Activity may be passed. The panel offers four share
     * targets for the single image. All three end callbacks report the same credit, so the result
     * does not depend on whether sharing succeeded.
     */
    public void WxBitmapShare(Context context, Bitmap bitmap) {
        UMImage image = new UMImage(context, bitmap);
        new ShareAction((Activity) context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).
                withMedia(image).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                shareSucces(sign.getCredit());

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                shareSucces(sign.getCredit());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                shareSucces(sign.getCredit());
            }
        }).open();

    }

    /**
     * Reuses the launching intent: its extras bundle gains "credit", and the whole intent goes
     * back with RESULT_OK. getExtras is non-null here when the activity was started with the
     * schedules and course extras that onCreate reads.
     */
    private void shareSucces(String credit) {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putString("credit", credit);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
