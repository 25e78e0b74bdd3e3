package com.cytato.liveclass.entity;

/**
 * Description:放置app中适用的几个枚举类型
 */

public interface PublicEnum {

    /**
     * INVALID comes first, so it is the lowest ordinal.
     */
    enum PlayerOperate {
        INVALID,
        //播放
        PLAY,
        //暂停
        PAUSE,
        //停止
        STOP
    }
    //播放器状态
    enum PlayerState {
        NOTINIT,
        INIT,
        PREPARING,
        READY,                //准备好了
        START,            //开始播放
        PAUSE,            //暂停
        RELEASE,        //释放了播放器
        LOADERROR,     //加载失败

    }

    //网络状态
    enum NetState {
        /**
         * Initial state in ClassRoomStatus; canHandUp treats WIFI and DATA alike.
         */
        OFF,
        WIFI,
        DATA
    }
}
