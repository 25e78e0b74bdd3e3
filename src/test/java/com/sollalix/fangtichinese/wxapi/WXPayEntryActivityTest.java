/*
 * Robolectric test of WXPayEntryActivity's handling of a cancelled payment. It stores the app id
 * and pay method, then builds a PayResp with ERR_USER_CANCEL and packs it into the bundle of an
 * MMessageActV2 send aimed at WXPayEntryActivity. The send goes out from a context that reports
 * WeChat's package name. The intent captured from that send starts the activity, which must then
 * show the 支付取消 toast and be finishing.
 */
package com.sollalix.fangtichinese.wxapi;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.fangtichinese.utils.LoginManagers;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A WeChat pay result, sent through the WeChat SDK's own message channel from WeChat's package, to WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Test
    public void cancelledPaymentEndsInThePayCancelledMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // What the screen that starts a WeChat payment stores first: the app id and which payment this is.
        LoginManagers.getInstance().setString(app, "appId", "wx-app-id");
        LoginManagers.getInstance().setString(app, "pay_method", "videoPay");

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "prepay-1"; // errStr stays null, as WeChat leaves it
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapper overrides only getPackageName, so send sees WeChat's package as the sender.
        // Every other call still reaches the Robolectric application.
        ContextWrapper weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // The test requires send to report success. Robolectric records the started intent instead
        // of launching it, so the intent is taken back from the application's shadow.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent delivered = shadowOf(app).getNextStartedActivity();

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // isFinishing is true only once the activity has called finish(), here after it handled
        // the response during setup.
        assertTrue(entry.isFinishing());
    }
}
