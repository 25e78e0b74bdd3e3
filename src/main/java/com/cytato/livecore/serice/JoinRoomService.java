/*
 * Runs the network sequence that comes before entering a live class, then joins the message
 * channel. requestRoomData chains four calls, each started from the previous reply. The user
 * configuration supplies the business server URL for the room configuration, which is stored in
 * the SDK context before the award request. The award is stored before the chat configuration
 * request. joinRoom subscribes to that chain, stores the chat configuration and hands over to
 * msgJoinRoom, which initialises the message channel with it and reports the outcome to the launch
 * listener.
 */
package com.cytato.livecore.serice;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.api.APIService;
import com.cytato.livecore.context.LiveRoom;
import com.cytato.livecore.context.LiveRoomImpl;
import com.cytato.livecore.context.WCRError;
import com.cytato.livecore.entity.Award;
import com.cytato.liveclass.entity.ChatConfig;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.liveclass.entity.UserLevelConfigInfo;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.listener.WCRLaunchListener;
import com.cytato.livecore.manager.MsgChannelManager;
import com.cytato.livecore.manager.MsgSendManager;
import com.cytato.livecore.request.RequestParam;
import com.cytato.livecore.utils.ApiUtils;
import com.cytato.livecore.utils.RetryWhen;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class JoinRoomService {


    public Observable<ChatConfig> requestRoomData(final LiveRoom liveRoom){
        // The join info is read once here and captured by every step below, so all requests use
        // the same class and user.
        final WCRClassJoinInfo wcrClassJoinInfo = liveRoom.getWcrsdkContext().getJoinRoomInfo();
        final APIService apiService = ApiUtils.getAPIService();
        // Network work runs on the io scheduler; only the final result is moved to the main
        // thread.
        return apiService.requestUserConfigure(RequestParam.getUserInfoParam(wcrClassJoinInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserLevelConfigInfo, ObservableSource<RoomLevelConfigInfo>>() {
                    @Override
                    public ObservableSource<RoomLevelConfigInfo> apply(UserLevelConfigInfo userLevelConfigInfo) throws Exception {
                        // The room configuration URL is not fixed: it is the business server URL
                        // from the user configuration reply plus "/service/ini/class".
                        String url = userLevelConfigInfo.getData().getBusinessServerUrl();
                        return apiService.requestRoomLevelConfigInfo(url+ "/service/ini/class", RequestParam.getRoomInfoParam(wcrClassJoinInfo));
                    }
                })
                .flatMap(new Function<RoomLevelConfigInfo, ObservableSource<Award>>() {
                    @Override
                    public ObservableSource<Award> apply(RoomLevelConfigInfo roomLevelConfigInfo) throws Exception {
                        liveRoom.getWcrsdkContext().setRoomLevelConfigInfo(roomLevelConfigInfo);
                        return apiService.requestAward(wcrClassJoinInfo.getClassInfo().getClassID(), wcrClassJoinInfo.getUser().getUserId());
                    }
                })
                .flatMap(new Function<Award, ObservableSource<ChatConfig>>() {
                    @Override
                    public ObservableSource<ChatConfig> apply(Award award) throws Exception {
                        liveRoom.getWcrsdkContext().setAward(award);
                        return apiService.requestChart(RequestParam.getChatParam(wcrClassJoinInfo));
                    }
                })
                .retryWhen(new RetryWhen())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public void joinRoom(final LiveRoomImpl liveRoom, final WCRLaunchListener launchListener){
        requestRoomData(liveRoom)
            .subscribe(new Observer<ChatConfig>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ChatConfig value) {
                    // Stored before msgJoinRoom because msgJoinRoom reads the chat configuration
                    // back from the context to initialise the channel.
                    liveRoom.getWcrsdkContext().setChatConfig(value);
                    // 存储, 以好在socket的imp里面使用
                    msgJoinRoom(liveRoom, launchListener);
                }

                @Override
                public void onError(Throwable e) {
                    // Any error from the chain that gets past the retry is reported as a room
                    // server failure with the throwable's message.
                    launchListener.onLaunchError(new WCRError(WCRError.CODE_ERROR_ROOMSERVER_FAILED, e.getMessage()));
                }

                @Override
                public void onComplete() {

                }
            });
    }

    private void msgJoinRoom(final LiveRoomImpl liveRoom, final WCRLaunchListener launchListener){
        final WCRClassJoinInfo wcrClassJoinInfo = liveRoom.getWcrsdkContext().getJoinRoomInfo();
        // init receives the chat configuration data before the listener is registered and the join
        // request is sent on the same singleton.
        MsgChannelManager.getInstance().init(liveRoom.getWcrsdkContext().getChatConfig().getData());
        MsgChannelManager msgChannel = MsgChannelManager.getInstance();
        // Registered before joinRoom, so messages under "Stream" that arrive once the join is
        // accepted already reach the live room.
        msgChannel.registeMsgListener("Stream", liveRoom);
        msgChannel.joinRoom(wcrClassJoinInfo, new MsgChannelManager.JoinListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                if(retstr.isSuccess()){
                    Logger.d("msgJoinRoom-->"+retstr);
                    // Success is reported to the listener first; the join notice to the teacher
                    // goes out afterwards with the same join info.
                    launchListener.onLaunchSuccess();
                    MsgSendManager.getInstance().sendJoinToTeacher(wcrClassJoinInfo);
                } else {
                    // A failed join reply is mapped to the chat server connection error code,
                    // carrying the reply's error message.
                    launchListener.onLaunchError(new WCRError(WCRError.CODE_ERROR_CHATSERVER_LOSE_CONNECTION, retstr.getErrorMsg()));
                }
            }
        });
    }

}
