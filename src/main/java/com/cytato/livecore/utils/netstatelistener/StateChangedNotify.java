/*
 * Callback that receives the new coarse network state whenever it changes.
 */
package com.cytato.livecore.utils.netstatelistener;

import com.cytato.liveclass.entity.PublicEnum;

/**
 * 定义了当状态有变化时，回调通知的接口
 *
 */
public interface StateChangedNotify {

    void netStateChanged(PublicEnum.NetState state);
}
