/*
 * Wraps a UIPublisher to capture, preview, encode, record and push a live stream. Setters store
 * settings in fields and resend them as UIMediaData bundles: camera settings through
 * updateCameraParams, encoder settings through updateEncoderParams, and the full encoder, audio
 * and URL set in startPush just before publishing. Publisher notifications are converted to
 * CaptureEvent values and posted to a Handler, which passes them to every registered listener and
 * to the JsAndroidHandler. Overlays are wrappers that hold an id and an OverlayFileParam, which is
 * converted to and from a matrix string. destory detaches the preview view and releases the JS
 * handler and the publisher.
 */
package com.garrora.mediasdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnLayoutChangeListener;

import com.garrora.mediasdk.CaptureCommon.CaptureEvent;
import com.garrora.mediasdk.CaptureCommon.IOverlayFile;
import com.garrora.mediasdk.CaptureCommon.OnStatusChangedListener;
import com.garrora.mediasdk.CaptureCommon.OverlayFileParam;
import com.garrora.mediasdk.CaptureCommon.RecordType;
import com.garrora.mediasdk.UIPublisher.IPublisherCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

class TalLiveCapture implements ILiveCapture {
    static String TAG = "CloudSDK";
    static private final int STATE_EVENT = 1;
    private UIPublisher mUipublisher;
    JsAndroidHandler m_jshandler;
    /**
     * Camera selector: 0 maps to video device "0" and any other value to "1", both here and when
     * video is unmuted.
     */
    private int m_position = 0;
    private SurfaceView mSurfaceView;

    private int m_encodeWidth = 640;
    private int m_encodeHeight = 360;
    /**
     * Shared by camera and encoder: setCameraFPS changes it, and the next encoder update then uses
     * it for both the frame rate and the key interval.
     */
    private int m_encodeFrameRate = 30;
    private int m_captureWidth = 640;
    private int m_captureHeight = 360;
    /**
     * In kilobits per second; it is multiplied by 1000 when sent, so the default 500 becomes
     * 500000.
     */
    private int m_bitRate = 500;
    /**
     * GOP length multiplied by the encode frame rate to give the key-frame interval in frames,
     * e.g. 4 × 30 = 120.
     */
    private int m_bGoptime = 4;
    /**
     * Replaced by the screen degrees on every orientation update and on every setCameraResolution,
     * so a value from setRotate lasts only until one of those.
     */
    private int m_rotate = 0;
    private int m_orientation = -1;
    /**
     * Maps each push URL to the publishUrlID sent in startPush.
     */
    private HashMap<String, Integer> m_publishUrls = new HashMap<>();
    /**
     * Per-URL audio-only flags; removing a push URL does not clear its entry, so the flag applies
     * again if that URL is added later.
     */
    private HashMap<String, Boolean> m_sendAudioOnlyUrls = new HashMap<>();
    private String m_videoAlgo = "H264"; // H264 is default Algo
    private boolean m_audioMute = false;
    private boolean m_videoMute = false;
    private boolean m_bVideoFilter = false;
    private boolean m_isMirror = false;

    public TalLiveCapture() {
        Log.w(TAG, "[TalLiveCapture]  create TalLiveCapture!");
        // Field initializers run before this constructor body, so m_MessageDispatch and the
        // listener set already exist when the publisher callback is created.
        mUipublisher = new UIPublisher(1, new IPublisherCallback() {
            @Override
            public void onNotifyCallback(int what, int extra) {
                // The publisher's numeric code is matched against CaptureEvent values; if several
                // values share a code, the last match wins. Codes with no match leave obj null,
                // and the message is dropped.
                Message msg = new Message();
                for (CaptureEvent e : CaptureCommon.CaptureEvent.values()) {
                    if (e.getValue() == what)
                        msg.obj = e;
                }
                msg.what = STATE_EVENT;
                msg.arg1 = extra;
                msg.arg2 = 0;
                if (msg.obj != null) {
                    m_MessageDispatch.sendMessage(msg);
                }
            }
        });

        // Selects audio device "0" and reads overlay 0's current parameters as the camera
        // overlay's starting values.
        mUipublisher.SetAudioDevice("0");
        m_jshandler = new JsAndroidHandler(mUipublisher);
        m_camear_params = from(mUipublisher.getOverlayFile(0));
    }

    /**
     * Built with no explicit Looper, so it binds to the Looper of the thread that constructs this
     * object; listeners and the JS handler run on that thread.
     */
    private Handler m_MessageDispatch = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == STATE_EVENT) {
                if (mOnStatusChangedListeners.size() != 0) {
                    Iterator<OnStatusChangedListener> iterator = mOnStatusChangedListeners.iterator();
                    while (iterator.hasNext()) {
                        OnStatusChangedListener callback = iterator.next();
                        callback.OnCaptureEvent((CaptureCommon.CaptureEvent) msg.obj, msg.arg1);
                    }
                } else {
                    Log.w(TAG, "[TalLiveCapture] the OnStatusChangedListener is not set");
                }

                // The null check matters after destory, because messages still queued then find no
                // JS handler and skip this step.
                if (m_jshandler != null)
                    m_jshandler.onCaptureEvent(((CaptureCommon.CaptureEvent) msg.obj).getValue(), msg.arg1, 0);
            }
        }
    };
    private HashSet<OnStatusChangedListener> mOnStatusChangedListeners = new HashSet<>();

    @Override
    public void addStatusChangedListener(OnStatusChangedListener mOnStatusChangedListener) {
        this.mOnStatusChangedListeners.add(mOnStatusChangedListener);
    }

    @Override
    public void removeStatusChangedListener(OnStatusChangedListener mOnStatusChangedListener) {
        this.mOnStatusChangedListeners.remove(mOnStatusChangedListener);
    }

    @Override
    public void removeAllStatusChangedListeners() {
        this.mOnStatusChangedListeners.removeAll(this.mOnStatusChangedListeners);
    }

    @Override
    public void setCameraPosition(int position) {
        m_position = position;
        mUipublisher.SetVideoDevice(position == 0 ? "0" : "1");
    }

    public UIPublisher getPublisherInternal() {
        return mUipublisher;
    }

    /**
     * Any layout change of the preview view, such as a rotation that resizes it, tells the
     * publisher to recompute its layout.
     */
    private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {

            Log.i(TAG, "[TalLiveCapture] onLayoutChange orientation=" + v.getResources().getConfiguration().orientation);
            mUipublisher.ChangeLayout();
        }
    };
    private SurfaceHolder.Callback surfaceHolderListener = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "[TalLiveCapture] surfaceCreated()......");
            // The surface is handed over only once it exists and is withdrawn with null on
            // destruction, so the publisher never keeps a destroyed surface.
            mUipublisher.setPreviewSurface(holder.getSurface());
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "[TalLiveCapture] surfaceChanged()......setPreviewSurface()");
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "[TalLiveCapture] surfaceDestroyed()......");
            mUipublisher.setPreviewSurface(null);
        }
    };

    @Override
    public void setPreviewView(SurfaceView sv) {
        // When the view is replaced, the old view loses both listeners so it no longer drives the
        // publisher.
        if (mSurfaceView != null && mSurfaceView != sv) {
            mSurfaceView.removeOnLayoutChangeListener(layoutChangeListener);
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
        }
        mSurfaceView = sv;
        if (mSurfaceView != null) {
            // If the surface is not valid yet, the view is hidden and shown again before the
            // callbacks are attached.
            if (!mSurfaceView.getHolder().getSurface().isValid()) {
                mSurfaceView.setVisibility(View.INVISIBLE);
                mSurfaceView.setVisibility(View.VISIBLE);
            }
            // Removing before adding keeps a single registration when the same view is passed
            // again.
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
        // The stored capture size is reapplied first, which also refreshes orientation, rotation
        // and camera parameters before preview starts.
        setCameraResolution(m_captureWidth, m_captureHeight);
        mUipublisher.StartPreview();
    }

    @Override
    public void stopPreview() {
        mUipublisher.StopPreview();
    }

    @Override
    public void setRecordType(RecordType type) {
        UIMediaData data = new UIMediaData("ffsink://tmp." + type.toString());
        mUipublisher.SetRecordType(data);
    }

    @Override
    public void setRecordFilePath(String filePathName) {
        UIMediaData data = new UIMediaData("Record");
        data.setProperty("filePathName", filePathName);
        mUipublisher.SetRecordParam(data);
    }

    @Override
    public void setGop(int gop) {
        // A non-positive GOP is ignored and sends nothing.
        if (gop > 0)
            m_bGoptime = gop;
        else
            return;
        updateEncoderParams();
    }

    @Override
    public void setMirror(boolean isMirror) {
        // Parameters are resent only when the mirror flag actually changes.
        if (isMirror != m_isMirror) {
            m_isMirror = isMirror;
            updateCameraParams();
        }
    }

    @Override
    public boolean isMirror() {
        return m_isMirror;
    }

    @Override
    public void setEncodeResolution(int width, int height, int frameRate) {
        // Invalid values are ignored, but the current encoder parameters are still resent.
        if (0 < width && 0 < height && 0 < frameRate) {
            m_encodeWidth = width;
            m_encodeHeight = height;
            m_encodeFrameRate = frameRate;
        }
        updateEncoderParams();
    }

    private void updateEncoderParams() {
        // The update is skipped unless every size, rate and bitrate is positive, which also rules
        // out division by zero on the pixel width below.
        if (m_bitRate > 0 && m_encodeFrameRate > 0 && m_encodeWidth > 0 && m_encodeHeight > 0
                && m_captureWidth > 0 && m_captureHeight > 0) {
            UIMediaData data = new UIMediaData("VideoEncoder");
            data.setVideoBitrate(m_bitRate * 1000);
            data.setVideoFrameRate(m_encodeFrameRate);
            data.setVideoWidth(m_encodeWidth);
            data.setVideoHeight(m_encodeHeight);
            data.setProperty("keyInterval", String.valueOf(m_encodeFrameRate != 0 ? (m_bGoptime * m_encodeFrameRate) : (m_bGoptime * 30)));
            // Pixel width is capture width × encode height ÷ encode width; with the defaults 640 ×
            // 360 ÷ 640 = 360, against a pixel height of 360.
            data.setPixelWidth(m_captureWidth * m_encodeHeight / m_encodeWidth);
            data.setPixelHeight(m_captureHeight);
            mUipublisher.UpdateEncoderParam(data);
        }
    }

    @Override
    public void setCameraFPS(int frameRate) {
        if (0 < frameRate) {
            // Only the camera is updated here; encoder settings pick up the new rate at their next
            // update or at startPush.
            m_encodeFrameRate = frameRate;
            updateCameraParams();
        }
    }

    @Override
    public void setRotate(int rotate) {
        m_rotate = rotate;
        Log.i(TAG, "[TalLiveCapture] setRotate " + rotate);
        updateCameraParams();
    }

    @Override
    public void setBitRate(int bitRate) {
        if (bitRate > 0) {
            m_bitRate = bitRate;
            updateEncoderParams();
        }
    }

    private void updateCameraParams() {
        // Bundles the capture size, frame rate, rotation, mirror and beauty-filter flags; the
        // flags are sent as "1" or "0".
        UIMediaData data = new UIMediaData("device://");
        data.setVideoWidth(m_captureWidth);
        data.setVideoHeight(m_captureHeight);
        data.setVideoFrameRate(m_encodeFrameRate);
        data.setProperty("rotate", String.valueOf(m_rotate));
        data.setProperty("mirror", m_isMirror ? "1" : "0");
        data.setProperty("video_filter", m_bVideoFilter ? "1" : "0");
        mUipublisher.SetCameraParam(data);
    }

    public void enableBeautiful(boolean enable) {
        // The beauty filter is sent to the camera as the video_filter property.
        m_bVideoFilter = enable;
        updateCameraParams();
    }

    @Override
    public void setCameraResolution(int width, int height) {
        Log.i(TAG, "[TalLiveCapture] setResolution " + width + "x" + height);
        if (width > 0 && height > 0) {
            int old_width = m_captureWidth;
            int old_height = m_captureHeight;
            m_captureWidth = width;
            m_captureHeight = height;
            // The current screen orientation and degrees are read from the APP singleton, and the
            // degrees overwrite m_rotate before the camera is updated.
            int orientation = APP.getInstance().getOrientation();
            int degrees = APP.getInstance().getDegrees();
            updateOrientationAndDegrees(orientation, degrees);
            // Encoder parameters are resent only when the aspect ratio is kept. For example,
            // 640x360 to 1280x720 gives 640 × 720 = 360 × 1280 = 460800 and resends them, while
            // 640x360 to 640x480 gives 307200 against 230400 and does not.
            if (old_width * m_captureHeight == old_height * m_captureWidth) {
                updateEncoderParams();
            }
            updateCameraParams();
        }
    }

    @Override
    public void startRecord() {
        mUipublisher.StartRecord();
    }

    @Override
    public void stopRecord() {
        mUipublisher.StopRecord();
    }

    @Override
    public boolean addPushURL(String liveUrl) {
        // The ID is the smallest one not used by any URL in the map. Re-adding an existing URL
        // overwrites its ID. For example, add A=0, add B=1, remove A, add C=0.
        int id = 0;
        while (m_publishUrls.containsValue(id))
            id++;
        m_publishUrls.put(liveUrl, id);
        return false;
    }

    @Override
    public void removePushURL(String liveUrl) {
        m_publishUrls.remove(liveUrl);
    }

    @Override
    public void removeAllPushURLs() {
        m_publishUrls.clear();
    }

    @Override
    public void startPush() {
        // The encoder is configured from the current fields just before publishing, with the same
        // key interval and pixel-size rules as updateEncoderParams.
        UIMediaData videoParam = new UIMediaData("VideoEncoder");
        videoParam.setProperty("algorithm", m_videoAlgo);
        videoParam.setProperty("mb_tree", "1".toString());
        videoParam.setProperty("temporalLayerNum", "1");
        videoParam.setProperty("spatialLayerNum", "1");
        videoParam.setProperty("keyInterval", String.valueOf((m_encodeFrameRate != 0) ? (m_bGoptime * m_encodeFrameRate) : (m_bGoptime * 30)));
        videoParam.setVideoBitrate(m_bitRate * 1000);
        videoParam.setVideoFrameRate(m_encodeFrameRate);
        videoParam.setVideoWidth(m_encodeWidth);
        videoParam.setVideoHeight(m_encodeHeight);
        videoParam.setPixelWidth(m_captureWidth * m_encodeHeight / m_encodeWidth);
        videoParam.setPixelHeight(m_captureHeight);
        mUipublisher.SetVideoCompressAlgo(videoParam);
        // Audio is fixed at AAC, mono, 32000 Hz sample rate, bitrate setting 16000.
        UIMediaData audioParam = new UIMediaData("AudioEncoder");
        audioParam.setProperty("algorithm", "AAC");
        audioParam.setAudioChanel(1);
        audioParam.setAudioSampleRate(32000);
        audioParam.setAudioBitRate(16000);
        mUipublisher.SetAudioCompressAlgo(audioParam);

        // With no URLs added, SetPublishUrls is not called and StartPublish runs with whatever
        // URLs the publisher already holds.
        if (m_publishUrls.size() > 0) {
            UIMediaData params[] = new UIMediaData[m_publishUrls.size()];
            int i = 0;
            for (Map.Entry<String, Integer> item : m_publishUrls.entrySet()) {
                UIMediaData param = new UIMediaData("url");
                param.setProperty("publishUrl", item.getKey());
                param.setProperty("publishUrlID", item.getValue().toString());
                // set audio only mode
                Boolean sendAudioOnly = m_sendAudioOnlyUrls.get(item.getKey());
                if (sendAudioOnly != null)
                    param.setSendAudioOnly(sendAudioOnly);

                params[i++] = param;
            }
            mUipublisher.SetPublishUrls(params);
        }

        mUipublisher.StartPublish();
    }

    @Override
    public void setPushUrlAudioOnly(String liveUrl, boolean audioOnly) {
        // The flag is stored only for URLs already added as push URLs. It is always forwarded to
        // the publisher immediately.
        if (m_publishUrls.containsKey(liveUrl))
            m_sendAudioOnlyUrls.put(liveUrl, audioOnly);
        mUipublisher.ControlPushUrlAudioOnly(liveUrl, audioOnly);
    }

    @Override
    public void stopPush() {
        mUipublisher.StopPublish();
    }

    @Override
    public void muteAudio(boolean mute) {
        m_audioMute = mute;
        mUipublisher.SetAudioSilence(mute);
    }

    @Override
    public int setPreviewVolume(float volume) {
        // Volume is scaled by 1000 and truncated toward zero, so 0.5 becomes 500 and 0.9999
        // becomes 999.
        return mUipublisher.SetPreviewVolume((int) (1000 * volume));
    }

    @Override
    public boolean isAudioMuted() {
        return m_audioMute;
    }

    @Override
    public void muteVideo(boolean mute) {
        m_videoMute = mute;
        // Muting selects an empty video device, and unmuting reselects the camera chosen by
        // setCameraPosition.
        if (m_videoMute)
            mUipublisher.SetVideoDevice("");
        else
            mUipublisher.SetVideoDevice(m_position == 0 ? "0" : "1");
    }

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
        // The view's listeners are removed first so surface or layout callbacks cannot reach the
        // publisher after it is released.
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
            mSurfaceView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        if (m_jshandler != null)
            m_jshandler.release();
        // Set to null so the message handler and later calls see that it has been released.
        m_jshandler = null;

        mUipublisher.release();
    }

    UIMediaData from(OverlayFileParam p, String path) {
        UIMediaData data = new UIMediaData(path);
        // Writes a 4x4 matrix with w, h and t on the diagonal and x, y, z in the last row.
        // Locale.US keeps the decimal point a dot, e.g. w=2 gives "[2.000000,0,0,0; ...". The
        // Euler angles, alpha, volume and a loop flag go in separate properties.
        String matrix = String.format(Locale.US, "[%f,0,0,0; 0,%f,0,0; 0,0,%f,0; %f,%f,%f,1]", p.w, p.h, p.t, p.x, p.y, p.z);
        data.setProperty("matrix", matrix);
        data.setProperty("alpha", String.valueOf(p.alpha));
        data.setProperty("euler", String.format(Locale.US, "%f,%f,%f", p.raw, p.pitch, p.roll));
        data.setProperty("loopStream", "1");
        data.setProperty("volume", String.valueOf(p.volume));
        return data;
    }

    OverlayFileParam from(UIMediaData data) {
        OverlayFileParam p = new OverlayFileParam();
        try {
            String matrix = data.getProperty("matrix");
            // Reads the format written above: the first row, with "[" dropped, gives w, the second
            // row's second field gives h, the third row's third field gives t, and the fourth
            // row's first three fields give x, y and z.
            String arrays[] = matrix.split(";");
            if (arrays.length >= 4) {
                p.w = Float.parseFloat(arrays[0].substring(1).split(",")[0]);
                p.h = Float.parseFloat(arrays[1].split(",")[1]);
                p.t = Float.parseFloat(arrays[2].split(",")[2]);
                String p_matrix[] = arrays[3].split(",");
                p.x = Float.parseFloat(p_matrix[0]);
                p.y = Float.parseFloat(p_matrix[1]);
                p.z = Float.parseFloat(p_matrix[2]);
            }

            String euler = data.getProperty("euler");
            String euler_array[] = euler.split(",");
            if (euler_array.length >= 3) {
                p.raw = Float.parseFloat(euler_array[0]);
                p.pitch = Float.parseFloat(euler_array[1]);
                p.roll = Float.parseFloat(euler_array[2]);
            }


            String volume = data.getProperty("volume");
            p.volume = Float.parseFloat(volume);

            String alpha = data.getProperty("alpha");
            p.alpha = Float.parseFloat(alpha);

        } catch (Exception e) {
        }

        return p;
    }

    /**
     * Holds an overlay id with its parameters; setVolume, setAlpha and setEuler only change the
     * local parameters, and commit or setOverlayFile sends them to the publisher.
     */
    class OverlayFile implements IOverlayFile {
        protected UIPublisher m_owner;
        protected int m_id;
        private OverlayFileParam m_params;

        public OverlayFile(UIPublisher owner, String path, OverlayFileParam p) {
            m_owner = owner;
            m_params = p;
            UIMediaData data = from(p, "ffsrc://" + path);
            m_id = mUipublisher.addOverlayFile(data);
        }

        /**
         * Wraps an existing overlay without registering it, using id 0, the same overlay whose
         * parameters the constructor read.
         */
        public OverlayFile(UIPublisher owner, OverlayFileParam p) {
            m_owner = owner;
            m_params = p;
            m_id = 0;
        }

        @Override
        public OverlayFileParam getParameter(){
            return m_params;
        }

        @Override
        public int destory() {
            return m_owner.removeOverlayFile(m_id);
        }

        @Override
        public int setOverlayFile(OverlayFileParam p) {
            // Sent with no path, so only the placement, alpha, Euler, loop and volume properties
            // change.
            UIMediaData data = from(p, "");
            m_params = p;
            return m_owner.setOverlayFile(m_id, data);
        }

        @Override
        public void pause() {
            m_owner.pauseOverlayFileName(m_id);
        }

        @Override
        public void resume() {
            m_owner.resumeOverlayFileName(m_id);
        }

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

        @Override
        public void commit() {
            UIMediaData data = from(m_params, "");
            m_owner.setOverlayFile(m_id, data);
        }
    }

    /**
     * Every wrapper returned by getCameraOverlay shares this one object, so a change through one
     * wrapper is seen by all of them.
     */
    OverlayFileParam m_camear_params;

    public IOverlayFile getCameraOverlay() {
        OverlayFile file = new OverlayFile(mUipublisher, m_camear_params);
        return file;
    }

    public IOverlayFile addOverlayFile(String path, OverlayFileParam p) {
        OverlayFile file = new OverlayFile(mUipublisher, path, p);
        return file;
    }

    public int setOverlayConfigFileName(String name) {
        return m_jshandler.setOverlayConfigFileName(name);
    }

    public int setOverlayMediafileFolder(String folderPath) {
        return m_jshandler.setOverlayMediafileFolder(folderPath);
    }

    @Override
    public void startShareSourceWith(IRtcCapture shareSource) {
        // start capture share source
        mUipublisher.startShareSourceWith(((TalRtcCapture) shareSource).getPublisherInternal().getShareSource());
    }

    private void updateOrientationAndDegrees(int orientation, int degrees) {
        Log.e(TAG, "[CloudVideoCapture OrientationEvent] orientation:" + orientation + " degrees:" + degrees);
        m_orientation = orientation;
        m_rotate = degrees;
    }

    @Override
    public void enableDetectDirectionChange() {
        // Registers with the APP singleton, and disabling sets null, which clears whatever
        // listener is registered there.
        APP.getInstance().setScreenDirectionListener(directionChangedListener);
    }

    @Override
    public void disableDetectDirectionChange() {
        APP.getInstance().setScreenDirectionListener(null);
    }

    private final TALOrientationEventListener.ScreenDirectionChangedListener directionChangedListener = new TALOrientationEventListener.ScreenDirectionChangedListener() {
        @Override
        public void onScreenDirectionChanged(int orientation, int degrees) {
            // A screen direction change updates the stored orientation and rotation and resends
            // camera parameters, but leaves encoder parameters unchanged.
            updateOrientationAndDegrees(orientation, degrees);
            updateCameraParams();
        }
    };
}
