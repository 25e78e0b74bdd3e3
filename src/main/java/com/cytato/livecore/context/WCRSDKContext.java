/*
 * Read-only view of the session state a room shares: the Android context, join info, chat
 * configuration and room-level configuration.
 */
package com.cytato.livecore.context;

import android.content.Context;

import com.cytato.liveclass.entity.ChatConfig;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.livecore.entity.WCRClassJoinInfo;

public interface WCRSDKContext {
    Context getContext();

    WCRClassJoinInfo getJoinRoomInfo();

    ChatConfig getChatConfig();

    RoomLevelConfigInfo getRoomLevelConfigInfo();
}
