/*
 * Assembles a TalLivePlayer from a listener, a line list and a SurfaceView through a builder, then
 * copies the user, project and version onto the player. Most builder setters write straight into
 * static fields of Constants instead of the builder. They take effect at once, apply process-wide
 * and remain after build. The built factory only exposes the created player.
 */
package com.cytato.weiduan.player;

import android.view.SurfaceView;

import com.cytato.weiduan.listener.TALLivePlayerListener;
import com.cytato.weiduan.utils.Constants;

import java.util.List;

public class MediaFactory {
    private  TalLivePlayer livePlayer;
    private static  MediaFactory sInstance;

    public TalLivePlayer getLivePlayer() {
        return livePlayer;
    }


    private MediaFactory() {
    }

    /**
     * The player is created first so the three setters act on it. Each construction creates a new
     * player.
     */
    public  MediaFactory(Builder builder) {
        livePlayer = new TalLivePlayer( builder.listener, builder.lines, builder.playerView);
        livePlayer.setUserId(builder.userid);
        livePlayer.setProjectId(builder.project_id);
        livePlayer.setVersion(builder.version);
    }

    public static class Builder {
         private final List<LineInfo> lines;
         private final SurfaceView playerView;
         private String userid;
         private String project_id;
         private String version;


        TALLivePlayerListener listener;

        /**
         * Lines, view and listener are required up front. The other builder fields stay null
         * unless set, and are then passed to the player as null.
         */
        public Builder(TALLivePlayerListener listener, List<LineInfo> lines,SurfaceView playerView) {
            this.listener = listener;
            this.lines = lines;
            this.playerView = playerView;
        }


        public Builder setUserId(String userId) {
            this.userid = userId;
            return this;
        }


        public Builder setProjectId(String projectId) {
            this.project_id = projectId;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }


        /**
         * Writes Constants directly, so the setting outlives this builder and is shared with every
         * other reader of Constants.
         */
        public Builder setLiveConnectTimeOut(long connectTimeout) {
            Constants.CONNECT_TIMEOUT = connectTimeout;  //连接超时
            return this;
        }



        public Builder setliveFirstVideoSizeTimeout(long firstVideoSizeTimeout) {
            Constants.FIRST_VIDEOSIZET_IMEOUT =  firstVideoSizeTimeout;
            return this;
        }

        public Builder setLiveDataUpdateTimeout(long dataUpdateTimeout) {
            Constants.DATA_UPDATE_TIMEOUT = dataUpdateTimeout;
            return this;
        }

        public Builder setLiveSeriousBufferPeriod(long seriousBufferPeriod) {
            Constants.LIVE_SERIOUS_BUFFER_PERIOD = seriousBufferPeriod;
            return this;
        }


        /**
         * SeriousBufferCounter.endBuffer reads this in seconds (multiplied by 1000), and stalls at
         * or above this length are not counted.
         */
        public Builder setLiveSeriousBufferTimeout(long seriousBufferTimeout) {
            Constants.SERIOUS_BUFFERT_IMEOUT = seriousBufferTimeout;
            return this;
        }

        /**
         * Also in seconds: stalls no longer than this are ignored, so 0.5 drops stalls of 500 ms
         * or less.
         */
        public Builder setLiveSeriousBufferMinBuffer(float seriousBufferMinBuffer) {
            Constants.SERIOUSBUFFER_MIN_BUFFER = seriousBufferMinBuffer;
            return this;
        }


        public Builder setLiveChangeLineNumberLimit(long liveChangeLineNumberLimit) {
            Constants.LIVE_CHANGELINE_NUMBER_LIMIT = liveChangeLineNumberLimit ;
            return this;
        }

        public Builder setIsClearWhenStop(boolean isClearWhenStop) {
            Constants.IS_CLEAR_WHEN_STOP = isClearWhenStop;
            return this;
        }


        /**
         * Same effect as LiveClassManager.setEnvironment: RELOAD runs immediately while the
         * builder is being configured, not at build().
         */
        public Builder setEnvironment(Constants.ENVIRONMENT_VARIABLE environment) {
            Constants.environment = environment;
            Constants.RELOAD();
            return this;
        }




        public MediaFactory build() {
            return new MediaFactory(this);
        }
    }

}
