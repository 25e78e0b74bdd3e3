/*
 * Hosts a full-screen, screen-on classroom whose UI and logic are split between a view object and
 * a presenter, with the activity forwarding lifecycle, back-press and permission results to them.
 * onCreate takes the join info from the saved state or the launch intent, stores it in
 * LiveClassManager, reports the join, and builds the view and presenter. It also starts an
 * orientation sensor that reports landscape flips to one registered listener. onStart and onStop
 * relay to the presenter and track a stopped flag. onDestroy may start a log upload service, then
 * releases the presenter and drops its references.
 */
package com.cytato.liveclass.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Window;
import android.view.WindowManager;

import com.cytato.liveclass.R;
import com.cytato.liveclass.contract.ThreePartsClassRoomInterface;
import com.cytato.liveclass.entity.UploadLogFileInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.presenter.ThreePartsClassRoomPresenter;
import com.cytato.liveclass.service.LogFileUpLoadService;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.ToastUtils;
import com.cytato.liveclass.views.ThreePartsClassRoomView;

import java.io.File;

public class ThreePartsClassRoomActivity extends BaseActivity implements BaseActivity.IPermissionDone {

    private static final String TAG = "ThreeParts";
    /**
     * Code whose results drive beginVideoCall on success or the denial path on failure. The
     * separate code 10000 belongs to the storage, camera and audio request made in onCreate.
     */
    public final int PERMISION_REQUEST_CODE = 1001;
    private ThreePartsClassRoomInterface.ViewInterface mView;
    private ThreePartsClassRoomInterface.PresenterInterface mPresenter;
    private boolean isActivityPause;
    private OrientationEventListener mOrientationListener;
    /**
     * The last landscape angle seen, either 90 or 270. It stays -1 until the first landscape
     * reading arrives.
     */
    private int mOrientation = -1;
    private ScreenOrientationEventListener orientationChangeListener;
    private WCRClassJoinInfo joinRoomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so the window setup comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        super.onCreate(savedInstanceState);
        // The log line is written only when requestPermissions returns true. Denial of this
        // request is handled in doFailed under code 10000, and doSuccess has no case for it.
        if(requestPermissions(10000, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        }, R.string.rationale_log_file)) {
            FileLoger.Log(TAG, "onCreate");
        }
        // After a recreation the join info comes from the state saved in onSaveInstanceState. On a
        // first launch it is read from the intent, which must therefore carry a "joinInfo" extra.
        if (savedInstanceState != null) {
            joinRoomInfo = (WCRClassJoinInfo) savedInstanceState.getSerializable("joinInfo");
            FileLoger.Log(TAG, "ThreePartsClassRoomActivity onCreate savedInstanceState is not null!");
        }else{
            joinRoomInfo = (WCRClassJoinInfo) getIntent().getExtras().getSerializable("joinInfo");
            FileLoger.Log(TAG, "ThreePartsClassRoomActivity onCreate savedInstanceState is null!");
        }
        // The class info is put into LiveClassManager before the join report is sent and before
        // the view and presenter are created.
        LiveClassManager.getInstance().setClassInfo(joinRoomInfo);
        ReportManager.reportJoinRoomEvent();
        mView = ThreePartsClassRoomView.newInstance(this);
        // The view and presenter are wired both ways: the presenter receives the view here, and
        // the view receives the presenter on the next line.
        mPresenter = new ThreePartsClassRoomPresenter(mView, this);
        mView.setPresenter(mPresenter);
        registerPermission(this);
        //屏幕旋转事件监听
        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                int newOrientation = 0;
                // 将rotation(0-359)离散化为[0, 90, 180, 270]
                if (rotation > 350 || rotation < 10) {
                    newOrientation = 0;
                } else if (rotation > 80 && rotation < 100) {
                    newOrientation = 90;
                } else if (rotation > 170 && rotation < 190) {
                    newOrientation = 180;
                } else if (rotation > 260 && rotation < 280) {
                    newOrientation = 270;
                } else  {
                    return;
                }
                // Only landscape angles go on. For example, a first reading of 85 maps to 90 and
                // just seeds mOrientation. A later 275 maps to 270, which differs from 90, so the
                // listener gets 270 and mOrientation becomes 270.
                if (! (newOrientation == 90 || newOrientation == 270)) {
                    return;
                }
                if (mOrientation == -1) {
                    mOrientation = newOrientation;
                }
                if (mOrientation != newOrientation) {
                    if (orientationChangeListener != null)
                        orientationChangeListener.orientationChanged(newOrientation);
                    mOrientation = newOrientation;
                }
            }
        };
        // Devices without a usable orientation sensor keep the listener disabled, so no
        // orientation callbacks occur on them.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate rebuild the activity after a recreation without the intent extras.
        outState.putSerializable("joinInfo", joinRoomInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set in onStop and cleared in onStart, so isActivityPause() reports the
        // stopped state rather than the paused one.
        isActivityPause = false;
        mPresenter.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        FileLoger.Log(TAG, "onResume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        FileLoger.Log(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityPause = true;
        mPresenter.onStop();
        FileLoger.Log(TAG, "onStop");
        mView.stopLoadingProcessDlg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLoger.Log(TAG, "onDestroy");
        // The upload decision reads LiveClassManager, so it is made before the presenter is
        // released and the fields are nulled.
        reportLogFile();
        mPresenter.release();
        mOrientationListener.disable();
        orientationChangeListener = null;
        mPresenter = null;
        mView = null;
    }

    @Override
    public void doSuccess(int requestCode, String[] perms) {
        // Only PERMISION_REQUEST_CODE leads to action on success, which starts the video call
        // through the presenter.
        switch (requestCode) {
            case PERMISION_REQUEST_CODE:
                mPresenter.beginVideoCall();
                break;
        }
    }

    @Override
    public void doFailed(int requestCode, String[] perms) {
        switch (requestCode) {
            case PERMISION_REQUEST_CODE:
                ToastUtils.show(context, context.getString(R.string.rationale_record_audio_failed));
                mPresenter.processPermissionDenied();
                checkDeniedPermissionsNeverAskAgain(getString(R.string.rationale_record_audio_camera), perms);
                break;
            case 10000:
                Log.d(TAG, "ThreeParts onCreate");
                ToastUtils.show(context, context.getString(R.string.rationale_camera_record_note));
                checkDeniedPermissionsNeverAskAgain(getString(R.string.rationale_record_audio_camera), perms);
                break;
        }
    }

    private void reportLogFile(){
        // The path is a fixed log directory under external storage.
        String logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "futurecloud";
        if (!TextUtils.isEmpty(logFilePath)){
            File logFile = new File(logFilePath);
            UploadLogFileInfo uploadLogFileInfo = LiveClassManager.getInstance().getUploadLogFileInfo();
            WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
            // An upload starts only if class info exists, the log directory exists, and the upload
            // info carries the sign "1". Otherwise the method does nothing.
            if (joinInfo != null && logFile.exists() && uploadLogFileInfo != null && "1".equals(uploadLogFileInfo.getSign())){
                Intent mainService = new Intent(this, LogFileUpLoadService.class);
                mainService.putExtra("logFilePath", logFilePath);
                mainService.putExtra("userid", joinInfo.getUser().getUserId());
                mainService.putExtra("instid", joinInfo.getClassInfo().getInstitutionID());
                mainService.putExtra("classid", joinInfo.getClassInfo().getClassID());
                mainService.putExtra("uploadurl", uploadLogFileInfo.getUpload());
                // The service receives the log path, the user, institution and class ids, and the
                // upload URL as extras.
                mainService.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startService(mainService);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_three_parts_class_room;
    }

    public boolean isActivityPause() {
        return isActivityPause;
    }

    @Override
    public void onBackPressed() {
        mView.onBackPressed();
    }

    /**
     * On versions below Android M nothing is requested, since those runtimes grant permissions at
     * install.
     */
    public void requestPermissions(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA}, requestCode);
        }
    }

    /**
     * Returns true only when both microphone and camera are granted; one granted permission is not
     * enough.
     */
    public boolean isPermissionGranted() {
        int grantAudio = ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO);
        int grantCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return (grantAudio == PackageManager.PERMISSION_GRANTED
                && grantCamera == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Holds a single listener, so each call replaces the previous one. onDestroy clears it.
     */
    public void setmOrientationListener(ScreenOrientationEventListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    /**
     * orientationChanged receives only 90 or 270, and is called only when the landscape side
     * actually flips.
     */
    public interface ScreenOrientationEventListener {
        void orientationChanged(int orientation);
    }
}
