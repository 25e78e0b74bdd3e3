/*
 * Shows the user's avatar full screen with pinch zoom, and replaces it with a new picture taken by
 * the camera or picked from the gallery. Tapping the change button opens a popup. Either source
 * leads to the system crop screen, which writes into the cache file held in `file`. That file is
 * then compressed with Luban and uploaded with the temporary credentials that getOssSts loads into
 * ossStsBean. OssService reports the upload result to getCallBackData, which sends it to
 * updateHeadimg, stores the returned user in ACache under "UserInfo" and closes the screen 1500 ms
 * later.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.OssStsBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.CropUtils;
import com.sollalix.fangtichinese.utils.DialogPermission;
import com.sollalix.fangtichinese.utils.FileUtil;
import com.sollalix.fangtichinese.utils.OssService;
import com.sollalix.fangtichinese.utils.PermissionUtil;
import com.sollalix.fangtichinese.utils.SharedPreferenceMark;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 个人头像放大查看页
 */

public class MinePersonHeaderActivity extends BaseActivity implements OssService.uploadResultCallback {

    @BindView(R.id.layout_heder_finish)
    LinearLayout layoutHederFinish;  //关闭
    @BindView(R.id.layout_header_more)
    LinearLayout layoutHeaderMore;  //更换
    @BindView(R.id.detail_title_layout)
    RelativeLayout detailTitleLayout;  //toolbar
    /**
     * Zoomable view that holds the avatar; it shows the picture from the intent at first and the
     * compressed preview after a new upload.
     */
    @BindView(R.id.centerIv)
    PhotoView centerIv;
    private ACache mACache;
    /**
     * Created in initView on centerIv; PhotoViewAttacher adds the pinch-zoom and pan gestures to
     * that view.
     */
    private PhotoViewAttacher attacher;
    private String userHeader;

    private File file;     //头像文件
    /**
     * URI for `file` that is given to the camera as its output target; initView sets it according
     * to the API level.
     */
    private Uri uri;

    /**
     * onActivityResult matches these codes to route each result: camera and album results go to
     * cropping, and the crop result goes to upload.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x1;       //打开相机
    private static final int REQUEST_CODE_ALBUM = 0x2;            //打开相册
    private static final int REQUEST_CODE_CROUP_PHOTO = 0x3;      //裁剪图片

    /**
     * Filled from the updateHeadimg response and written to the cache before the screen closes.
     */
    private UserInfoBean.UserBean userInfoBean;
    /**
     * Upload credentials and object key template; null until a getSts call returns a true status.
     */
    private OssStsBean ossStsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_person_header);
        ButterKnife.bind(this);
        initTitleBar(false, false, "");
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {

        mACache = ACache.get(this);

        attacher = new PhotoViewAttacher(centerIv);
        centerIv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The caller passes the current avatar as the "userHeader" extra; a missing extra gives
        // null, which TextUtils.isEmpty treats like "", so the default header image is shown.
        userHeader = getIntent().getStringExtra("userHeader");
        if (!TextUtils.isEmpty(userHeader)) {
            Glide.with(this).load(userHeader).into(centerIv);
        } else {
            Glide.with(this).load(R.mipmap.image_defult_header).into(centerIv);
        }

        // One path serves as camera output, crop output and compression input, so each step reads
        // what the step before it wrote.
        file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(SollaLixApplication.getContext(), "com.sollalix.fangtichinese.fileProvider", file);
        }

        // Upload credentials are fetched when the screen opens. If the request fails or
        // returns a false status, ossStsBean stays null, and compressAndUploadAvatar requests
        // them again.
        getOssSts();
    }

    /**
     * Shows the progress dialog, and both callbacks hide it again; only a true status replaces
     * ossStsBean, so a failure leaves the old value, which may be null.
     */
    private void getOssSts() {
        showDialog();
        Api.getSts(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    com.orhanobut.logger.Logger.json(response.getData());
                    ossStsBean = JSON.parseObject(response.getData(), OssStsBean.class);
                }
            }
        }, this);
    }

    @OnClick({R.id.layout_heder_finish, R.id.layout_header_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_heder_finish:
                finishActivity(this);
                break;
            case R.id.layout_header_more:
                showChoose();
                break;
        }
    }

    /**
     * The first two actions call the camera or album methods. Cancel has no callback and only
     * dismisses the popup.
     */
    private void showChoose() {
        PopWindow popWindow = new PopWindow.Builder(this)
                .setStyle(PopWindow.PopWindowStyle.PopUp)
                .addItemAction(new PopItemAction("拍照", PopItemAction.PopItemStyle.Normal, this::uploadAvatarFromPhotoRequest))
                .addItemAction(new PopItemAction("相册", PopItemAction.PopItemStyle.Normal, this::uploadAvatarFromAlbumRequest))
                .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                .create();
        popWindow.show();
    }

    /**
     * 从相机获取头像
     */
    private void uploadAvatarFromPhotoRequest() {
        // When the check returns false nothing is launched here; a grant later reported to
        // onRequestPermissionsResult under request code 0 calls this method again.
        if (PermissionUtil.hasCameraPermission(this)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("orientation", 0);
            // EXTRA_OUTPUT makes the camera write the full image to `file` through uri, so the
            // camera result is read from uri and not from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * 从相册获取头像
     */
    private void uploadAvatarFromAlbumRequest() {
        // ACTION_PICK with an image MIME type lets the user choose from the gallery; the chosen
        // item comes back as data.getData().
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of all three requests are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
                Uri newUri;
                // Below API 24, CropUtils.getPath resolves the picked URI to a filesystem path
                // that is rebuilt as a file URI; from API 24 the returned content URI is passed on
                // as it is.
                if (Build.VERSION.SDK_INT < 24) {
                    newUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                } else {
                    newUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(newUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            String picturePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                }

                // Uri.parse never yields null, so the toast is reached only when getData()
                // returned null on API 24 and above.
                if (newUri != null) {
                    startPhotoZoom(newUri);
                } else {
                    Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The photo was written through uri, so that URI is cropped.
                startPhotoZoom(uri);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // The crop screen wrote its output into `file`, so the upload reads that path.
                uploadAvatarFromPhoto();
            }
        }
    }

    private void uploadAvatarFromPhoto() {
        compressAndUploadAvatar(file.getPath());
    }

    /**
     * Luban compresses in the background and calls onSuccess with the compressed file; that
     * parameter hides the `file` field inside the callback.
     */
    private void compressAndUploadAvatar(String fileSrc) {
        Luban.with(this)
                .load(fileSrc)                     //传人要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //  压缩成功后调用，返回压缩后的图片文件
                        String newPath = file.getAbsolutePath();

                        // Integer division gives whole kilobytes, e.g. 1536 bytes logs as 1KB.
                        Logger.d("第个图片的大小为：" + file.length() / 1024 + "KB");
                        // Without credentials the compressed image is dropped and a new credential
                        // fetch starts, so the user has to choose and crop a picture again.
                        if (ossStsBean == null) {
                            showToast("上传失败，请重试");
                            getOssSts();
                            return;
                        }
                        // The server key template carries an "<ext>" placeholder, e.g.
                        // "avatar/7.<ext>" becomes "avatar/7.jpg".
                        String filename = ossStsBean.getObject().replace("<ext>", "jpg");
                        // The upload result arrives later through getCallBackData. The preview
                        // below is loaded right away, whatever the upload's outcome.
                        uploadImageToOss(filename, newPath);  //上传文件
                        File smallfile = FileUtil.getSmallBitmap(MinePersonHeaderActivity.this, newPath);
                        Uri imageUri = Uri.fromFile(smallfile); //转变成Uri对象
                        Glide.with(MinePersonHeaderActivity.this).load(imageUri).into(centerIv);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Logger.e("压缩失败：" + e.getMessage());
                        // On a compression failure no upload is attempted and ossStsBean is left
                        // as it is.
                        showToast("头像压缩失败");
                    }
                }).launch();    //启动压缩
    }

    private void uploadImageToOss(String filename, String filePath) {
        // A new OssService is built for each upload from the five credential fields, and
        // initOSSClient runs before beginupload.
        OssService ossService = new OssService(this, ossStsBean.getAccessKeyId(), ossStsBean.getAccessKeySecret(), ossStsBean.getEndpoint(), ossStsBean.getBucket(), ossStsBean.getSecurityToken());
        ossService.initOSSClient();

        // The result callback is registered before the upload starts, so the result reaches
        // getCallBackData.
        ossService.setResultCallBack(this);
        ossService.beginupload(MinePersonHeaderActivity.this, filename, filePath);
        ossService.setProgressCallback(progress -> {
            Logger.d("上传进度：" + progress);
            runOnUiThread(() -> {

            });
        });
    }

    /**
     * Sends the picture to the system crop action, which writes a JPEG crop into `file` and
     * returns under REQUEST_CODE_CROUP_PHOTO.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The aspect ratio is 1:1 except on devices whose model string contains the checked text,
        // where it is 100:99.
        if (Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 100);
            intent.putExtra("aspectY", 99);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    /**
     * For request code 0, a grant retries the camera. The first denial shows an explanation dialog
     * and records that it was shown; later denials only show a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission Granted
                    uploadAvatarFromPhotoRequest();
                } else {
                    if (!SharedPreferenceMark.getHasShowCamera()) {
                        SharedPreferenceMark.setHasShowCamera(true);
                        new DialogPermission(this, "关闭摄像头权限影响扫描功能");
                    } else {
                        Toast.makeText(this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning here keeps code 0 from reaching the superclass handler.
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void onFinish() {
        finishActivity(this);
    }

    /**
     * Called by OssService with the upload result string, which is sent to updateHeadimg as the
     * new head image. runOnUiThread lets the dialog and toasts work whichever thread the call
     * comes from.
     */
    @Override
    public void getCallBackData(String data) {
        com.orhanobut.logger.Logger.e(data);

        runOnUiThread(() -> {
            showDialog();
            Api.updateHeadimg(data, new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse response) {
                    hideDialog();
                    if (response.getStatus()) {
                        userInfoBean = JSON.parseObject(response.getData(), UserInfoBean.UserBean.class);
                        // Replaces the cached "UserInfo" entry with the user object the server
                        // returned.
                        mACache.remove("UserInfo");
                        mACache.put("UserInfo", userInfoBean);
                        showToast(getString(R.string.updata_succes));
                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                        // Waits 1500 ms after the success toast, then closes the screen through
                        // onFinish.
                        new Handler().postDelayed(() -> {
                            onFinish();
                        }, 1500);
                    } else {
                        // A false status shows the server message and keeps the screen open; a
                        // network failure only hides the dialog.
                        showToast(response.getMsg());
                    }
                }
            }, this);
        });
    }
}
