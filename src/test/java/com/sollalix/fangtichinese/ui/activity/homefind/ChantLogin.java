/*
 * Logs a phone number in through the app's own Api calls and stores the result where the app reads
 * it. Api.mobile asks the backend for a code. BackendHandler.lastCode reads that code back, and
 * Api.login trades it for the user data. The parsed UserInfoBean's user goes into ACache under
 * "UserInfo" and its check code into LoginManagers, and only then is the login flag set.
 * Api.mobile must succeed first, because lastCode reads the code that call produced.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.BackendHandler;
import com.tsy.sdk.myokhttp.response.ApiResponse;

import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static org.junit.Assert.assertTrue;

/** Test helper: logs a seeded user in through Api.mobile/Api.login and keeps the session as VerificationCodeActivity does. */
final class ChantLogin {
    /**
     * Only the static method is used, so the constructor is private.
     */
    private ChantLogin() {
    }

    static void as(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(call(h -> Api.mobile(phone, h, context)).getStatus());
        ApiResponse login = call(h -> Api.login(phone, BackendHandler.lastCode(phone), h, context));
        // The server's message is the assertion text, so a refused login reports why it failed.
        assertTrue(login.getMsg(), login.getStatus());
        UserInfoBean bean = JSON.parseObject(login.getData(), UserInfoBean.class);
        ACache.get(context).put("UserInfo", bean.getUser());
        LoginManagers.getInstance().setString(context, "checkCode", bean.getCheckCode());
        // The login flag is set last, after the cached user and the check code are in place.
        LoginManagers.getInstance().login(context);
    }
}
