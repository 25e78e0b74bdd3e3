/*
 * Exercises the app's Api login, user-info and refusal paths against the stub backend, which is
 * started once for the class. A login first asks for a code with Api.mobile, reads the issued code
 * back from BackendHandler and exchanges it for a checkCode. loginReadAndUpdateTheUser stores that
 * checkCode in LoginManagers and marks the user logged in, so the later getInfo and updateUserInfo
 * calls run as that user.
 */
package com.sollalix.fangtichinese.httpservice;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.BackendHandler;
import com.sollalix.stubserver.StubProxy;
import com.tsy.sdk.myokhttp.response.ApiResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own Api class against the backend stand-in, through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * All three tests use this one number, so each reads back the code issued for the same phone.
     */
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before any test, since every test here sends real Api requests through it.
        StubProxy.start();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private String loginWithIssuedCode() {
        assertTrue(call(h -> Api.mobile(PHONE, h, context)).getStatus());
        // Must come after Api.mobile, because the code sent is the one the backend issued for that
        // request.
        ApiResponse login = call(h -> Api.login(PHONE, BackendHandler.lastCode(PHONE), h, context));
        assertTrue(login.getMsg(), login.getStatus());
        // The checkCode in the login data is what the caller stores to act as the logged-in user.
        return JSON.parseObject(login.getData()).getString("checkCode");
    }

    @Test
    public void loginReadAndUpdateTheUser() {
        String checkCode = loginWithIssuedCode();
        // Both steps mirror what UiSteps.login does after a login.
        LoginManagers.getInstance().setString(context, "checkCode", checkCode);
        LoginManagers.getInstance().login(context);

        ApiResponse info = call(h -> Api.getInfo(h, context));
        assertTrue(info.getMsg(), info.getStatus());
        assertEquals(PHONE, JSON.parseObject(info.getData()).getString("mobile"));

        assertTrue(call(h -> Api.updateUserInfo("Xiaoming", "Wang Ming", "No.1 School", h, context)).getStatus());
        JSONObject changed = JSON.parseObject(call(h -> Api.getInfo(h, context)).getData());
        assertEquals("Xiaoming", changed.getString("nickname"));
        assertEquals("No.1 School", changed.getString("school"));
    }

    @Test
    public void callWithoutLoginIsRefused() {
        // Clears any login left in the LoginManagers singleton, so the refusal does not depend on
        // test order.
        LoginManagers.getInstance().loginOut(context);
        ApiResponse info = call(h -> Api.getInfo(h, context));
        assertFalse(info.getStatus());
        // A refusal must still carry a message, not only a false status.
        assertFalse(info.getMsg().isEmpty());
    }

    @Test
    public void wrongCodeIsRefused() {
        assertTrue(call(h -> Api.mobile(PHONE, h, context)).getStatus());
        // Always differs from the issued code: if that was 000000 the test sends 111111, otherwise
        // 000000.
        String wrong = BackendHandler.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        ApiResponse login = call(h -> Api.login(PHONE, wrong, h, context));
        assertFalse(login.getStatus());
    }
}
