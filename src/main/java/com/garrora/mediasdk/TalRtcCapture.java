/*
 * Wraps a native publisher object in a camera-capture API. It keeps capture, encoder and
 * audio/video state in fields and turns each change into a UIMediaData sent to the publisher.
 * Encoder settings go through updateEncoderParams or startPush; camera settings go through
 * updateCameraParams. The publisher reports status as integer codes, which a Handler maps to
 * CaptureEvent values and passes to registered listeners and the JS bridge. Overlay helpers
 * convert OverlayFileParam to and from a matrix/euler string form.
 */
package com.garrora.mediasdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashSet;
import java.util.Locale;

class TalRtcCapture implements IRtcCapture {
    private UIPublisher mUipublisher;
    private int m_position = 0;
    private SurfaceView mSurfaceView;
    private int m_encodeWidth = 640;
    private int m_encodeHeight = 360;
    private int m_encodeFrameRate = 30;

    private int m_captureWidth = 640;
    private int m_captureHeight = 360;
    /**
     * Stored as given; the encoder receives this value multiplied by 1000, so the default 200 is
     * sent as 200000.
     */
    private int m_bitRate = 200;
    /**
     * Key-frame spacing in seconds; the encoder receives it multiplied by the frame rate as
     * keyInterval.
     */
    private int m_bGoptime = 4;
    /**
     * Sent to the camera as the "rotate" property, but setCameraResolution and the direction
     * listener overwrite it with the device's current degrees.
     */
    private int m_rotate = 0;
    private int m_orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private boolean m_bPushAudioOnly = false;
    private String m_StreamId = "";
    private String m_videoAlgo = "SVC1";
    private boolean m_audioMute = false;
    private boolean m_videoMute = false;
    private boolean m_bVideoFilter = false;
    private boolean m_isMirror = false;
    private boolean m_isPauseAudioStream = false;
    private boolean m_isPauseVideoStream = false;
    private boolean m_isAdaptiveRotation = false;

    static String TAG = "CloudSDK";

    /**
     * Parsed once in the constructor from overlay 0. getCameraOverlay hands this same object to
     * each OverlayFile it creates, so their setters change it.
     */
    CaptureCommon.OverlayFileParam m_camear_params;

    private static final int STATE_EVENT = 1;
    /**
     * A Handler built with no Looper argument binds to the thread that constructs this object, so
     * listener callbacks run on that thread and not on the publisher's callback thread.
     */
    private Handler m_MessageDispatch = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case STATE_EVENT:
                    // Events are still forwarded to the JS handler below when no Java listener is
                    // registered.
                    if (mOnStatusChangedListeners.size() != 0) {
                        for (CaptureCommon.OnStatusChangedListener listener : mOnStatusChangedListeners) {
                            listener.OnCaptureEvent((CaptureCommon.CaptureEvent) message.obj, message.arg1);
                        }
                    } else {
                        Log.w(TAG, "[TalRtcCapture] the OnStatusChangedListener is not set");
                    }
                    // m_jshandler is null after destory, so events that arrive later reach only
                    // the Java listeners.
                    if (m_jshandler != null) {
                        m_jshandler.onCaptureEvent(((CaptureCommon.CaptureEvent) message.obj).getValue(), message.arg1, 0);
                    }
                    break;

            }
        }
    };
    JsAndroidHandler m_jshandler;
    /**
     * A HashSet ignores a second add of the same listener, so each listener gets an event once.
     */
    private HashSet<CaptureCommon.OnStatusChangedListener> mOnStatusChangedListeners = new HashSet<CaptureCommon.OnStatusChangedListener>();

    /**
     * 预览View布局变化时，通知引擎重新调整布局。
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Log.i(TAG, "[TalRtcCapture] onLayoutChange orientation=" + v.getResources().getConfiguration().orientation);
            // Called on every layout pass of the preview view, not only when the size changes.
            mUipublisher.ChangeLayout();
        }
    };

    /**
     * 预览surface创建/销毁时，将surface设置给引擎或清除。
     */
    private SurfaceHolder.Callback surfaceHolderListener = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "[TalRtcCapture] surfaceCreated()......");
            // The engine draws into the surface only between this call and surfaceDestroyed, which
            // clears it with null.
            mUipublisher.setPreviewSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "[TalRtcCapture] surfaceChanged()......setPreviewSurface()");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "[TalRtcCapture] surfaceDestroyed()......");
            mUipublisher.setPreviewSurface(null);
        }
    };
    private final TALOrientationEventListener.ScreenDirectionChangedListener directionChangedListener =
            new TALOrientationEventListener.ScreenDirectionChangedListener() {
        @Override
        public void onScreenDirectionChanged(int orientation, int degrees) {
            // Stores the new degrees in m_rotate first, so the following updateCameraParams sends
            // the new rotation.
            updateOrientationAndDegrees(orientation, degrees);
            updateCameraParams();
        }
    };

    public TalRtcCapture() {
        Log.w(TAG, "[TalRtcCapture]  create TalRtcCapture!");
        // The publisher is created with id 0 and a callback that posts events through
        // m_MessageDispatch instead of calling listeners directly.
        mUipublisher = new UIPublisher(0, new UIPublisher.IPublisherCallback() {
            @Override
            public void onNotifyCallback(int A, int B) {
                Message message = new Message();
                // Finds the CaptureEvent whose value equals code A. If several match, the last one
                // wins; if none match, obj stays null and the event is dropped.
                for (CaptureCommon.CaptureEvent item : CaptureCommon.CaptureEvent.values()) {
                    if (item.getValue() == A) {
                        message.obj = item;
                    }
                }
                message.what = STATE_EVENT;
                message.arg1 = B;
                message.arg2 = 0;
                if (message.obj != null) {
                    m_MessageDispatch.sendMessage(message);
                }
            }
        });
        // Audio device "0" is selected at construction; video devices are chosen later by
        // setCameraPosition or muteVideo.
        mUipublisher.SetAudioDevice("0");
        m_jshandler = new JsAndroidHandler(mUipublisher);
        // Needs mUipublisher to exist, so this must stay after the publisher is created.
        m_camear_params = from(mUipublisher.getOverlayFile(0));
    }

    @Override
    public void addStatusChangedListener(CaptureCommon.OnStatusChangedListener listener) {
        mOnStatusChangedListeners.add(listener);
    }

    @Override
    public void removeStatusChangedListener(CaptureCommon.OnStatusChangedListener listener) {
        mOnStatusChangedListeners.remove(listener);
    }

    @Override
    public void removeAllStatusChangedListeners() {
        // Passing the set to its own removeAll empties it.
        mOnStatusChangedListeners.removeAll(mOnStatusChangedListeners);
    }

    /**
     * 设置预览摄像头位置
     *
     * @param position 0 选择设备 "0"，其他值选择设备 "1"
     */
    @Override
    public void setCameraPosition(int position) {
        m_position = position;
        mUipublisher.SetVideoDevice(position == 0 ? "0" : "1");
    }

    public UIPublisher getPublisherInternal() {
        return mUipublisher;
    }

    @Override
    public void setPreviewView(SurfaceView surf) {
        // Detaches from the previous view only when a different one is passed, so calling again
        // with the same view keeps its surface hooks.
        if (mSurfaceView != null && mSurfaceView != surf) {
            mSurfaceView.removeOnLayoutChangeListener(layoutChangeListener);
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
        }
        mSurfaceView = surf;

        if (mSurfaceView != null) {
            // An invalid surface gets no new surfaceCreated call on its own; hiding and showing
            // the view makes the system recreate it, so the engine receives a surface.
            if (!mSurfaceView.getHolder().getSurface().isValid()) {
                mSurfaceView.setVisibility(View.INVISIBLE);//强制触发surface销毁的回调
                mSurfaceView.setVisibility(View.VISIBLE);
            }

            // Removing before adding keeps the listener and callback from being registered twice
            // when the same view is set again.
            mSurfaceView.removeOnLayoutChangeListener(layoutChangeListener);
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);

            mSurfaceView.addOnLayoutChangeListener(layoutChangeListener);
            mSurfaceView.getHolder().addCallback(surfaceHolderListener);
            mSurfaceView.refreshDrawableState();
        }
    }

    @Override
    public SurfaceView getPreviewView() {
        return mSurfaceView;
    }

    @Override
    public void startPreview() {
        // Pushes the current capture size again before preview. Because the aspect ratio is
        // unchanged, this also refreshes encoder parameters.
        setCameraResolution(m_captureWidth, m_captureHeight);
        mUipublisher.StartPreview();
    }

    @Override
    public void stopPreview() {
        mUipublisher.StopPreview();
    }

    /**
     * 设置编码分辨率，帧率，会影响上传推流和预览的画面质量
     *
     * @param width     设置分辨率的宽
     * @param height    设置分辨率的高
     * @param framerate 设置帧率
     */
    @Override
    public void setEncodeResolution(
            int width,
            int height,
            int framerate) {
        // Invalid values are ignored, but the encoder is still updated with the stored values.
        if (width > 0 && height > 0 && framerate > 0) {
            this.m_encodeWidth = width;
            this.m_encodeHeight = height;
            this.m_encodeFrameRate = framerate;
        }
        updateEncoderParams();
    }

    @Override
    public void setGop(int timeInSeconds) {
        // Zero or negative values are ignored and nothing is sent.
        if (timeInSeconds > 0) {
            m_bGoptime = timeInSeconds;
            updateEncoderParams();
        }
    }

    @Override
    public void setMirror(boolean enable) {
        if (enable != m_isMirror) {
            m_isMirror = enable;
            updateCameraParams();
        }
    }

    @Override
    public boolean isMirror() {
        return m_isMirror;
    }

    /**
     * Sends nothing unless every size, the rate and the bitrate are positive. Inside this guard
     * the frame rate is never zero, so the ternary below always takes the first branch.
     */
    private void updateEncoderParams() {
        if (m_bitRate > 0 &&
                m_encodeFrameRate > 0 &&
                m_encodeWidth > 0 &&
                m_encodeHeight > 0 &&
                m_captureWidth > 0 &&
                m_captureHeight > 0) {
            UIMediaData param = new UIMediaData("VideoEncoder");
            param.setVideoBitrate(m_bitRate * 1000);
            param.setVideoFrameRate(m_encodeFrameRate);
            param.setVideoWidth(m_encodeWidth);
            param.setVideoHeight(m_encodeHeight);
            // With defaults, 4 seconds at 30 fps gives keyInterval 120.
            param.setProperty("keyInterval", String.valueOf((m_encodeFrameRate != 0) ? m_bGoptime * m_encodeFrameRate : m_bGoptime * 30));
            // Scales the capture width by the encode height-to-width ratio: 640 * 360 / 640 = 360
            // with defaults. Integer division truncates, and m_encodeWidth is positive because of
            // the guard.
            param.setPixelWidth(m_captureWidth * m_encodeHeight / m_encodeWidth);
            param.setPixelHeight(m_captureHeight);

            mUipublisher.UpdateEncoderParam(param);
        }
    }

    /**
     * 设置帧率
     *
     * @param fps 每秒帧率
     */
    @Override
    public void setCameraFPS(int fps) {
        // Only camera parameters are pushed here; the encoder sees the new rate on its next
        // updateEncoderParams or startPush.
        if (fps > 0) {
            m_encodeFrameRate = fps;
            updateCameraParams();
        }
    }

    /**
     * 设置旋转角度
     */
    @Override
    public void setRotate(int angle) {
        m_rotate = angle;
        Log.i(TAG, "[TalRtcCapture] setRotate " + angle);
        updateCameraParams();
    }

    /**
     * 设置推流码率
     */
    @Override
    public void setBitRate(int bitrate) {
        if (bitrate > 0) {
            m_bitRate = bitrate;
            updateEncoderParams();
        }
    }

    /**
     * Always sends the full camera state (size, rate, rotate, mirror, filter), so each setter that
     * calls this re-sends every field.
     */
    private void updateCameraParams() {
        UIMediaData params = new UIMediaData("device://");
        params.setVideoWidth(m_captureWidth);
        params.setVideoHeight(m_captureHeight);
        params.setVideoFrameRate(m_encodeFrameRate);
        params.setProperty("rotate", String.valueOf(m_rotate));
        params.setProperty("mirror", (m_isMirror ? "1" : "0"));
        params.setProperty("video_filter", (m_bVideoFilter ? "1" : "0"));
        mUipublisher.SetCameraParam(params);
    }

    public void enableBeautiful(boolean enable) {
        m_bVideoFilter = enable;
        updateCameraParams();
    }

    public boolean isEnableBeautiful() {
        return m_bVideoFilter;
    }

    /**
     * 设置采集分辨率
     *
     * @param width  设置分辨率的宽
     * @param height 设置分辨率的高
     */
    @Override
    public void setCameraResolution(int width, int height) {
        Log.i(TAG, "[TalRtcCapture] setResolution " + width + "x" + height);
        // Non-positive sizes are logged and ignored, and nothing is sent.
        if (width > 0 && height > 0) {
            int oldWidth = m_captureWidth;
            int oldHeight = m_captureHeight;

            m_captureWidth = width;
            m_captureHeight = height;

            // Replaces any angle set by setRotate with the degrees the APP singleton currently
            // reports.
            updateOrientationAndDegrees(
                    APP.getInstance().getOrientation(),
                    APP.getInstance().getDegrees());

            // 宽高比不变时才更新编码参数
            if (oldWidth * m_captureHeight == oldHeight * m_captureWidth) {
                updateEncoderParams();
            }
            updateCameraParams();
        }
    }

    /***
     *设置视频流ID
     */
    @Override
    public void setPushStreamId(String streamId) {
        // The id goes straight to the publisher and is not stored in m_StreamId.
        if (streamId != null) {
            mUipublisher.SetPublishStreamId(streamId);
        } else {
            Log.i(TAG, "[TalRtcCapture] SetPublishStreamId null");
        }
    }

    /**
     * 开始推流
     */
    @Override
    public void startPush() {

        // Builds a fuller encoder description than updateEncoderParams: it adds algorithm and
        // layer properties, and the bitrate, key interval and pixel size use the same formulas.
        UIMediaData param = new UIMediaData("VideoEncoder");
        param.setProperty("algorithm", m_videoAlgo);
        param.setProperty("mb_tree", "1");
        param.setProperty("temporalLayerNum", "1");
        param.setProperty("spatialLayerNum", "1");
        param.setProperty("keyInterval", String.valueOf((m_encodeFrameRate != 0) ? m_bGoptime * m_encodeFrameRate : m_bGoptime * 30));
        param.setVideoBitrate(m_bitRate * 1000);
        param.setVideoFrameRate(m_encodeFrameRate);
        param.setVideoWidth(m_encodeWidth);
        param.setVideoHeight(m_encodeHeight);
        param.setPixelWidth(m_captureWidth * m_encodeHeight / m_encodeWidth);
        param.setPixelHeight(m_captureHeight);

        mUipublisher.SetVideoCompressAlgo(param);

        UIMediaData audParam = new UIMediaData("AudioEncoder");
        audParam.setProperty("algorithm", "OPUS");
        mUipublisher.SetAudioCompressAlgo(audParam);
        // The stored stream id and the audio-only flag are sent only when m_StreamId is non-empty;
        // otherwise publishing uses whatever id the publisher already has.
        if (!m_StreamId.isEmpty()) {
            mUipublisher.SetPublishStreamId(m_StreamId);
            mUipublisher.ControlPushAudioOnly(m_bPushAudioOnly);
        }
        mUipublisher.StartPublish();
    }

    /**
     * 停止推流
     */
    @Override
    public void stopPush() {
        mUipublisher.StopPublish();
    }

    /**
     * 暂停音频流
     */
    @Override
    public void pauseAudioStream() {
        // Shares m_audioMute with muteAudio, so this does nothing when audio was already muted by
        // either method.
        if (!m_audioMute) {
            m_audioMute = true;
            mUipublisher.SetAudioSilence(m_audioMute);
        }
    }

    @Override
    public void resumeAudioStream() {
        if (m_audioMute) {
            m_audioMute = false;
            mUipublisher.SetAudioSilence(m_audioMute);
        }
    }

    @Override
    public boolean isPauseAudioStream() {
        return m_audioMute;
    }

    /**
     * 暂停视频流
     */
    @Override
    public void pauseVideoStream() {
        // Pausing video switches the publisher to audio-only, but it uses a flag separate from
        // m_bPushAudioOnly, so isPushAudioOnly does not reflect it.
        if (!m_isPauseVideoStream) {
            m_isPauseVideoStream = true;
            mUipublisher.ControlPushAudioOnly(m_isPauseVideoStream);
        }
    }

    @Override
    public void resumeVideoStream() {
        if (m_isPauseVideoStream) {
            m_isPauseVideoStream = false;
            mUipublisher.ControlPushAudioOnly(m_isPauseVideoStream);
        }
    }

    @Override
    public boolean isPauseVideoStream() {
        return m_isPauseVideoStream;
    }

    /**
     * 静音
     *
     * @param mute true 静音，禁麦；false 关闭静音，开麦
     */
    @Override
    public void muteAudio(boolean mute) {
        Log.i(TAG, "[TalRtcCapture] muteAudio " + mute);
        // Unlike pauseAudioStream, this always sends the state even when it has not changed.
        m_audioMute = mute;
        mUipublisher.SetAudioSilence(m_audioMute);
    }

    /**
     * 设置麦克风音量大小
     */
    @Override
    public int setPreviewVolume(float volume) {
        // Scales by 1000 and truncates toward zero: 0.5 becomes 500 and 0.0009 becomes 0.
        return mUipublisher.SetPreviewVolume((int) (volume * 1000));
    }

    /**
     * 返回麦克风音量大小
     */
    @Override
    public int getRealTimeVolumeLevel() {
        return mUipublisher.getRealTimeVolumeLevel();
    }

    @Override
    public void setVideoAdaptiveRotation(boolean enable) {
        // Registers or clears the same listener as enable/disableDetectDirectionChange; only this
        // method also records the flag.
        if (enable) {
            m_isAdaptiveRotation = true;
            APP.getInstance().setScreenDirectionListener(directionChangedListener);
        } else {
            m_isAdaptiveRotation = false;
            APP.getInstance().setScreenDirectionListener(null);
        }
    }

    @Override
    public boolean isVideoAdaptiveRotation() {
        return m_isAdaptiveRotation;
    }

    /**
     * @return 设备音频采集的麦克风静音状态; true: 设备静音, false: 设备未静音.
     */
    @Override
    public boolean isAudioMuted() {
        return m_audioMute;
    }

    /**
     * 禁止/启用 视频设备
     *
     * @param mute true:禁用, false: 启用
     */
    @Override
    public void muteVideo(boolean mute) {
        m_videoMute = mute;
        if (m_videoMute) {
            // An empty device id stops the camera; the stored m_position lets unmuting select the
            // same device again.
            mUipublisher.SetVideoDevice("");
        } else {
            mUipublisher.SetVideoDevice((m_position == 0) ? "0" : "1");
        }
    }

    /**
     * @return 设备视频采集是否静音
     */
    @Override
    public boolean isVideoMuted() {
        return m_videoMute;
    }

    @Override
    public CaptureMediaStatistics[] getStatistics() {
        return mUipublisher.GetStatistics();
    }

    @Override
    public void destory() {
        // Detaches the view hooks so callbacks after release no longer reach the publisher.
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
            mSurfaceView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (m_jshandler != null) {
            m_jshandler.release();
        }
        // After this, setOverlayConfigFileName and setOverlayMediafileFolder would dereference
        // null, so they must be called before destory.
        m_jshandler = null;

        mUipublisher.release();
    }

    UIMediaData from(CaptureCommon.OverlayFileParam param, String url) {
        UIMediaData ret = new UIMediaData(url);
        // Writes a 4x4 row-major matrix with w, h, t on the diagonal and x, y, z in the last row;
        // from(UIMediaData) reads back these exact positions. Locale.US keeps '.' as the decimal
        // mark so Float.parseFloat can read it.
        String mat = String.format(Locale.US, "[%f,0,0,0; 0,%f,0,0; 0,0,%f,0; %f,%f,%f,1]",
                param.w, param.h, param.t, param.x, param.y, param.z);
        ret.setProperty("matrix",mat);
        ret.setProperty("alpha" , String.valueOf(param.alpha));
        ret.setProperty("euler" , String.format(Locale.US, "%f,%f,%f" , param.raw , param.pitch , param.roll));
        ret.setProperty("loopStream" , "1");
        ret.setProperty("volume" , String.valueOf(param.volume));
        return ret;
    }

    /**
     * Reverses from(param, url). Any missing property or malformed number throws, and the
     * exception is caught. Fields parsed before the failure keep their values, and the rest stay
     * at the defaults of a new OverlayFileParam.
     */
    CaptureCommon.OverlayFileParam from(UIMediaData data)
    {
        CaptureCommon.OverlayFileParam ret = new CaptureCommon.OverlayFileParam();
        try {
            String matrix = data.getProperty("matrix");
            String[] sp = matrix.split(";");
            if(sp.length >= 4)
            {
                // For "[w,0,0,0; 0,h,0,0; 0,0,t,0; x,y,z,1]", substring(1) drops "[", and each
                // diagonal value sits at the index equal to its row. Float.parseFloat ignores the
                // leading spaces left by splitting on ";".
                ret.w = Float.parseFloat(sp[0].substring(1).split(",")[0]);
                ret.h = Float.parseFloat(sp[1].split(",")[1]);
                ret.t = Float.parseFloat(sp[2].split(",")[2]);
                sp = sp[3].split(",");
                ret.x = Float.parseFloat(sp[0]);
                ret.y = Float.parseFloat(sp[1]);
                ret.z = Float.parseFloat(sp[2]);
            }
            // Reads "raw,pitch,roll" as written by from(param, url); fewer than three parts leaves
            // these fields unchanged.
            sp = data.getProperty("euler").split(",");
            if(sp.length >= 3)
            {
                ret.raw = Float.parseFloat(sp[0]);
                ret.pitch = Float.parseFloat(sp[1]);
                ret.roll = Float.parseFloat(sp[2]);
            }
            ret.volume = Float.parseFloat(data.getProperty("volume"));
            ret.alpha = Float.parseFloat(data.getProperty("alpha"));
        }catch (Exception e)
        {

        }
        return ret;
    }


    /**
     * Handle for one overlay id on the publisher. setVolume, setAlpha and setEuler only change
     * m_params, and nothing reaches the engine until commit or setOverlayFile.
     */
    class OverlayFile implements CaptureCommon.IOverlayFile {
        protected UIPublisher m_owner;
        protected int m_id;

        private CaptureCommon.OverlayFileParam m_params;

        public OverlayFile(UIPublisher owner, String url, CaptureCommon.OverlayFileParam params) {
            m_owner = owner;
            m_params = params;

            UIMediaData param = from(params, "ffsrc://"+url);
            m_id = mUipublisher.addOverlayFile(param);
        }

        /**
         * Wraps the existing overlay 0, the camera layer, without registering anything new.
         */
        public OverlayFile(UIPublisher owner, CaptureCommon.OverlayFileParam params) {
            m_owner = owner;
            m_params = params;
            m_id = 0;
        }

        @Override
        public CaptureCommon.OverlayFileParam getParameter() {
            return m_params;
        }


        @Override
        public int destory(){
            return m_owner.removeOverlayFile(m_id);
        }

        /**
         * Stores the new params and sends them right away; the empty url means only the properties
         * are updated.
         */
        @Override
        public int setOverlayFile(CaptureCommon.OverlayFileParam params) {
            UIMediaData param = from(params, "");
            m_params = params;
            return m_owner.setOverlayFile(m_id, param);
        }

        @Override
        public void pause() {
            m_owner.pauseOverlayFileName(m_id);
        }

        @Override
        public void resume() {
            m_owner.resumeOverlayFileName(m_id);
        }

        /**
         * Changes the shared params object only; call commit to apply it.
         */
        @Override
        public void setVolume(float volume) {
            m_params.volume = volume;
        }

        @Override
        public void setAlpha(float alpha) {
            m_params.alpha = alpha;
        }

        @Override
        public void setEuler(float raw, float pitch, float roll) {
            m_params.raw = raw;
            m_params.pitch = pitch;
            m_params.roll = roll;
        }

        /**
         * Sends the current m_params, including any changes from setVolume, setAlpha and setEuler
         * since the last push.
         */
        @Override
        public void commit() {
            UIMediaData param = from(m_params, "");
            m_owner.setOverlayFile(m_id, param);
        }
    }

    /**
     * Each call returns a new handle over the same m_camear_params object with id 0.
     */
    public CaptureCommon.IOverlayFile getCameraOverlay() {
        return new OverlayFile(mUipublisher, m_camear_params);
    }


    public CaptureCommon.IOverlayFile addOverlayFile(String url, CaptureCommon.OverlayFileParam param) {
        return new OverlayFile(mUipublisher,url, param);
    }

    /**
     * Delegates to the JS handler, which destory sets to null.
     */
    public  int setOverlayConfigFileName(String url){
        return  m_jshandler.setOverlayConfigFileName(url);
    }

    public int setOverlayMediafileFolder(String url)
    {
        return  m_jshandler.setOverlayMediafileFolder(url);
    }

    @Override
    public void startShareSourceWith(ILiveCapture liveCapture) {
        // Requires a TalLiveCapture instance; any other ILiveCapture fails the cast with
        // ClassCastException.
        mUipublisher.startShareSourceWith(((TalLiveCapture) liveCapture).getPublisherInternal().getShareSource());
    }

    private void updateOrientationAndDegrees(int orientation, int degrees) {
        Log.e(TAG, "[CloudVideoCapture OrientationEvent] orientation:" + orientation + " degrees:" + degrees);
        m_orientation = orientation;
        // Overwrites any angle set by setRotate; callers push it with updateCameraParams.
        m_rotate = degrees;
    }

    @Override
    public void enableDetectDirectionChange() {
        // Same registration as setVideoAdaptiveRotation(true), but it leaves m_isAdaptiveRotation
        // unchanged.
        APP.getInstance().setScreenDirectionListener(directionChangedListener);
    }

    @Override
    public void disableDetectDirectionChange() {
        APP.getInstance().setScreenDirectionListener(null);
    }

    @Override
    public void controlPushAudioOnly(boolean bEnable) {
        Log.i(TAG, "[TalRtcCapture] controlPushAudioOnly " + bEnable);
        // Stores the flag so startPush can send it again together with a stored stream id.
        m_bPushAudioOnly = bEnable;
        mUipublisher.ControlPushAudioOnly(bEnable);
    }

    @Override
    public boolean isPushAudioOnly() {
        return m_bPushAudioOnly;
    }
}
