/*
 * Wraps a native UIPlayer behind the IRtcPlayer interface. Stream id, play/stop, volume,
 * audio-only and surface calls are forwarded to it, and its callbacks become status and error
 * events for registered listeners. Native callbacks only post messages to m_MessageDispatch, whose
 * handler records mCurrentState and fans each message out to the listener sets on the handler's
 * thread. The SurfaceView given to setSurfaceView is tracked through surfaceHolderListener, so the
 * player's preview surface follows the view's surface lifecycle. After destroy, uiPlayer is null
 * and most methods log and return early.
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

class TalRtcPlayer implements IRtcPlayer{

    /**
     * Internal state codes that also serve as Message.what values, so each must stay distinct; 6
     * and 7 are unused and STATE_ERROR is 8.
     */
    private static final int STATE_IDEL=0;
    private static final int STATE_START = 1;
    private static final int STATE_STOP =2;
    private static final int STATE_END_OF_STREAM=3;
    private static final int STATE_STREAM_READY=4;
    private static final int STATE_STREAM_NOT_READY=5;
    private static final int STATE_ERROR=8;


    private UIPlayer uiPlayer;
    private HashSet<OnStatusChangedListener> mOnStatusChangedListeners;
    private HashSet<OnErrorListener> mOnErrorListeners;
    private String mStreamId;
    private boolean isMuted;
    private boolean mAudioOnly;
    /**
     * Volume restored on unmute; until setVolume is called, unmuting sends this initial 999 to the
     * player.
     */
    private int volume = 999;
    private static final String TAG = "TalRtcPlayer";
    /**
     * Written by the message handler from each msg.what and by the native error callback; play()
     * reads it to decide whether to stop first.
     */
    private int mCurrentState;
    private SurfaceView mSurfaceView;
    private Surface mSurface;

    /**
     * Kept so surfaceCreated can re-apply it to the player each time a surface appears.
     */
    private boolean m_clearWhenstop = true;

    public TalRtcPlayer()
    {
        Log.w(TAG,"create TalRtcPlayer!");
        // The callback runs wherever the native player invokes it, so it does no listener work
        // itself and only posts to m_MessageDispatch. That handler already exists here because
        // field initializers run before the constructor body.
        uiPlayer = new UIPlayer(0, new UIPlayer.IPlayerCallback() {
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
            public void onVideoSize(int width, int height) {
                Log.w(TAG,"onVideoSize(): " + width + " x " + height);
                m_MessageDispatch.sendEmptyMessage(STATE_STREAM_READY);
            }

            @Override
            public void onEndOfSource() {
                Log.i(TAG,"onEndOfSource()......");
                m_MessageDispatch.sendEmptyMessage(STATE_END_OF_STREAM);
            }

            @Override
            public void onStreamNotReady() {
                Log.w(TAG, "onStreamNotReady()....");
                m_MessageDispatch.sendEmptyMessage(STATE_STREAM_NOT_READY);
            }

            // Buffering, network and first-packet events are only logged and produce no listener
            // event.
            @Override
            public void onStartBuffer() {
                Log.w(TAG, "onStartBuffer()....");
            }

            @Override
            public void onStopBuffer() {
                Log.w(TAG, "onStopBuffer()....");
            }

            @Override
            public void onNetworkConnected() {
                Log.w(TAG, "onNetworkConnected()....");
            }

            @Override
            public void onFirstPacket() {
                Log.w(TAG, "onFirstPacket()....");
            }

            @Override
            public void onError(int err) {
                Log.w(TAG, "onError(int " + err + ")....");
                // Set here as well as in the handler, so play() sees the error state before the
                // posted message is handled.
                mCurrentState=STATE_ERROR;
                TALPlayerError err_enum = TALPlayerError.TALMediaErrorNoError;
                // Maps native codes to TALPlayerError; code 1 and any unlisted value fall to
                // TALMediaErrorUnknown, e.g. err 7 gives Unknown while err 5 gives
                // NoAvailableRelayServer.
                switch(err)
                {
                    case -1:      err_enum = TALPlayerError.TALMediaErrorUnknown;
                        break;
                    case 0:       err_enum = TALPlayerError.TALMediaErrorNoError;
                        break;
                    case 2:       err_enum = TALPlayerError.TALMediaErrorBadNetwork;
                        break;
                    case 3:       err_enum = TALPlayerError.TALMediaErrorScheduleServer;
                        break;
                    case 4:       err_enum = TALPlayerError.TALMediaErrorRelayServer;
                        break;
                    case 5:       err_enum = TALPlayerError.TALMediaErrorNoAvailableRelayServer;
                        break;
                    case 16:      err_enum = TALPlayerError.TALMediaErrorInternalError;
                        break;
                    default:      err_enum = TALPlayerError.TALMediaErrorUnknown;
                        break;
                }

                // The mapped enum travels in msg.obj, and the handler casts it back when notifying
                // error listeners.
                Message msg = new Message();
                msg.what = STATE_ERROR;
                msg.obj = err_enum;
                m_MessageDispatch.sendMessage(msg);
            }
        });
        mSurfaceView=null;
        mSurface=null;
        mOnStatusChangedListeners=new HashSet<>();
        mOnErrorListeners=new HashSet<>();
        mStreamId = null;
        mCurrentState=STATE_IDEL;
        isMuted=false;
    }

    /**
     * Backed by a HashSet, so adding the same listener twice registers it once, and notification
     * order is unspecified.
     */
    @Override
    public void addStatusChangedListener(OnStatusChangedListener listener) {
        mOnStatusChangedListeners.add(listener);
    }

    @Override
    public void removeStatusChangedListener(OnStatusChangedListener listener) {
        mOnStatusChangedListeners.remove(listener);
    }

    @Override
    public void removeAllStatusChangedListeners() {
        // Removing the set from itself leaves it empty, the same as clearing it.
        mOnStatusChangedListeners.removeAll(mOnStatusChangedListeners);
    }

    @Override
    public void addErrorListener(OnErrorListener listener) {
        mOnErrorListeners.add(listener);
    }

    @Override
    public void removeErrorListener(OnErrorListener listener) {
        mOnErrorListeners.remove(listener);
    }

    @Override
    public void removeAllErrorListeners() {
        mOnErrorListeners.removeAll(mOnErrorListeners);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void setSurfaceView(SurfaceView sfv) {

        Log.i(TAG, "setSurfaceView()......");
        if(null==uiPlayer)
        {
            Log.e(TAG, "setSurfaceView(), invalid player.");
            return;
        }

        // Unregister from the previous view first so its later surface events no longer drive the
        // player.
        if (this.mSurfaceView!=null)
        {
            this.mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
            // toggle visibility so the old view recreates its surface
            if(!this.mSurfaceView.getHolder().getSurface().isValid()){
                this.mSurfaceView.setVisibility(View.INVISIBLE);
                this.mSurfaceView.setVisibility(View.VISIBLE);
            }
        }
        // sfv is dereferenced, so it must not be null. Its surface is captured and pushed now, and
        // surfaceCreated pushes the same stored surface again when the view's surface is created.
        this.mSurfaceView=sfv;
        this.mSurfaceView.getHolder().addCallback(surfaceHolderListener);
        this.mSurface=this.mSurfaceView.getHolder().getSurface();
        uiPlayer.setPreviewSurface(mSurface);
        sfv.refreshDrawableState();
    }

    @Override
    public void setStreamId(String streamId) {

        if(uiPlayer==null)
        {
            Log.e(TAG, "setURL(), invalid player.");
            return;
        }
        // A null or empty id is ignored with a warning, leaving any earlier stream id in place.
        if (TextUtils.isEmpty(streamId)) {
            Log.w(TAG,"setURL():url is empty or null");
        }else
        {
            this.mStreamId = streamId;
            uiPlayer.setPullStreamId(streamId);
            Log.w(TAG,"setURL():setURL ok:" + streamId);

        }

    }

    @Override
    public void play() {

        if(uiPlayer==null)
        {
            Log.e(TAG, "play(), invalid player.");
            return;
        }

        Log.w(TAG,"mCurrentState = " + mCurrentState);
        // Only IDEL and STOP count as already stopped; from any other state, e.g. STREAM_READY (4)
        // or ERROR (8), the player is stopped before play is called again.
        if(!(mCurrentState==STATE_STOP) && !(mCurrentState==STATE_IDEL))
        {
            uiPlayer.stop();
        }

        uiPlayer.play();
        Log.w(TAG, "uiPlay()....");

    }

    @Override
    public void stop() {
        if(uiPlayer==null)
        {
            Log.e(TAG, "stop(), invalid player.");
            return;
        }
        uiPlayer.stop();
        Log.w(TAG, "uiStop()......");
    }

    /**
     * Removes the holder callback before releasing the native player, then nulls uiPlayer so later
     * calls take the invalid-player path instead of reaching the released instance.
     */
    public void destroy() {
        if(uiPlayer==null)
        {
            Log.e(TAG, "destroy(), invalid player.");
            return;
        }

        Log.i(TAG, "destory().......");
        if (mSurfaceView!=null)
        {
            mSurfaceView.getHolder().removeCallback(surfaceHolderListener);
        }
        uiPlayer.destory();
        uiPlayer = null;
    }

    @Override
    public boolean isPlaying() {

        if(uiPlayer==null)
        {
            Log.e(TAG, "isPlaying(), invalid player.");
            return false;
        }
        return uiPlayer.IsPlaying();
    }

    @Override
    public void muteAudio(boolean mute) {
        if(uiPlayer==null)
        {
            Log.e(TAG, "muteAudio(), invalid player.");
            return;
        }

        // Only a change of mute state touches the player; unmuting restores the stored volume, not
        // the player's previous level.
        if( isMuted!=mute)
        {
            isMuted=mute;
            if(mute)
                uiPlayer.setVolume(0);
            else
                uiPlayer.setVolume(volume);
        }
     }

    @Override
    public boolean isMutedAudio() {
        return isMuted;
    }

    @Override
    public void muteVideo(boolean mute) {
        if(uiPlayer==null)
        {
            Log.e(TAG, "muteVideo(), invalid player.");
            return;
        }
        // Shares mAudioOnly with controlPullAudioOnly; this path forwards only when the value
        // changes, whereas controlPullAudioOnly always forwards.
        if(mAudioOnly!=mute)
        {
            mAudioOnly=mute;
            uiPlayer.controlPullAudioOnly(mute);
        }
    }

    @Override
    public boolean isMutedVideo() {
        return mAudioOnly;
    }

    @Override
    public void setVolume(int volume) {
        // The value is stored even while muted, so the next unmute applies it; while muted the
        // player stays at 0.
        this.volume=volume;
        if(!isMuted)
            uiPlayer.setVolume(volume);
    }

    @Override
    public int getRealTimeVolumeLevel() {
        return uiPlayer.getRealTimeVolumeLevel();
    }


    @Override
    public PlayMediaStatistics[]  getStatistics() {
        if(uiPlayer==null)
        {
            Log.e(TAG, "PlayMediaStatistics(), invalid player.");
            return null;
        }
        return uiPlayer.GetStatistics();
    }

    /**
     * Unlike muteAudio, this always pushes a volume to the player, even when the mute state is
     * unchanged.
     */
    @Override
    public void mute(boolean bSilence) {

        if(uiPlayer==null)
        {
            Log.e(TAG, "mute(), invalid player.");
            return;
        }

        if(bSilence)
            uiPlayer.setVolume(0);
        else
            uiPlayer.setVolume(volume);
        isMuted = bSilence;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public void controlPullAudioOnly(boolean audioonly) {
        Log.i(TAG, "controlPullAudioOnly audioOnly=" + audioonly);
        mAudioOnly=audioonly;
        uiPlayer.controlPullAudioOnly(audioonly);
    }

    @Override
    public boolean isPullAudioOnly() {
        return mAudioOnly;
    }

    @Override
    public void setClearWindowWhenStop(boolean bClear) {
        // Stored before the player check, so surfaceCreated still has the flag even when the
        // native call is skipped here.
        this.m_clearWhenstop = bClear;

        if(uiPlayer==null)
        {
            Log.e(TAG, "PlayMediaStatistics(), invalid player.");
            return;
        }
        uiPlayer.SetClearWindowWhenStop(bClear);
    }

    /**
     * Built with the Handler(Callback) constructor, so messages are delivered on the Looper of the
     * thread that constructs this player, and that thread must have a Looper.
     */
    private Handler m_MessageDispatch = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // With no status listener, status messages are dropped after mCurrentState is updated.
            // Error messages still reach the error listeners.
            mCurrentState = msg.what;
            if(mOnStatusChangedListeners.size()==0 && msg.what!=STATE_ERROR)
            {
                Log.w(TAG, "the OnStatusChangedListener is not set");
                return false;
            }

            // Each status code maps to one TALPlayerStatus. The sets are iterated directly, so a
            // listener must not add or remove listeners from inside its callback.
            if (msg.what == STATE_START){

                for ( OnStatusChangedListener onStatusChangedListener: mOnStatusChangedListeners) {
                    onStatusChangedListener.onStatus(TALPlayerStatus.TALPlayerStatusStarted);
                }

            }else if(msg.what == STATE_STOP){

                for ( OnStatusChangedListener onStatusChangedListener: mOnStatusChangedListeners) {
                    onStatusChangedListener.onStatus(TALPlayerStatus.TALPlayerStatusStopped);
                }

            }else if(msg.what == STATE_END_OF_STREAM){

                for ( OnStatusChangedListener onStatusChangedListener: mOnStatusChangedListeners) {
                    onStatusChangedListener.onStatus(TALPlayerStatus.TALPlayerStatusEndOfStream);
                }

            }else if(msg.what == STATE_STREAM_READY){

                for ( OnStatusChangedListener onStatusChangedListener: mOnStatusChangedListeners) {
                    onStatusChangedListener.onStatus(TALPlayerStatus.TALPlayerStatusStreamReady);
                }

            }else if(msg.what == STATE_STREAM_NOT_READY){

                for ( OnStatusChangedListener onStatusChangedListener: mOnStatusChangedListeners) {
                    onStatusChangedListener.onStatus(TALPlayerStatus.TALPlayerStatusStreamNotReady);
                }

            }else if (msg.what==STATE_ERROR)
            {
                // Error listeners are notified even when no status listener is registered, because
                // the size check above exempts STATE_ERROR.
                for ( OnErrorListener onErrorListener: mOnErrorListeners) {
                    onErrorListener.onError((TALPlayerError) msg.obj);
                }
            }

            // Returning false hands the message on to the Handler's own handleMessage, which this
            // plain Handler leaves empty.
            return false;
        }
    });

    private SurfaceHolder.Callback surfaceHolderListener = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            Log.i(TAG, "surfaceCreated()......");
            if(null==uiPlayer)
            {
                Log.e(TAG, "surfaceCreated(), invalid player.");
                return;
            }
            // Re-applies the stored surface and the clear-on-stop flag each time the tracked
            // view's surface is created.
            uiPlayer.setPreviewSurface(mSurface);
            uiPlayer.SetClearWindowWhenStop(m_clearWhenstop);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "surfaceChanged()......");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            Log.i(TAG, "surfaceDestroyed()......");
            if(null==uiPlayer)
            {
                Log.e(TAG, "surfaceDestroyed(), invalid player.");
                return;
            }
            // A view that is no longer the current one leaves the player's surface alone.
            if(mSurfaceView!=null && mSurfaceView.getHolder()!=holder)
            {
                holder.removeCallback(this);
                return;
            }
            // For the current view, the player loses its preview surface and mSurfaceView is
            // cleared, but the holder callback stays registered, so a recreated surface still
            // reaches surfaceCreated.
            mSurfaceView=null;
            uiPlayer.setPreviewSurface(null);
        }
    };
}
