/* Stand-in for the served WeChat open SDK's IWXAPI (com.tencent.mm.opensdk 6.8.0), the same interface with the one
   member the app calls that 6.8.0 no longer has: isWXAppSupportAPI(), answered from getWXAppSupportAPI(). */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.utils.ILog;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean registerApp(String appId, long flags);

    void unregisterApp();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);

    void detach();

    void setLogImpl(ILog log);

    /** True when the installed WeChat supports payment. */
    default boolean isWXAppSupportAPI() {
        return getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
