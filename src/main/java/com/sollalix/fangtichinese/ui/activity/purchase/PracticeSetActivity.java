/*
 * Lets a user write text, attach up to six images or one video, and post it as a course practice
 * submission or, for other types, as a comment on an existing one. The screen asks for upload
 * credentials when it opens and builds an OSS client from them. Each picked video is compressed in
 * the background. On publish, submit uploads the images in parallel, then the video (chained after
 * the images when both exist), and submitZuoye sends the resulting object keys with the text. The
 * loading dialog, selection lists and path strings are shared fields that tie these stages
 * together on the main thread.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.OssStsBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.GridImageAdapter;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.FileUtil;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.weight.FullyGridLayoutManager;
import com.sollalix.fangtichinese.weight.LoadingDialog;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目作业提交
 */
public class PracticeSetActivity extends BaseActivity {

    /**
     * These view fields are set by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.recycler_image)
    RecyclerView recyclerImage;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.layout_update_photo)
    LinearLayout layoutUpdatePhoto;
    @BindView(R.id.layout_update_video)
    LinearLayout layoutUpdateVideo;
    @BindView(R.id.et_practice_share)
    EditText etPracticeShare;

    /**
     * Read from the launching intent in initView; zuoyeId is read only when zuoyeType is
     * "dingzheng", and any type other than "submit" posts a comment using zuoyeId.
     */
    private String courseId, schedulesId, zuoyeType, zuoyeId;
    private int themeId;
    private ACache mACache;
    /**
     * Filled from the "UserInfo" cache entry on each submit and used for the userId placeholder in
     * object names.
     */
    private UserInfoBean.UserBean userInfoBean;
    private LoadingDialog loadingDialog;

    private String userId;

    /**
     * adapter drives the image grid and adapter1 the video grid; each is given the current
     * selection list.
     */
    private GridImageAdapter adapter, adapter1;
    /**
     * Caps the image picker; the same cap is set on the video grid, while the video picker itself
     * allows one item.
     */
    private int maxSelectNum = 6;
    /**
     * Current picker selections; onActivityResult replaces these lists with new ones, so the
     * adapters must be handed the new list each time.
     */
    private List<LocalMedia> selectListImage = new ArrayList<>();
    private List<LocalMedia> selectListVideo = new ArrayList<>();
    private List<String> ListImage = new ArrayList<>();
    /**
     * Rebuilt on each video pick; its first entry is the source file passed to compression.
     */
    private List<String> ListVideo = new ArrayList<>();

    /**
     * Object keys of images uploaded in the current submit; its size against
     * selectListImage.size() decides when every image is done.
     */
    List<String> imageList = new ArrayList<>();

    /**
     * Null until credentials arrive and initOSSClient runs; submit refuses to upload media while
     * it is null.
     */
    private OSS oss;
    private OssStsBean ossStsBean;

    /**
     * imagePath becomes the comma-joined image keys, videoPath the video key; both go to the
     * server in submitZuoye, as empty strings when no media was sent.
     */
    String imagePath = "";
    String videoPath = "";
    /**
     * Output of VideoCompressAsyncTask; empty until compression finishes and deleted in onDestroy.
     */
    String videoComprossPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_set);
        // Binding must come before initView, which reads the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title bar's right action runs submit, which is the only way a submission starts.
        initTitleBar(true, true, "发随堂练习", "发布", () -> submit());

        mACache = ACache.get(this);
        loadingDialog = new LoadingDialog(this).buider();
        courseId = getIntent().getStringExtra("courseId");
        schedulesId = getIntent().getStringExtra("schedulesId");
        zuoyeType = getIntent().getStringExtra("zuoyeType");
        // zuoyeType must be present in the intent, since equals is called on it directly.
        if (zuoyeType.equals("dingzheng"))
            zuoyeId = getIntent().getStringExtra("zuoyeId");

        // Theme passed to every picture picker and previewer opened here.
        themeId = com.sollalix.fangtichinese.R.style.picture_default_style;

        // Both grids use four columns.
        FullyGridLayoutManager managerImage = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager managerVideo = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerImage.setLayoutManager(managerImage);
        recyclerVideo.setLayoutManager(managerVideo);

        // Asking for credentials now gives them time to arrive before the user publishes.
        getOssSts();

        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter1 = new GridImageAdapter(this, onAddVideoClickListener);
        adapter.setList(selectListImage);
        adapter1.setList(selectListVideo);
        adapter.setSelectMax(maxSelectNum);
        adapter1.setSelectMax(maxSelectNum);
        recyclerImage.setAdapter(adapter);
        recyclerVideo.setAdapter(adapter1);
        // Tapping an image opens a preview: the media type picks case 1 for the image previewer
        // over the whole list, 2 for the video player, 3 for the audio player.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The guard skips taps when the list is empty, so get(position) only runs on a
                // non-empty selection.
                if (selectListImage.size() > 0) {
                    LocalMedia media = selectListImage.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = com.luck.picture.lib.config.PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(PracticeSetActivity.this).themeStyle(themeId).openExternalPreview(position, selectListImage);
                            break;
                        case 2:
                            PictureSelector.create(PracticeSetActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(PracticeSetActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }

                }
            }
        });

        // Same preview dispatch as the image grid, applied to the video selection.
        adapter1.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectListVideo.size() > 0) {
                    LocalMedia media = selectListVideo.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = com.luck.picture.lib.config.PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(PracticeSetActivity.this).themeStyle(themeId).openExternalPreview(position, selectListVideo);
                            break;
                        case 2:
                            PictureSelector.create(PracticeSetActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(PracticeSetActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }

                }
            }
        });

        // With storage permission granted, the picture library's cache folder is cleared at start;
        // a refusal only shows a toast.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(PracticeSetActivity.this);
                } else {
                    Toast.makeText(PracticeSetActivity.this, getString(com.sollalix.fangtichinese.R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Shares the loading dialog with other requests; a response with false status also leaves
     * ossStsBean and oss unset.
     */
    private void getOssSts() {
        showDialog();
        // Credentials are fetched when the screen opens, and again from submit if none arrived.
        // On failure the dialog is closed and no client is created.
        Api.getZuoyeSts(new JsonResponseHandler() {

            @Override
            public void onFailure(int i, String s) {
                hideDialog();
            }

            @Override
            public void onSuccess(int i, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    Logger.json(response.getData());
                    // The response data is parsed into the credential bean whose bucket, endpoint,
                    // keys and object-name template the upload code reads.
                    ossStsBean = JSON.parseObject(response.getData(), OssStsBean.class);
                    initOSSClient();
                }
            }
        }, this);
    }

    /**
     * Reads the cached user first, then runs its checks, then picks one path: images (video
     * chained after them), video alone, or text only straight to submitZuoye.
     */
    private void submit() {
        if (mACache.getAsObject("UserInfo") != null) {
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
            userId = userInfoBean.getId();

        }

        // Only media submissions need the client, so a text-only post goes through even when
        // credentials never arrived.
        if (oss == null && (!selectListImage.isEmpty() || !selectListVideo.isEmpty())) {
            showToast("上传准备中,请稍后重试");
            getOssSts();
            return;
        }
        // A picked video cannot be sent until its compressed copy exists; an empty path here means
        // compression is still running or failed.
        if (!selectListVideo.isEmpty() && TextUtils.isEmpty(videoComprossPath)) {
            showToast("视频处理未完成,请稍后重试或重新选择视频");
            return;
        }

        if (!selectListImage.isEmpty()) {
            imageList.clear();
            // Object numbers run from 1 while the list index is i - 1, so three images become
            // objects 1, 2, 3 from list items 0, 1, 2; all uploads start at once and finish in any
            // order.
            for (int i = 1; i <= selectListImage.size(); i++) {
                // The template's placeholders are filled per image; <q> is removed and <ext> set
                // to jpg. The time is read again on each pass, so images in one submit can get
                // different timestamps.
                String filename = ossStsBean.getObject()
                        .replace("<courseId>", courseId)
                        .replace("<scheduleId>", schedulesId)
                        .replace("<time>", DateUtils.data1(DateUtils.getCurrentTime()))
                        .replace("<userId>", userId)
                        .replace("<objectNum>", i + "")
                        .replace("<q>", "").replace("<ext>", "jpg");
                // Each image is sent from its compressed copy, which the image picker produces
                // because compression is on.
                beginImageUpload(PracticeSetActivity.this, filename, selectListImage.get(i - 1).getCompressPath());
            }
        } else if (!selectListVideo.isEmpty()) {
            // Video-only case: a single object numbered 1 with extension mp4.
            String filename = ossStsBean.getObject()
                    .replace("<courseId>", courseId)
                    .replace("<scheduleId>", schedulesId)
                    .replace("<time>", DateUtils.data1(DateUtils.getCurrentTime()))
                    .replace("<userId>", userId).replace("<objectNum>", "1")
                    .replace("<q>", "").replace("<ext>", "mp4");
            // videoComprossPath stays empty until VideoCompressAsyncTask finishes. Until then
            // submit returns above with a message, and nothing is submitted.
            beginVideoUpload(PracticeSetActivity.this, filename, videoComprossPath);
        } else {
            // Clears any keys left from an earlier attempt so a text-only post sends empty media
            // fields.
            imagePath = "";
            videoPath = "";
            submitZuoye();
        }
    }

    /**
     * 初始化阿里云oss
     */
    public void initOSSClient() {
        // Builds the client from the temporary STS key pair and token; requests time out after 15
        // seconds, up to eight run at once and each failed request is retried once.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossStsBean.getAccessKeyId(),
                ossStsBean.getAccessKeySecret(), ossStsBean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15);
        conf.setSocketTimeout(1000 * 15);
        conf.setMaxConcurrentRequest(8);
        conf.setMaxErrorRetry(1);
        oss = new OSSClient(this, ossStsBean.getEndpoint(), credentialProvider, conf);
    }

    /**
     * 上传图片
     */
    public void beginImageUpload(final Context context, String filename, String path) {
        String objectname;
        if (filename != null && !filename.equals("")) {
            objectname = filename;
        } else {
            ToastUtils.showToast(context, "文件名不能为空");
            return;
        }
        // The request is built before the path check; on an empty path nothing is sent and no
        // message reaches the user.
        PutObjectRequest put = new PutObjectRequest(ossStsBean.getBucket(), objectname, path);
        if (path != null && !path.equals("")) {
            loadingDialog.show();
            loadingDialog.setTitle("图片上传中(0/" + selectListImage.size() + ")");
        } else {
            Logger.d("请选择图片....");
            return;
        }
        // Progress arrives off the main thread and is posted to it. For 512000 of 2048000 bytes,
        // progress is 25; the count in the title is the finished uploads, not this file's index.
        put.setProgressCallback((request, currentSize, totalSize) -> {
            //当前上传百分比
            int progress = (int) ((currentSize * 1.0 / totalSize) * 100);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e(imageList.size() + "/" + progress);
                    loadingDialog.setTitle("图片上传中(" + imageList.size() + "/" + selectListImage.size() + ")" + "\n\r\r" + +progress + "%");
                }
            });

        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d("UploadSuccess");
                Logger.d(request.getObjectKey());
                // The key is added on the main thread, just before the size check, so each check
                // sees only the uploads that ended before it.
                runOnUiThread(() -> {
                    imageList.add(request.getObjectKey());
                    // The last upload to finish triggers the next stage. A list of "a/1.jpg" and
                    // "a/2.jpg" prints as "[a/1.jpg, a/2.jpg]" and becomes "a/1.jpg,a/2.jpg";
                    // spaces inside keys are removed too.
                    if (imageList.size() == selectListImage.size()) {
                        //上传成功
                        imagePath = imageList.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        // With a video also chosen, the dialog stays open and the video upload
                        // takes over its title.
                        if (!selectListVideo.isEmpty()) {
                            String filenames = ossStsBean.getObject()
                                    .replace("<courseId>", courseId)
                                    .replace("<scheduleId>", schedulesId)
                                    .replace("<time>", DateUtils.data1(DateUtils.getCurrentTime()))
                                    .replace("<userId>", userId).replace("<objectNum>", "1")
                                    .replace("<q>", "")
                                    .replace("<ext>", "mp4");
                            beginVideoUpload(PracticeSetActivity.this, filenames, videoComprossPath);
                        } else {
                            // The upload dialog closes before submitZuoye shows the request
                            // dialog.
                            loadingDialog.dismiss();
                            videoPath = "";
                            submitZuoye();
                        }
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Logger.d("UploadFailure");
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(context, "上传失败,请重试");
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Logger.e("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" + "  " +
                            "*例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.e("UploadFailure：表示在OSS服务端发生错误");
                    Logger.e("ErrorCode = " + serviceException.getErrorCode());
                    Logger.e("RequestId = " + serviceException.getRequestId());
                    Logger.e("HostId = " + serviceException.getHostId());
                    Logger.e("RawMessage = " + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 上传视频
     */
    public void beginVideoUpload(final Context context, String filename, String path) {
        String objectname;
        if (filename != null && !filename.equals("")) {
            objectname = filename;
        } else {
            ToastUtils.showToast(context, "文件名不能为空");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(ossStsBean.getBucket(), objectname, path);
        if (path != null && !path.equals("")) {
            loadingDialog.show();
            loadingDialog.setTitle("视频上传中\n\r\r0%");
        } else {
            Logger.d("请选择视频....");
            return;
        }

        // Same progress calculation as the image upload, shown as a bare percentage since there is
        // only one file.
        put.setProgressCallback((request, currentSize, totalSize) -> {
            //当前上传百分比
            int progress = (int) ((currentSize * 1.0 / totalSize) * 100);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setTitle("视频上传中\n\r\r" + +progress + "%");
                }
            });

        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d("UploadSuccess");
                Logger.d(result.getETag());
                Logger.d(request.getObjectKey());
                // videoPath is written on the callback thread before the main-thread runnable that
                // calls submitZuoye is posted, so that call reads the key.
                videoPath = request.getObjectKey();
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    submitZuoye();
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Logger.d("UploadFailure");
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(context, "视频上传失败,请重试");
                });

                if (clientExcepion != null) {
                    Logger.e("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" + "  " +
                            "*例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.e("UploadFailure：表示在OSS服务端发生错误");
                    Logger.e("ErrorCode = " + serviceException.getErrorCode());
                    Logger.e("RequestId = " + serviceException.getRequestId());
                    Logger.e("HostId = " + serviceException.getHostId());
                    Logger.e("RawMessage = " + serviceException.getRawMessage());
                }
            }
        });
    }

   /**
    * With zuoyeType "submit" it posts a new practice for the course and schedule; otherwise it
    * posts a comment on zuoyeId. Both send the trimmed text and the imagePath and videoPath set by
    * the upload stage, and on success return RESULT_OK with the launching intent and close the
    * screen.
    */
   public void submitZuoye() {
        showDialog();
        if (zuoyeType.equals("submit")) {
            Api.submitZuoye(courseId, schedulesId, "", etPracticeShare.getText().toString().trim(),
                    imagePath, videoPath, "0", new JsonResponseHandler() {
                        @Override
                        public void onFailure(int i, String s) {
                            hideDialog();
                        }

                        @Override
                        public void onSuccess(int i, ApiResponse response) {
                            hideDialog();
                            if (response.getStatus()) {
                                Logger.json(response.getData());
                                // credit stays null if the data is not a JSON object; optString
                                // gives an empty string when the key is absent.
                                String credit = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getData());
                                    credit = jsonObject.optString("credit");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = getIntent();
                                Bundle bundle = intent.getExtras();
                                // The credit value is added to a copy of the launch extras, and
                                // that copy is put back on the intent handed to the caller.
                                bundle.putString("credit", credit);
                                intent.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                // finish does not stop this callback, so the toast and cache
                                // clearing still run.
                                showToast("提交成功");
                                CleanCache();
                            }
                        }
                    }, this);
        } else {
            Api.submitComment(zuoyeId,"0",etPracticeShare.getText().toString().trim(),"0","1",imagePath,
                    videoPath, new JsonResponseHandler() {
                        @Override
                        public void onFailure(int i, String s) {
                            hideDialog();
                        }

                        @Override
                        public void onSuccess(int i, ApiResponse response) {
                            // A failed status only closes the dialog; the screen stays open for
                            // another try.
                            hideDialog();
                            if (response.getStatus()) {
                                Logger.json(response.getData());
                                Intent intent = getIntent();
                                Bundle bundle = intent.getExtras();
                                intent.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                showToast("提交成功");
                                CleanCache();
                            }
                        }
                    }, this);

        }

    }

    /**
     * 清除缓存
     */
    public void CleanCache() {
        // Removes the picture library's cache folder, which holds the compressed image copies used
        // for upload.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The compressed video is kept for the life of the screen so a failed upload can be
        // retried, and removed only here.
        if (!TextUtils.isEmpty(videoComprossPath))
            FileUtil.deleteSingleFile(videoComprossPath);
    }

    /**
     * The two upload rows open the same pickers as the grids' add buttons.
     */
    @OnClick({R.id.layout_update_photo, R.id.layout_update_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_update_photo:
                onAddPicClickListener.onAddPicClick();

                break;
            case R.id.layout_update_video:
                onAddVideoClickListener.onAddPicClick();

                break;
        }
    }

    /**
     * Multi-select image picker, up to maxSelectNum, camera allowed, images compressed with a 100
     * threshold; the current selection is passed back in so earlier picks stay selected. Result
     * code 188.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(PracticeSetActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(0, 0)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(true)
                    .selectionMedia(selectListImage)
                    .minimumCompressSize(100)
                    .forResult(188);
        }
    };
    /**
     * Single-select video picker with the camera allowed, recording and picking limited to 30
     * seconds, the current video preselected; its result comes back under 909.
     */
    private GridImageAdapter.onAddPicClickListener onAddVideoClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(PracticeSetActivity.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(themeId)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(16, 9)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(true)
                    .selectionMedia(selectListVideo)
                    .minimumCompressSize(1024)
                    .videoQuality(1)
                    .videoMaxSecond(30)
                    .recordVideoSecond(30)
                    .forResult(909);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave every selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectListImage = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectListImage
                    ) {
                        Logger.e("图片-----》" + media.getCompressPath());
                        ListImage.add(media.getPath());
                    }
                    adapter.setList(selectListImage);
                    adapter.notifyDataSetChanged();

                    break;
                case 909:
                    // A new video pick clears the old source paths so that index 0 is always the
                    // newly chosen video.
                    selectListVideo = PictureSelector.obtainMultipleResult(data);
                    ListVideo.clear();
                    for (LocalMedia media : selectListVideo
                    ) {
                        Logger.e("视频-----》" + media.getPath());
                        ListVideo.add(media.getPath());
                    }
                    adapter1.setList(selectListVideo);
                    adapter1.notifyDataSetChanged();
                    // The picker is single-select, so one entry is expected here.
                    Logger.e(ListVideo.get(0));
                    // mkdirs returns false when the folder already exists, hence the isDirectory
                    // check; if neither holds, no task runs and videoComprossPath keeps its
                    // earlier value.
                    File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/Silicompressor/videos");
                    if (f.mkdirs() || f.isDirectory())
                        new VideoCompressAsyncTask(this).execute(ListVideo.get(0), f.getPath());

                    break;
            }
        }
    }

    /**
     * Builds a Luban image folder path under external storage, creating the folder if needed; the
     * mkdirs result is ignored, so the path is returned even if creation failed.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Compresses the chosen video off the main thread and stores the output path in the activity's
     * videoComprossPath; as an inner class it holds the activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    class VideoCompressAsyncTask extends AsyncTask<String, Integer, String> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the work starts, keeping the dialog up while
            // compression runs.
            loadingDialog.show();
            loadingDialog.setTitle("视频处理中...");
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {
                // Takes the source file and output folder passed to execute; a URISyntaxException
                // leaves the result null.
                filePath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1]);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return filePath;

        }


        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            loadingDialog.dismiss();
            // The result is stored even when null or empty; in that case the toast asks for a new
            // video and submit keeps refusing to upload.
            videoComprossPath = compressedFilePath;
            Logger.e("Path: " + compressedFilePath);
            if (TextUtils.isEmpty(compressedFilePath))
                ToastUtils.showToast(mContext, "视频处理失败,请重新选择视频");

        }

    }
}
