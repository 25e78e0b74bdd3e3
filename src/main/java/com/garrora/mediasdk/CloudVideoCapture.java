/*
 * Drives an android.hardware.Camera for a native layer, running every camera operation on one
 * dedicated Looper thread. start() asks for the CAMERA permission on Android M and later, launches
 * that thread, and posts command codes to its Handler. Except for filter changes, each public
 * command waits on handleLcok until the handler notifies it. Frames reach native code in one of
 * two ways. By default, preview buffers go through CameraDataCallback to pictureRotationCrop and
 * onPreviewFrame. When m_captureFmt is 1, a SurfaceTexture feeds CameraProcessor and each frame
 * triggers onFrameAvailable. updateActualRoate turns sensor orientation plus m_rotate into
 * m_actualRotate and m_bSwap, which decide the output size reported through onCaptureSize. Calls
 * are expected in the order start, run, optionally pause and run again, then stop.
 */
package com.garrora.mediasdk;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.garrora.mediasdk.permissioneverywhere.PermissionEverywhere;
import com.garrora.mediasdk.permissioneverywhere.PermissionResponse;
import com.garrora.mediasdk.permissioneverywhere.PermissionResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The PreviewCallback and ErrorCallback methods of this class are the native onPreviewFrame and
 * onError declared further down.
 */
public class CloudVideoCapture implements Camera.PreviewCallback, Camera.ErrorCallback {
    /**
     * Static, so every instance shares it; it is used only for the handshake in which start()
     * waits until the looper thread has created m_handler.
     */
    public static Object objectLcok = new Object();
    /**
     * Static monitor held while posting a synchronous command and waiting; the handler notifies it
     * after each command code from 1 to 199.
     */
    public static Object handleLcok = new Object();
    private Looper m_looper;
    private Thread m_procThread;
    private Handler m_handler;
    private Camera mCamera;
    private CameraProcessor m_processer;
    private int m_cameraIndex;
    private int m_rotate;
    private Camera.CameraInfo m_camInfo = new Camera.CameraInfo();
    private boolean m_bSwap = false;
    private boolean m_bMirror = false;
    private boolean m_resultTmp = false;
    private boolean isPermissionGranted = false;
    /**
     * Acts both as the monitor and as the flag telling start() that the permission callback has
     * already fired.
     */
    private final AtomicBoolean isPermissionResponse = new AtomicBoolean(false);

    private long mCapback;
    /**
     * Requested size, as passed to start.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Capture size with width and height exchanged when m_bSwap is set, i.e. the size after
     * rotation that native code receives.
     */
    private int mOutputWidth;
    private int mOutputHeight;
    /**
     * Preview size actually chosen from the camera's supported list by fixPreviewSize.
     */
    private int mCaptureWidth ;
    private int mCaptureHeight ;


    /**
     * Reflective handles looked up once in the constructor; if a lookup fails the field stays
     * null, and the later invoke throws, which is caught and logged.
     */
    private Method mPCWB;
    private Method mAcb;

    /**
     * Same value as ImageFormat.NV21. Any m_captureFmt other than 1 selects the buffered
     * preview-callback path.
     */
    private static final int CAPTURE_FORMAT = 17;

    /**
     * Clockwise rotation in degrees (0, 90, 180 or 270 for sensor orientations that are multiples
     * of 90) applied to frames; reset to 0 by procStop.
     */
    private int m_actualRotate;

    public static native void InitJni();

    public static int getNumberOfCameras() {

        return Camera.getNumberOfCameras();
    }

    private SurfaceTexture mSurface;

    int m_captureFmt = CAPTURE_FORMAT;
    private int m_frame;



    private void initForPCWB() {
        try {
            mPCWB = Class.forName("android.hardware.Camera").getMethod(
                    "setPreviewCallbackWithBuffer", Camera.PreviewCallback.class);
        } catch (Exception ex) {
            Log.e("CloudSDK", "Problem setting up for setPreviewCallbackWithBuffer: " + ex.toString());
        }
    }

    private void initForACB() {
        try {
            mAcb = Class.forName("android.hardware.Camera").getMethod("addCallbackBuffer", new Class[] {byte[].class});
        } catch (Exception ex) {
            Log.e("CloudSDK", "Problem setting up for addCallbackBuffer: " + ex.toString());
        }
    }

    private void setPreviewCallbackWithBuffer() {
        try {
            // Registers mCameraDataCallback rather than this object, so buffered frames go through
            // its rotation step before reaching native onPreviewFrame.
            mPCWB.invoke(mCamera, mCameraDataCallback);
        } catch (Exception e) {
            Log.e("CloudSDK", e.toString());
        }
    }

    private void clearPreviewCallbackWithBuffer() {
        try {
            mPCWB.invoke(mCamera, (Camera.PreviewCallback) null);
        } catch (Exception e) {
            Log.e("CloudSDK", e.toString());
        }
    }

    /**
     * With setPreviewCallbackWithBuffer the camera only fills buffers that were queued, so each
     * frame buffer has to come back through here or Camera.addCallbackBuffer before it can carry
     * another frame.
     */
    public void addCallbackBuffer(byte[] cbb) {
        try {
            mAcb.invoke(mCamera, new Object[]{cbb});
        } catch (Exception ex) {
            Log.e("CloudSDK", "[CloudVideoCapture] invoking addCallbackBuffer failed: " + ex.toString());
        }
    }

    /**
     * Runs on the looper thread for CAM_START. Only camera indices 0 and 1 are accepted, and a
     * second start fails while mCamera is still open.
     */
    private boolean procStart(SurfaceTexture surfaceTexture, int nIndex, int w, int h, int rotate, boolean bMirror) {
        Log.i("CloudSDK", "[CloudVideoCapture]  enter procStart");
        if (nIndex != 0 && nIndex != 1) {
            return false;
        } else {

            if (mCamera != null) {
                Log.e("CloudSDK", "[CloudVideoCapture] startCam reopened");
                return false;
            } else {

                mVideoWidth = w;
                mVideoHeight = h;
                m_rotate = rotate;
                m_bMirror = bMirror;
                Log.i("CloudSDK", "[CloudVideoCapture]   startCam nIndex=" + nIndex);
                m_cameraIndex = -1;

                // Accepts nIndex only if it is below the device's camera count; otherwise
                // m_cameraIndex stays -1 and the next check returns false.
                for (int nCurrentCamera = 0; nCurrentCamera < getNumberOfCameras(); ++nCurrentCamera) {
                    if (nCurrentCamera == nIndex) {
                        m_cameraIndex = nIndex;
                        break;
                    }
                }

                if (m_cameraIndex < 0) {
                    if (getNumberOfCameras() >= 0) {
                        return false;
                    }
                    m_cameraIndex = 0;
                }

                try {
                    mCamera = Camera.open(nIndex);
                } catch (Exception ex) {
                    Log.e("CloudSDK", "[CloudVideoCapture] open exception");
                    ex.printStackTrace();
                }

                if (mCamera == null) {
                    return false;
                } else {
                    // Rotation must be worked out first, because setupPreviewSize uses m_bSwap to
                    // derive the output size.
                    try {
                        updateActualRoate();
                        setupPreviewSize();
                    } catch (Exception ex) {
                        // Releasing and clearing mCamera on failure lets a later start pass the
                        // reopen check. An empty supported-size list ends up here as well, via
                        // get(0) in fixPreviewSize.
                        mCamera.release();
                        mCamera = null;
                        ex.printStackTrace();
                        return false;
                    }


                    // Texture mode: the caller's SurfaceTexture is replaced by one bound to the
                    // processor's input texture. Each new frame is latched with updateTexImage and
                    // then rendered by procImage.
                    if (m_captureFmt == 1) {
                        m_processer = new CameraProcessor(mOutputWidth, mOutputHeight);
                        int text = m_processer.setupInput(mCaptureWidth, mCaptureHeight);
                        SurfaceTexture surfaceTmp = new SurfaceTexture(text);
                        surfaceTexture = surfaceTmp;
                        mSurface = surfaceTmp;
                        m_processer.setRotate(m_actualRotate);

                        surfaceTmp.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                try {
                                    surfaceTexture.updateTexImage();
                                    procImage();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }


                    // Registers the field errorCallback, which maps error codes, rather than this
                    // object.
                    mCamera.setErrorCallback(errorCallback);
                    try {
                        // setupCamera applies focus and preview size only after the texture is
                        // attached; the preview itself does not start until CAM_RUN.
                        mCamera.setPreviewTexture(surfaceTexture);
                        setupCamera();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        mCamera.release();
                        mCamera = null;
                        ex.printStackTrace();
                        return false;
                    }

                    Log.i("CloudSDK", "[CloudVideoCapture]  leave procStart");
                    return true;
                }
            }
        }
    }


    /**
     * m_rotate is stored on the caller's thread, then CAM_SET_ROTATE recomputes rotation on the
     * looper thread. Without a handler, only the field changes and nothing waits.
     */
    public void setRotate(int rotate) {
        Log.i("CloudSDK", "[CloudVideoCapture]  setRotate:" + rotate);
        m_rotate = rotate;
        Message message = new Message();
        message.what = com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_SET_ROTATE.code;
        message.arg1 = rotate;
        // The message is sent while holding handleLcok, so the handler's notify cannot happen
        // before this thread is waiting.
        synchronized (handleLcok) {
            if (m_handler != null) {
                m_handler.sendMessage(message);
                try {
                    handleLcok.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


    }

    /**
     * 设置滤镜
     *
     * @param filter 滤镜
     */
    public void setVideoFilter(int filter) {
        // Does not wait: code 200 is routed to handleAsyncMessage, which never notifies
        // handleLcok.
        Log.i("CloudSDK", "[CloudVideoCapture]  setVideoFilter:" + filter);
        Message message = new Message();
        message.what = com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_SET_FILTERT.code;
        message.arg1 = filter;
        synchronized (handleLcok) {
            if (m_handler != null) {
                m_handler.sendMessage(message);
            }
        }
    }

    /**
     * Draws the latest latched texture through the processor, then passes the camera to native
     * onFrameAvailable; any exception is dropped so the frame listener keeps running.
     */
    private void procImage() {
        try {
            m_processer.processe(null);

            long time = System.currentTimeMillis();
            onFrameAvailable(mCamera);
            long time1 = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    private void procStop() {
        Log.i("CloudSDK", "[CloudVideoCapture]  procStop");
        try {
            if (mCamera != null) {
                Log.i("CloudSDK", "[CloudVideoCapture]  stopCam");

                // Callbacks are cleared before release so that no preview or error callback
                // arrives for a released camera.
                mCamera.setErrorCallback(null);
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewDisplay(null);
                mCamera.setPreviewTexture(null);
                mCamera.release();
                mCamera = null;
            }

            if (m_processer != null) {
                Log.i("CloudSDK", "[CloudVideoCapture] destory processer");
                m_processer.destory();
                m_processer = null;
            }

            // Resets rotation state so the next procStart derives it again from fresh arguments.
            m_bSwap = false;
            m_rotate = 0;
            m_actualRotate = 0;
        } catch (Exception ex) {
        }
    }

    private void handleAsyncMessage(Message message) {
        if (message.what == com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_SET_FILTERT.code) {
            if (m_processer != null) {
                m_processer.setVideoFilter(message.arg1);
            }
        }
    }

    /**
     * Blocks the calling thread until permission, thread setup and camera opening finish, and
     * returns the result of procStart.
     */
    public boolean start(final SurfaceTexture surfaceTexture, final int nIndex, final int w, final int h, final int rotate, final boolean bMirror) {
        boolean result = false;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionEverywhere.getPermission(APP.getContext(),
                    new String[]{Manifest.permission.CAMERA}, 0)

                    .enqueue(new PermissionResultCallback() {
                        @Override
                        public void onComplete(PermissionResponse response) {
                            // Sets the grant result and the flag under the same monitor that
                            // start() waits on.
                            synchronized (isPermissionResponse) {
                                isPermissionGranted = response.isGranted();
                                isPermissionResponse.set(true);
                                isPermissionResponse.notifyAll();
                            }
                        }
                    });

            synchronized (isPermissionResponse) {
                // If the callback fired before this point, the flag is already true and is reset
                // here without waiting. Otherwise start waits for the notify and then resets the
                // flag, so the next start waits again.
                if (!isPermissionResponse.compareAndSet(true, false)) {
                    try {
                        isPermissionResponse.wait();
                        isPermissionResponse.set(false);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }


            // A denied permission returns before any thread or camera is created.
            if (!isPermissionGranted) {
                Log.i("CloudSDK", "[CloudVideoCapture] CAMERA permission failed");
                return false;
            } else {
                Log.i("CloudSDK", "[CloudVideoCapture] CAMERA permission granted");
            }
        }


        m_procThread = new Thread() {
            public void run() {
                // Looper.prepare must run before new Handler() so that the handler binds to this
                // thread's looper.
                Looper.prepare();
                com.garrora.mediasdk.CloudVideoCapture.this.m_looper = Looper.myLooper();
                // The caller holds objectLcok while starting this thread, so this block and its
                // notify run only once the caller has released the lock inside wait.
                synchronized (objectLcok) {
                    com.garrora.mediasdk.CloudVideoCapture.this.m_handler = new Handler() {
                        public void handleMessage(Message message) {
                            // Codes of 200 and above are fire-and-forget; codes up to 0 go to the
                            // default handler. Neither path notifies handleLcok.
                            if (message.what >= com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_SET_FILTERT.code) {
                                handleAsyncMessage(message);
                            } else {
                                if (message.what <= 0) {
                                    super.handleMessage(message);
                                    return;
                                }

                                if (message.what == com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_RUN.code) {
                                    CloudVideoCapture.this.runImpl();
                                } else if (message.what == com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_START.code) {
                                    CloudVideoCapture.this.m_resultTmp = procStart(surfaceTexture, nIndex, w, h, rotate, bMirror);
                                } else if (message.what == com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_STOP.code) {
                                    procStop();
                                } else if (message.what == com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_PAUSE.code) {
                                    CloudVideoCapture.this.pauseImpl();
                                } else if (message.what == com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_SET_ROTATE.code) {
                                    // While set, CameraDataCallback hands buffers straight back
                                    // and drops frames, so no frame is processed with half-updated
                                    // rotation or sizes.
                                    mCameraDataCallback.rotationSetting.set(true);
                                    updateActualRoate();
                                    // Example: back camera with orientation 90 and rotate 0 gives
                                    // 90, so swap; a 1280x720 capture is reported as 720x1280.
                                    mOutputWidth = m_bSwap ? mCaptureHeight : mCaptureWidth;
                                    mOutputHeight = m_bSwap ? mCaptureWidth : mCaptureHeight;
                                    onCaptureSize(mOutputWidth, mOutputHeight, 0, m_bMirror);
                                    mCameraDataCallback.rotationSetting.set(false);
                                }

                                // Runs for every code from 1 to 199, including codes not matched
                                // above, so a synchronous caller is always released.
                                synchronized (handleLcok) {
                                    handleLcok.notify();
                                }
                            }
                        }
                    };
                    objectLcok.notify();
                }

                // Runs until stop() calls m_looper.quit.
                Looper.loop();
            }
        };
        synchronized (objectLcok) {
            m_procThread.start();
            try {
                objectLcok.wait();
            } catch (Exception ex) {
            }

        }

        synchronized (handleLcok) {
            // procStart runs on the looper thread; its result comes back through m_resultTmp after
            // the notify.
            m_handler.sendEmptyMessage(com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_START.code);
            try {
                handleLcok.wait();
            } catch (Exception ex) {
            }
        }
        // Sizes and camera facing are reported whatever m_resultTmp holds.
        onSetPreviewSize(mVideoWidth, mVideoHeight, mOutputWidth, mOutputHeight, m_captureFmt, m_camInfo.facing);

        result =m_resultTmp;
        return result;
    }

    /**
     * Runs on the looper thread for CAM_RUN. In texture mode frames arrive through the
     * SurfaceTexture listener, so no buffered callback is set.
     */
    public boolean runImpl() {
        boolean result = false;
        try {
            Log.i("CloudSDK", "[CloudVideoCapture]  run");

            //将Buffer数据回传到setPreviewCallbackWithBuffer

            mCamera.startPreview();

            if (m_captureFmt != 1) {
                setPreviewCallbackWithBuffer();
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns true once the command has been handled; a failure inside runImpl is only logged.
     */
    public boolean run() {
        boolean result = false;

        synchronized (handleLcok) {
            if (m_handler == null) {
                return false;
            }
            m_handler.sendEmptyMessage(com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_RUN.code);
            try {
                handleLcok.wait();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            result = true;
        }

        return result;
    }

    public boolean pauseImpl() {
        boolean result = false;
        try {
            if (mCamera != null) {
                Log.i("CloudSDK", "[CloudVideoCapture]  pause");
                // The buffered callback is removed before stopPreview; a later run registers it
                // again.
                clearPreviewCallbackWithBuffer();
                mCamera.stopPreview();
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean pause() {
        boolean result = false;
        synchronized (handleLcok) {
            if (m_handler == null) {
                return false;
            }
            m_handler.sendEmptyMessage(com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_PAUSE.code);
            try {
                handleLcok.wait();
            } catch (Exception ex) {
            }

            result = true;
        }

        return result;
    }

    /**
     * Picks a preview size in three passes. A size found by an earlier pass is kept. If no pass
     * matches, the first supported size is used. The caller passes the longer side as nWidth.
     */
    private void fixPreviewSize(Camera.Parameters parameters, int nWidth, int nHeight) {

        Log.d("CloudSDK", "[CloudVideoCapture] request camera size : " + nWidth + "x" + nHeight);

        boolean bFound = false;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        int minDiff = Integer.MAX_VALUE;
        Camera.Size bestSize = supportedPreviewSizes.get(0);
        // Adjust surface size with the closest aspect-ratio
        for (int idx = 0; idx < supportedPreviewSizes.size(); ++idx) {
            Camera.Size size = supportedPreviewSizes.get(idx);
            Log.d("CloudSDK", "[CloudVideoCapture] Supported preview size: " + size.width + "x" + size.height);

            float curRatio = ((float) size.width) / size.height;
            // Ratios are rounded to one decimal, so 1280x720 and 1920x1080 both count as 1.8, and
            // 640x480 as 1.3.
            curRatio = Math.round(curRatio * 10) / 10.f;
            float reqRatio2 = ((float) nWidth) / nHeight;
            reqRatio2 = Math.round(reqRatio2 * 10) / 10.f;
            if (Math.abs(curRatio - reqRatio2) < 0.000001) {
                int diff = Math.abs(size.width - nWidth);

                // Among sizes with the same ratio, the one with the closest width wins, but only
                // if both sides are multiples of 4. For a 1280x720 request with 1920x1080 and
                // 1280x720 supported, 1280x720 wins with diff 0.
                if (diff < minDiff) {
                    if (size.width % 4 == 0 && size.height % 4 == 0) {
                        minDiff = diff;
                        bestSize = size;
                        bFound = true;
                    }
                }
            }
        }

        //如果任何一个比例的都找不到
        //就取宽相同、高不小于请求的尺寸
        if (!bFound) {
            // choose a size whose width matches
            for (int idx = 0; idx < supportedPreviewSizes.size(); ++idx) {
                Camera.Size size = supportedPreviewSizes.get(idx);

                if (size.width == nWidth && size.height >= nHeight) {
                    int diff = Math.abs(size.height - nHeight);
                    // This check does not compare against earlier matches, so a later qualifying
                    // size in list order replaces an earlier one; the same holds in the third
                    // pass.
                    if (diff < Integer.MAX_VALUE) {
                        bestSize = size;
                        bFound = true;
                    }
                }
            }
        }

        //如果连这个都找不到
        //就取宽高都不小于请求的尺寸
        if (!bFound) {

            for (int idx = 0; idx < supportedPreviewSizes.size(); ++idx) {
                Camera.Size size = supportedPreviewSizes.get(idx);

                if (size.width >= nWidth && size.height >= nHeight) {
                    int diff = Math.abs(size.width - nWidth) + Math.abs(size.height - nHeight) / 2;
                    if (diff < Integer.MAX_VALUE) {
                        bestSize = size;
                        bFound = true;
                    }
                }
            }
        }

        mCaptureWidth = bestSize.width;
        mCaptureHeight = bestSize.height;
        Log.d("CloudSDK", "[CloudVideoCapture] Supported preview size fixed: " + bestSize.width + "x" + bestSize.height);
    }

    /**
     * The longer side goes first, so a portrait request of 480x640 is matched as 640x480 against
     * the camera's list.
     */
    private void setupPreviewSize() {
        Camera.Parameters paramsp = mCamera.getParameters();
        if (mVideoWidth >= mVideoHeight) {
            fixPreviewSize(paramsp, mVideoWidth, mVideoHeight);
        } else {
            fixPreviewSize(paramsp, mVideoHeight, mVideoWidth);
        }

        mOutputWidth = mCaptureWidth;
        mOutputHeight = mCaptureHeight;
        if (m_bSwap) {
            mOutputWidth = mCaptureHeight;
            mOutputHeight = mCaptureWidth;
        }

        // Rotation is passed as 0 here.
        onCaptureSize(mOutputWidth, mOutputHeight, 0, m_bMirror);
    }

    public native void onSetPreviewSize(int videoWidth, int videoHeight, int captureWidth, int captureHeight, int captureFmt, int cameraRole);

    public native void onFrameAvailable(Camera camera);

    native public int onCaptureSize (int width, int height, int rotation, boolean isNeedMirror);



    /**
     * Combines the sensor orientation with m_rotate. A front camera (facing 1) adds them, and the
     * other case subtracts. Example: front, orientation 270, rotate 90 gives 0; back, orientation
     * 90, rotate 90 gives 0. If getCameraInfo throws, the previous m_camInfo values are used.
     */
    void updateActualRoate() {
        try {
            Camera.getCameraInfo(m_cameraIndex, m_camInfo);
        } catch (Exception ex) {
            Log.e("CloudSDK", "[CloudVideoCapture] getCameraInfo exception");
            ex.printStackTrace();
        }

        if (m_camInfo.facing == 1) {
            m_actualRotate = (m_camInfo.orientation + m_rotate) % 360;
        } else {
            // The added 360 keeps the result non-negative as long as m_rotate does not exceed 360
            // plus the orientation.
            m_actualRotate = (360 + m_camInfo.orientation - m_rotate) % 360;
        }

        if (m_actualRotate == 90 || m_actualRotate == 270)
            m_bSwap = true;
        else
            m_bSwap = false;

        Log.e("CloudSDK", "[CloudVideoCapture]   orientation=" + m_camInfo.orientation + ",m_rotate=" + m_rotate + ",actualRotate=" + m_actualRotate);

    }

    private void setupCamera() {
        Camera.Parameters paramsp = mCamera.getParameters();
        Log.i("CloudSDK", "[CloudVideoCapture] ExposureCompensation: " + paramsp.getMinExposureCompensation() + "<-->"
                + paramsp.getMaxExposureCompensation() + "\n");

        List<String> focusModes = paramsp.getSupportedFocusModes();
        int index = 0;
        // Continuous video focus is used only if the camera lists it; otherwise the camera's
        // current focus mode stays.
        for (index = 0; index < focusModes.size(); index++) {
            String mode = focusModes.get(index);
            Log.i("CloudSDK", "SupportedFocusModes: " + mode + "\n");
            if (mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                paramsp.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }


        paramsp.setPreviewSize(mCaptureWidth, mCaptureHeight);
        mCamera.setParameters(paramsp);
    }

    /**
     * After the stop command completes, m_handler is cleared under handleLcok so later run, pause
     * and setRotate calls return early. The looper is then quit and the thread joined.
     */
    public void stop() {
        Log.i("CloudSDK", "[CloudVideoCapture]  stop");
        try {
            synchronized (handleLcok) {
                try {
                    m_handler.sendEmptyMessage(com.garrora.mediasdk.CloudVideoCapture.CAM_CONTROL_CMD.CAM_STOP.code);
                    handleLcok.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                m_handler = null;
            }
            Thread t = m_procThread;
            m_looper.quit();

            m_procThread = null;
            t.join();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    //设置回调，在onPreviewFrame()回调得到相机的byte[]数据
    class CameraDataCallback implements Camera.PreviewCallback {
        /**
         * Set only by the CAM_SET_ROTATE handler, on the looper thread, and read in
         * onPreviewFrame.
         */
        private AtomicBoolean rotationSetting = new AtomicBoolean(false);
        private byte[] rBuffer = null;


        /**
         * Handles each filled preview buffer in buffered mode.
         */
        public void onPreviewFrame(byte[] data, Camera camera) {
            try {
                if (rotationSetting.get()) {
                    camera.addCallbackBuffer(data);
                    return;
                }

                // Refreshes m_camInfo on every frame; the preview size is likewise read from the
                // current parameters each time.
                Camera.getCameraInfo(m_cameraIndex, m_camInfo);

                int src_w = camera.getParameters().getPreviewSize().width;
                int src_h = camera.getParameters().getPreviewSize().height;

                int dst_w = src_w;
                int dst_h = src_h;

                // Destination size equals source size with crop top 0, and rotation comes from the
                // shared m_actualRotate.
                pictureRotationCrop(data, src_w, src_h, dst_w, dst_h, 0, m_actualRotate);

                if (m_actualRotate > 0) {


                }

                // The same data array is then passed on to the outer native onPreviewFrame.
                CloudVideoCapture.this.onPreviewFrame(data, camera);



            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * @param in  input NV21 data.
         * @param out output NV21 data.
         * @param w   input frame width
         * @param h   input frame height
         * @param d   clockwise rotation degree, should be in a range of [0,90,180,270]
         */
        public void rotateNV21(byte[] in, byte[] out, int w, int h, int d) {
            // With no rotation, in is copied to out in full, so out must be at least in.length.
            if (d == 0) {
                System.arraycopy(in, 0, out, 0, in.length);
                return;
            }
            // Only 90, 180 and 270 reach the loop. out needs w*h*3/2 bytes: a luma plane of w*h
            // followed by one interleaved byte pair per 2x2 block.
            if (d % 90 != 0 || d < 0 || d > 270) {
                throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
            }
            final int size = w * h;
            final boolean swap = d % 180 != 0;
            // yflip is true for 90 and 180; xflip is true for 180 and 270.
            final boolean yflip = d % 270 != 0;
            final boolean xflip = d >= 180;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int yIn = y * w + x;
                    // Each chroma pair sits after the luma plane at the row of y/2 and at even
                    // column x&~1, so the four pixels of a block share one pair.
                    int uIn = size + (y >> 1) * w + (x & ~1);
                    int vIn = uIn + 1;

                    int wOut = swap ? h : w;
                    int hOut = swap ? w : h;
                    int xOut = swap ? y : x;
                    int yOut = swap ? x : y;

                    if (yflip) {
                        // Use this for the precalculated offsets relative to the right border, e.g. rotated
                        // right
                        // and rotated left.
                        xOut = wOut - xOut - 1;
                    }
                    if (xflip) {
                        // Use this for the precalculated offsets relative to the bottom border
                        yOut = hOut - yOut - 1;
                    }

                    // Example: w=4, h=2, d=90. Pixel (0,0) swaps to wOut=2, xOut=0; yflip makes
                    // xOut=1, giving index 1, i.e. top-left moves to top-right as in a clockwise
                    // turn.
                    int yOut1 = yOut * wOut + xOut;
                    int uOut1 = size + (yOut >> 1) * wOut + (xOut & ~1);
                    int vOut = uOut1 + 1;

                    out[yOut1] = (byte) (0xff & in[yIn]);
                    // Chroma is written once per pixel, so each pair is stored four times with the
                    // same value.
                    out[uOut1] = (byte) (0xff & in[uIn]);
                    out[vOut] = (byte) (0xff & in[vIn]);
                }
            }
        }
    }

    /**
     * Cycles 0..3 in toPng, so at most four image files are written and then overwritten in turn.
     */
    int i = 0;


    /**
     * Treats data as NV21 already rotated when m_actualRotate is 90 or 270, hence the swapped
     * size. It goes through JPEG at quality 100 into a Bitmap, which is written as PNG to external
     * storage.
     */
    public void toPng(byte[] data, Camera camera) {

        int width = camera.getParameters().getPreviewSize().width;
        int height = camera.getParameters().getPreviewSize().height;
        if ((m_actualRotate == 90) || (m_actualRotate == 270)) {
            width = camera.getParameters().getPreviewSize().height;
            height = camera.getParameters().getPreviewSize().width;
        }
        Log.d("CloudSDK", " camera picture size =  " + width + "X" + height);

        YuvImage img = new YuvImage(data, ImageFormat.NV21, width, height,
                null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        img.compressToJpeg(new Rect(0, 0, width, height), 100, baos);

        byte[] rawImage;

        rawImage = baos.toByteArray();

        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0,
                rawImage.length);
        FileOutputStream fos = null;
        try {
            String imagename = "png" + i + "imagename.png";
            fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + imagename);
            i++;
            if (i > 3) {
                i = 0;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, nothing is written and the counter does not advance.
            return;
        }

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public native void onPreviewFrame(byte[] data, Camera camera);

    public native void onError(int errorCode, Camera camera);

    private native void pictureRotationCrop(byte[] src, int src_w, int src_h, int dst_w, int dst_h, int top, int rotation);

    private native void pictureRotation(byte buffer[], int src_w, int src_h, int dst_w, int dst_h);

    /**
     * Created with the instance and registered for buffered preview frames.
     */
    private final CameraDataCallback mCameraDataCallback = new CameraDataCallback();


    /**
     * Default sizes of 640x480 hold until procStart sets the real ones; the reflective method
     * lookups happen once here.
     */
    public CloudVideoCapture(long capback) {
        Log.d("CloudSDK", "CloudVideoCapture:" + capback);

        mVideoWidth = 640;
        mVideoHeight = 480;
        mCaptureWidth = 640;
        mCaptureHeight = 480;
        mCapback = capback;

        initForACB();
        initForPCWB();
    }

    /**
     * Codes 100 to 104 are synchronous, and callers wait for them; the handler routes 200 and
     * above, the filter, without a notify.
     */
    enum CAM_CONTROL_CMD {
        CAM_START(100),
        CAM_STOP(101),
        CAM_RUN(102),
        CAM_PAUSE(103),
        CAM_SET_ROTATE(104),
        CAM_SET_FILTERT(200);

        final int code;

        CAM_CONTROL_CMD(int code) {
            this.code = code;
        }
    }

    private Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int error, Camera camera) {
            Log.d("CaptureDebug", "CAPTURE_ERROR_CAMERA_DEVICE_ERROR");
            // Codes 2001 to 2010 are forwarded unchanged; any other code, including the
            // framework's own camera errors, is reported as the device-error value from
            // CaptureCommon.
            if ((error > 2000) && (error < 2011)) {
                CloudVideoCapture.this.onError(error, camera);
            } else {
                CloudVideoCapture.this.onError(CaptureCommon.CaptureEvent.CAPTURE_ERROR_CAMERA_DEVICE_ERROR.getValue(), camera);
            }

        }
    };

}
