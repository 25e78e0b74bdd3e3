/*
 * Static entry point that creates a LiveRoomImpl for the given context and starts joining it. When
 * the join info is null, it reports error -6 to the listener instead.
 */
package com.cytato.livecore;

import android.content.Context;

import com.cytato.livecore.context.LiveRoom;
import com.cytato.livecore.context.LiveRoomImpl;
import com.cytato.livecore.context.WCRError;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.listener.WCRLaunchListener;

public class LiveSDK {
    /**
     * 创建房间并加入。
     *
     * @param context 上下文，不能为空
     * @param joinInfo 启动配置参数
     * @param launchListener 启动回调
     * @return 创建的房间
     */
    public static LiveRoom enterRoom(Context context, WCRClassJoinInfo joinInfo, WCRLaunchListener launchListener) {
        // Only the context is mandatory; a null listener just means join errors from a null
        // joinInfo go unreported.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // The room is created and returned even when joining never starts, so callers always
        // receive a non-null room.
        LiveRoomImpl liveRoom = new LiveRoomImpl(context);
        if (joinInfo == null) {
            if (launchListener != null) {
                launchListener.onLaunchError(new WCRError(-6,
                        "joininfo is null"));
            }
        } else {
            liveRoom.joinRoom(joinInfo, launchListener);
        }
        return liveRoom;
    }

}
