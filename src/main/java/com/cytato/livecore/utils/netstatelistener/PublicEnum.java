package com.cytato.livecore.utils.netstatelistener;

/**
 * 管理来自外部的所有需要关心的enum
 *
 */
public interface PublicEnum {
    /**
     * Simplified network states. StateControlWrapper reports Ethernet as WIFI and any missing or
     * unavailable network as OFF.
     */
    enum NetState {
        OFF , WIFI , DATA
    }

    /**
     * 播放器类操作命令
     */
    public enum PlayerOperate {
        INVALID , // 默认状态无意义
        PLAY ,    // 发送播放指令
        PAUSE ,   // 发送暂停指令
        STOP      // 发送停止指令
    }

    /**
     * 播放器类当前状态
     */
    public enum PlayerState {
        NOTINIT ,	  // 播放器没创建的状态
        INIT ,        // 播放器创建了
        PREPARING ,   // 播放器在异步设置播放器数据源的过程中
        READY ,       // 播放器准备好播放了
        START ,       // 播放器在播放中
        PAUSE ,       // 播放器暂停播放
        RELEASE       // 播放器销毁了
    }

}
