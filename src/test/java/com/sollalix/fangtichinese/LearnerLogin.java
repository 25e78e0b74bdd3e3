package com.sollalix.fangtichinese;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.BackendHandler;

import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ApiCalls.call;

/** Test helper: logs a phone number in with the code the stand-in sent, and keeps the session as VerificationCodeActivity does. */
public final class LearnerLogin {
    private LearnerLogin() {
    }

    public static UserInfoBean.UserBean as(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        // The code request comes first, because the login on the next line reads back the code it
        // produced through lastCode(phone).
        call(h -> Api.mobile(phone, h, context));
        UserInfoBean bean = JSON.parseObject(call(h -> Api.login(phone, BackendHandler.lastCode(phone), h, context)).getData(), UserInfoBean.class);
        ACache.get(context).put("UserInfo", bean.getUser());
        LoginManagers.getInstance().setString(context, "checkCode", bean.getCheckCode());
        LoginManagers.getInstance().login(context);
        return bean.getUser();
    }
}
