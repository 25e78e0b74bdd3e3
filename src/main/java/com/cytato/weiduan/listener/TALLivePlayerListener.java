package com.cytato.weiduan.listener;

import com.cytato.weiduan.player.ITALLivePlayer;
import com.cytato.weiduan.player.TALPlayerStaticsModel;

/**
 * Callbacks of TalLivePlayer to its host.
 */
public interface TALLivePlayerListener {
    void onStatusChanged(ITALLivePlayer.TALLivePlayerStatus status);

    void onPlayError(ITALLivePlayer.TALLivePlayerError error);

    void onStaticsRate(TALPlayerStaticsModel staticsModel);

    /**
     * reason is given only for the automatic line-change events.
     */
    void onPlayerEvent(ITALLivePlayer.TALLivePlayerEvent event, ITALLivePlayer.PlayerAutoChangeLineReason... reason);
}
