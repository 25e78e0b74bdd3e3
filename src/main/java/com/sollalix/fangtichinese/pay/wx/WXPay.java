/*
 * Wraps the WeChat open SDK for in-app payment through one static IWXAPI shared by the whole app.
 * initApi must run first to create and register that client with the app id.
 * isWXAppInstalledAndSupported and pay read it afterwards, and pay does nothing while it is still
 * null. pay copies the server's signed order fields from a map into a PayReq and hands it to the
 * WeChat client, and this class never sees the payment's outcome.
 */
package com.sollalix.fangtichinese.pay.wx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class WXPay {
    public static IWXAPI wxApi;

    public static void initApi(Context context, String baseWxAppId) {
        wxApi = WXAPIFactory.createWXAPI(context, baseWxAppId, false);
        wxApi.registerApp(baseWxAppId);
    }

    /**
     * 判断微信是否能调用支付权限
     */
    public static boolean isWXAppInstalledAndSupported() {
        boolean bIsWXAppInstalledAndSupported = false;
        // If the SDK reports WeChat missing or unsupported, the code falls back to scanning
        // installed packages. A package named com.tencent.mm, matched ignoring case, is then
        // enough to return true.
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            return bIsWXAppInstalledAndSupported = true;
        } else {
            PackageManager pManager = SollaLixApplication.context.getPackageManager();
            List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        bIsWXAppInstalledAndSupported = true;
                        break;
                    }
                }
            }
        }
        return
         bIsWXAppInstalledAndSupported;
    }

    public static void
    pay(Map<String, String> info) {
        if (wxApi != null) {
            PayReq req = new PayReq();
            // Keys are the lowercase field names of the signed order; a missing key leaves that
            // PayReq field null.
            req.appId = info.get("appid");
            req.partnerId = info.get("partnerid");
            req.prepayId = info.get("prepayid");
            req.packageValue = info.get("package");
            req.nonceStr = info.get("noncestr");
            req.timeStamp = info.get("timestamp");
            req.sign = info.get("sign");
            Logger.e("WXPay"+info.toString());
            // sendReq only passes the request to the WeChat app; nothing here reports whether the
            // payment succeeded.
            wxApi.sendReq(req);
        }
    }
}
