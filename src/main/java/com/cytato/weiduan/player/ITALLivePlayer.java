/*
 * Contract for a live-stream player that plays one of several lines, switches lines by hand or
 * automatically, reports buffering stalls and carries user, project and version tags. Nested enums
 * name the reasons for an automatic switch, the error kinds, playback statuses and events, and how
 * the current connection was chosen.
 */
package com.cytato.weiduan.player;

import java.util.List;

public interface ITALLivePlayer {


    void setLineInfoList(List<LineInfo> lineInfos);//接口更新LineInfoList

    void setResolutionList(List<LineInfo> resolutionList);//接口更新清晰度

    void setResolution(String resolution);//设置清晰度


    void setBufferReportEnable(boolean bBufferReportEnable);//卡顿上报开关 true 开 false 关


    void setAutoChangeLineEnable(boolean bAutoChangeLineEnable);//自动切换线路开关


    void manualChangeLine(LineInfo selectedLineInfo);//手动切换线路


    LineInfo getCurrentLineInfo();//获取当前LineInfo


    void play();//开始播放


    void mute(boolean bIsMute);//静音开关

    boolean isMuted();//获取静音开关

    void stop();//停止播放

    void destroy();//销毁播放器，释放资源

    boolean isPlaying();//获取播放状态

    void setUserId(String userId);//用户id

    void setProjectId(String projectId);//项目id

    void setVersion(String version);//版本号




    /**
     * Each reason carries a fixed integer from 1 to 8, read through getValue. It is reported as
     * that number rather than as its declaration position.
     */
    enum  PlayerAutoChangeLineReason{
        PlayerAutoChangeLineReasonConnectTimeout(1),
        PlayerAutoChangeLineReasonFirstVideoSizeTimeout(2),
        PlayerAutoChangeLineReasonUpdateTimeout(3),



        PlayerAutoChangeLineReasonBufferTimeout(4),

        PlayerAutoChangeLineReasonConnectStreamFailedError(5),
        PlayerAutoChangeLineReasonBadStreamError(6),
        PlayerAutoChangeLineReasonEndOfStreamError(7),
        PlayerAutoChangeLineReasonInternalError(8); //播放器内部出现错误

        private final int value;

        PlayerAutoChangeLineReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * These constants have no explicit values, so ordinal() follows declaration order. Inserting
     * or reordering constants changes the ordinals of the later ones.
     */
    enum TALLivePlayerError{
        TALLivePlayerErrorUnknown,  //播放器未知错误
        TALLivePlayerErrorNoError,  //播放器无错误
        TALLivePlayerErrorInternalError, //播放器内部出现错误
        TALLivePlayerErrorConnectStreamFailed, //连接视频流失败
        TALLivePlayerErrorBadStream,
        TALLivePlayerErrorEndOfStream //视频流传送意外终止
    }


    enum TALLivePlayerStatus {
        TALLivePlayerStatusStarted,
        TALLivePlayerStatusStartBuffering,
        TALLivePlayerStatusStopBuffering,
        TALLivePlayerStatusStopped,
        TALLivePlayerStatusVideoSize,// 视频宽高
        TALLivePlayerStatusNetworkConnected, //连接上了服务
        TALLivePlayerStatusFirstPacket //播放器收到服务器送回的第一个数据包
    }

    /**
     * As with the error enum, only declaration order distinguishes these constants, so any code
     * that depends on ordinals breaks if they are reordered.
     */
    enum TALLivePlayerEvent {
        TALLivePlayerEventUnknown,  //未知事件
        TALLivePlayerEventSeriousBuffer, //严重卡顿
        TALLivePlayerEventManualChangeLineSuccess, //手动切换线路成功
        TALLivePlayerEventManualChangeLineTimeout, //手动切换线路超时
        TALivePlayerEventReplayTimeout,  //回放超时
        TALLivePlayerEventAutoChangeLineStart, //自动切换线路开始
        TALLivePlayerEventAutoChangeLineSuccess, //自动切换线路成功
        TALLivePlayerEventAutoChangeLineOverTimes
    }

    /**
     * Records whether the current connection came from the default line, a manual change or an
     * automatic change.
     */
    enum CurrentConnectType{
        ConnectTypeDefault,
        ConnectTypeManual, //手动切换
        ConnectTypeAuto //自动切换
    }

}
