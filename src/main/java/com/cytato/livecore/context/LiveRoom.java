/*
 * Declares what a classroom session offers its callers: the per-room view models, the join service
 * and the shared SDK context, a factory for a media player bound to two layouts, two ways to
 * leave, and a call that broadcasts a newly published stream to the room.
 */
package com.cytato.livecore.context;

import android.widget.FrameLayout;

import com.cytato.livecore.serice.JoinRoomService;
import com.cytato.livecore.viewmodels.ChatVM;
import com.cytato.livecore.viewmodels.DocListVM;
import com.cytato.livecore.viewmodels.OnlineUserVM;
import com.cytato.livecore.viewmodels.StreamVM;
import com.cytato.livecore.viewmodels.UserStateVM;
import com.cytato.livecore.wrapper.IMediaCallback;
import com.cytato.livecore.wrapper.IMediaPlayer;

public interface LiveRoom {


    StreamVM getStreamVM();

    IMediaPlayer initMediaPlayer(FrameLayout localvideoLayout, FrameLayout loadingLayout,String streamType, IMediaCallback iMediaCallback);

    ChatVM getChatVM();

    DocListVM getDocListVM();

    void leaveRoom();

    void leave();

    WCRSDKContextImpl getWcrsdkContext();

    JoinRoomService getJoinRoomService();

    OnlineUserVM getOnlineUserVM();

    UserStateVM getUserStateVM();
    /**
     * 推流成功后发推流命令
     */
    void sendAddStream(String streamType) ;
}
