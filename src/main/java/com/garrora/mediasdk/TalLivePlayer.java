/*
 * Adapts a native player object (UIPlayer) to the ILivePlayer interface: it forwards URL,
 * buffering, surface, volume and play/stop calls to that player, and turns the player's callbacks
 * into Handler messages. Those messages are handled on the thread whose Looper the Handler was
 * bound to, where they update mCurrentState and fan out to the registered status and error
 * listeners. play() reads mCurrentState to decide whether to stop before starting again. A
 * SurfaceHolder callback keeps the player's preview surface in step with the current SurfaceView.
 * After destroy() the player reference is null, and every call then logs and returns early.
 */
package com.garrora.mediasdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

class TalLivePlayer implements ILivePlayer {
    private static final String TAG = "TalLivePlayer";
    /**
     * Volume sent to the player by mute(false); it is fixed here and never changed, so unmuting
     * always restores this value rather than any earlier level.
     */
    private int volume = 999;
    /**
     * Kept in a field so that surfaceCreated can apply it again to the player each time a new
     * surface appears.
     */
    private boolean m_clearWhenstop = true;
    /**
     * A Handler created with no Looper argument binds to the constructing thread's Looper, so that
     * thread must have one, and every listener call below runs on it, whatever thread UIPlayer
     * calls back on.
     */
    private Handler m_MessageDispatch = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message becomes the current state, including buffering, network,
            // first-packet and video-size events. play() therefore treats all of these as
            // "running".
            mCurrentState = msg.what;
            // With no status listener registered, every message except STATE_ERROR is then logged
            // and dropped.
            if (mOnStatusChangedListeners.size() == 0 && msg.what != STATE_ERROR) {
                Log.w(TAG, "the OnStatusChangedListener is not set");
            } else {
                // Each state code maps to exactly one listener method; STATE_IDEL has no branch,
                // so it would only update mCurrentState.
                if (msg.what == STATE_START) {
                    Iterator<OnStatusChangedListener> it = mOnStatusChangedListeners.iterator();
                    while (it.hasNext()) {
                        OnStatusChangedListener listener = it.next();
                        listener.onStarted();
                    }
                } else if (msg.what == STATE_START_BUFFERING) {
                    Iterator<OnStatusChangedListener> it = mOnStatusChangedListeners.iterator();
                    while (it.hasNext()) {
                        OnStatusChangedListener listener = it.next();
                        listener.onStartBuffering();
                    }
                } else if (msg.what == STATE_STOP_BUFFERING) {
                    Iterator<OnStatusChangedListener> it = mOnStatusChangedListeners.iterator();
                    while (it.hasNext()) {
                        OnStatusChangedListener listener = it.next();
                        listener.onStopBuffering();
                    }
                } else if (msg.what == STATE_STOP) {
                    Iterator<OnStatusChangedListener> it = mOnStatusChangedListeners.iterator();
                    while (it.hasNext()) {
                        OnStatusChangedListener listener = it.next();
                        listener.onStopped();
                    }
                } else if (msg.what == STATE_NETWORK_CONNECTED) {
                    Iterator<OnStatusChangedListener> it = mOnStatusChangedListeners.iterator();
                    while (it.hasNext()) {
                        OnStatusChangedListener listener = it.next();
                        listener.onNetworkConnected();
                    }
                } else if (msg.what == STATE_FIRST_PACKET) {
                    Iterator<OnStatusChangedListener> it = mOnStatusChangedListeners.iterator();
                    while (it.hasNext()) {
                        OnStatusChangedListener listener = it.next();
                        listener.onFirstPacket();
                    }
                } else if (msg.what == STATE_VIDEO_SIZE) {
                    Iterator<OnStatusChangedListener> it = mOnStatusChangedListeners.iterator();
                    while (it.hasNext()) {
                        OnStatusChangedListener listener = it.next();
                        // onVideoSize in the callback below packs the width into arg1 and the
                        // height into arg2.
                        listener.onVideoSize(msg.arg1, msg.arg2);
                    }
                } else if (msg.what == STATE_ERROR) {
                    Iterator<OnErrorListener> it = mOnErrorListeners.iterator();
                    while (it.hasNext()) {
                        OnErrorListener listener = it.next();
                        listener.onError((TALPlayerError) msg.obj);
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });
    /**
     * These codes serve both as Message.what values and as the values of mCurrentState; STATE_IDEL
     * is the value set by the constructor.
     */
    private static final int STATE_IDEL = 0;
    private static final int STATE_START = 1;
    private static final int STATE_STOP = 2;
    private static final int STATE_START_BUFFERING = 3;
    private static final int STATE_STOP_BUFFERING = 4;
    private static final int STATE_NETWORK_CONNECTED = 5;
    private static final int STATE_FIRST_PACKET = 6;
    private static final int STATE_VIDEO_SIZE = 7;
    private static final int STATE_ERROR = 8;
    /**
     * Set to null by destroy(); each public method checks for null first so that calls after
     * destroy are ignored.
     */
    private UIPlayer mUiplayer;
    private SurfaceView mSurfaceView;
    /**
     * The Surface last handed to the player; surfaceDestroyed compares against it to tell whether
     * the destroyed surface is still the active one.
     */
    private Surface mSurface;
    private HashSet<OnStatusChangedListener> mOnStatusChangedListeners;
    private HashSet<OnErrorListener> mOnErrorListeners;
    private String mUrl;
    private int mCurrentState;

    public TalLivePlayer() {
        Log.w(TAG, "create TalLivePlayer!");
        // Each engine callback only logs and posts a message; no listener is called directly from
        // here.
        mUiplayer = new UIPlayer(1, new UIPlayer.IPlayerCallback() {

            @Override
            public void onTsStart() {
                Log.w(TAG, "onTsStart()....");
                m_MessageDispatch.sendEmptyMessage(STATE_START);
            }

            @Override
            public void onTsStop() {
                Log.w(TAG, "onTsStop()....");
                m_MessageDispatch.sendEmptyMessage(STATE_STOP);
            }

            @Override
            public void onStartBuffer() {
                Log.w(TAG, "onStartBuffer()....");
                m_MessageDispatch.sendEmptyMessage(STATE_START_BUFFERING);
            }

            @Override
            public void onStopBuffer() {
                Log.w(TAG, "onStopBuffer()....");
                m_MessageDispatch.sendEmptyMessage(STATE_STOP_BUFFERING);
            }

            @Override
            public void onNetworkConnected() {
                Log.w(TAG, "onNetworkConnected()....");
                m_MessageDispatch.sendEmptyMessage(STATE_NETWORK_CONNECTED);
            }

            @Override
            public void onFirstPacket() {
                Log.w(TAG, "onFirstPacket()....");
                m_MessageDispatch.sendEmptyMessage(STATE_FIRST_PACKET);
            }

            @Override
            public void onVideoSize(int width, int height) {
                Log.w(TAG, "onVideoSize(): " + width + " x " + height);
                Message message = new Message();
                message.what = STATE_VIDEO_SIZE;
                message.arg1 = width;
                message.arg2 = height;
                m_MessageDispatch.sendMessage(message);
            }

            @Override
            public void onStreamNotReady() {
            }

            @Override
            public void onEndOfSource() {
                Log.i(TAG, "onEndOfSource()......");
                Message message = new Message();
                message.what = STATE_ERROR;
                message.obj = TALPlayerError.TALMediaErrorEndOfStream;
                m_MessageDispatch.sendMessage(message);
            }

            @Override
            public void onError(int errorCode) {
                Log.w(TAG, "onError(int " + errorCode + ")....");
                // Written before the message is queued, so a play() call made before the dispatch
                // already sees the error state and stops first.
                mCurrentState = STATE_ERROR;
                TALPlayerError playerError = TALPlayerError.TALMediaErrorUnknown;
                // Unlisted codes keep the initial TALMediaErrorUnknown; for example 2 becomes
                // TALMediaErrorConnectStreamFailed, 16 becomes TALMediaErrorInternalError, and 5
                // stays Unknown.
                switch (errorCode) {
                    case 0:
                        playerError = TALPlayerError.TALMediaErrorNoError;
                        break;
                    case -1:
                        playerError = TALPlayerError.TALMediaErrorUnknown;
                        break;
                    case 1:
                        playerError = TALPlayerError.TALMediaErrorBadStream;
                        break;
                    case 2:
                        playerError = TALPlayerError.TALMediaErrorConnectStreamFailed;
                        break;
                    case 16:
                        playerError = TALPlayerError.TALMediaErrorInternalError;
                    default:
                        break;
                }
                Message message = new Message();
                message.what = STATE_ERROR;
                message.obj = playerError;
                m_MessageDispatch.sendMessage(message);
            }
        });
        mSurfaceView = null;
        mSurface = null;
        mOnStatusChangedListeners = new HashSet<OnStatusChangedListener>();
        mOnErrorListeners = new HashSet<OnErrorListener>();
        mUrl = null;
        mCurrentState = STATE_IDEL;
        isMuted = false;
    }

    private SurfaceHolder.Callback surfaceHolderListener = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "surfaceCreated()......");

            if (mUiplayer == null) {
                Log.e(TAG, "surfaceCreated(), invalid player.");
                return;
            }

            // The Surface was taken from the holder in setSurfaceView, possibly before it was
            // valid, so it is handed to the player again once it exists, together with the stored
            // clear-on-stop flag.
            mUiplayer.setPreviewSurface(mSurface);
            mUiplayer.SetClearWindowWhenStop(m_clearWhenstop);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
            Log.i(TAG, "surfaceChanged()......");

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "surfaceDestroyed()......");

            if (mUiplayer == null) {
                Log.e(TAG, "surfaceDestroyed(), invalid player.");
                return;
            }

            // A view that has since been replaced no longer controls the player.
            if (holder.getSurface() != mSurface) {
                holder.removeCallback(this);
                return;
            }

            // Clears the view and detaches the preview, so the player has no surface to draw on
            // until setSurfaceView is called again.
            mSurfaceView = null;
            mUiplayer.setPreviewSurface(null);
        }
    };

    @Override
    public void addStatusChangedListener(OnStatusChangedListener listener) {
        mOnStatusChangedListeners.add(listener);
    }

    ;

    @Override
    public void removeStatusChangedListener(OnStatusChangedListener listener) {
        mOnStatusChangedListeners.remove(listener);
    }

    ;

    @Override
    public void removeAllStatusChangedListeners() {
        // Removing a set's own contents from itself empties it.
        mOnStatusChangedListeners.removeAll(mOnStatusChangedListeners);
    }

    ;

    @Override
    public void addErrorListener(OnErrorListener listener) {
        mOnErrorListeners.add(listener);
    }

    ;

    @Override
    public void removeErrorListener(OnErrorListener listener) {
        mOnErrorListeners.remove(listener);
    }

    ;

    @Override
    public void removeAllErrorListeners() {
        mOnErrorListeners.removeAll(mOnErrorListeners);
    }

    ;

    @Override
    public SurfaceView getPlaySurfaceView() {
        return mSurfaceView;
    }

    ;

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        Log.i(TAG, "setSurfaceView()......");

        if (mUiplayer == null) {
            Log.e(TAG, "setSurfaceView(), invalid player.");
            return;
        }

        // The old view's callback is removed, so its later destruction can no longer detach the
        // new surface.
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
            // The visibility toggle below only runs when the old view's surface is no longer
            // valid.
            if (mSurfaceView.getHolder().getSurface().isValid() == false) {
                // toggle visibility so the old view gets refreshed
                mSurfaceView.setVisibility(View.INVISIBLE);
                mSurfaceView.setVisibility(View.VISIBLE);

            }
        }
        // The argument must not be null, because getHolder() is called on it immediately
        // afterwards.
        mSurfaceView = surfaceView;

        mSurfaceView.getHolder().addCallback(surfaceHolderListener);

        // The surface is passed to the player now, and surfaceCreated passes it again once the
        // holder reports it created.
        mSurface = mSurfaceView.getHolder().getSurface();
        mUiplayer.setPreviewSurface(mSurface);
        mSurfaceView.refreshDrawableState();
    }

    ;

    @Override
    public void setURL(String url) {
        if (mUiplayer == null) {
            Log.e(TAG, "setURL(), invalid player.");
            return;
        }

        // A null or empty URL is ignored and the previous URL stays in place.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "setURL():url is empty or null");
            return;
        }
        mUrl = url;
        mUiplayer.setPullUrl(url);
        Log.w(TAG, "setURL():setURL ok:" + url);
    }

    ;

    @Override
    public void setMaxBufferingTime(int maxBufferingSec) {
        if (mUiplayer == null) {
            Log.e(TAG, "setMaxBufferingTime(), invalid player.");
            return;
        }

        // Zero or a negative value is logged and ignored; any positive value goes unchanged to
        // setMaxCacheTime.
        if (maxBufferingSec <= 0) {
            Log.w(TAG, "setMaxBufferingTime():illegal value");
            return;
        }
        Log.i(TAG, "setMaxBufferingTime = " + maxBufferingSec);
        mUiplayer.setMaxCacheTime(maxBufferingSec);
    }

    @Override
    public void setPresentTime(int bufferingSec) {
        if (mUiplayer == null) {
            Log.e(TAG, "setPresentTime(), invalid player.");
            return;
        }

        if (bufferingSec <= 0) {
            Log.w(TAG, "SetPresentTime():illegal value");
            return;
        }
        Log.i(TAG, "SetPresentTime = " + bufferingSec);
        mUiplayer.setMinCacheTime(bufferingSec);
    }

    @Override
    public void play() {
        if (mUiplayer == null) {
            Log.e(TAG, "play(), invalid player.");
            return;
        }

        Log.w(TAG, "mCurrentState = " + mCurrentState);
        // Every state except STOP and IDEL counts as running, so play() stops first; for example,
        // after a video-size message mCurrentState is 7, which leads to stop() and then play().
        if (mCurrentState != STATE_STOP && mCurrentState != STATE_IDEL) {
            mUiplayer.stop();
        }
        mUiplayer.play();
        Log.w(TAG, "uiPlay()....");
    }

    ;

    @Override
    public void stop() {
        if (mUiplayer == null) {
            Log.e(TAG, "stop(), invalid player.");
            return;
        }

        // mCurrentState is not changed here; it becomes STATE_STOP only when the engine's onTsStop
        // message is dispatched.
        mUiplayer.stop();
        Log.w(TAG, "uiStop()......");
    }

    /**
     * After this runs, every method returns early: isPlaying() gives false and getStatistics()
     * gives null.
     */
    public void destroy() {
        if (mUiplayer == null) {
            Log.e(TAG, "destroy(), invalid player.");
            return;
        }

        Log.i(TAG, "destory().......");
        if (mSurfaceView != null) {
            // Prevents later surface events from reaching the player once it has been released.
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
        }
        mUiplayer.destory();
        mUiplayer = null;
    }

    /**
     * Records only the last mute() call that reached the player; it is not read back from the
     * engine.
     */
    private boolean isMuted;

    @Override
    public void mute(boolean isMute) {
        if (mUiplayer == null) {
            Log.e(TAG, "mute(), invalid player.");
            return;
        }

        if (isMute) {
            mUiplayer.setVolume(0);
        } else {
            mUiplayer.setVolume(volume);
        }

        isMuted = isMute;
    }

    ;

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    ;

    @Override
    public boolean isPlaying() {
        // Asks the engine directly instead of deriving the answer from mCurrentState.
        boolean isplaying = false;

        if (mUiplayer == null) {
            Log.e(TAG, "isPlaying(), invalid player.");
            return isplaying;
        }

        isplaying = mUiplayer.IsPlaying();
        return isplaying;
    }

    ;

    @Override
    public PlayMediaStatistics[] getStatistics() {
        PlayMediaStatistics[] statistics = null;

        if (mUiplayer == null) {
            Log.e(TAG, "PlayMediaStatistics(), invalid player.");
            return statistics;
        }
        statistics = mUiplayer.GetStatistics();
        return statistics;
    }

    @Override
    public void setClearWindowWhenStop(boolean isClear) {
        // Stored before the null check, so the value is kept even when the player is gone.
        m_clearWhenstop = isClear;
        if (mUiplayer == null) {
            Log.e(TAG, "PlayMediaStatistics(), invalid player.");
            return;
        }
        mUiplayer.SetClearWindowWhenStop(isClear);

    }
}
