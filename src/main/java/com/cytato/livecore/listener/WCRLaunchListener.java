/*
 * Launch progress callback: steps as now of total, then success or a WCRError.
 */
package com.cytato.livecore.listener;

import com.cytato.livecore.context.WCRError;

public interface WCRLaunchListener {

    //进度
    void onLaunchSteps(int now, int total);

    //成功
    void onLaunchSuccess();

    //失败
    void onLaunchError(WCRError error);



}
