package com.cytato.liveclass;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchasedCourseDetailInfoActivity;
import com.sollalix.fangtichinese.ui.UiSteps;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.BackendHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The student's way into lesson 1012's live room (as the lesson screen's enter button opens it), and the host's part while there. */
final class LiveClassEntry {
    static final String PHONE = "13800000000";
    static final String STUDENT = "1001";
    /** Lesson 1012 of course 101 (live now, teacher t1); its room is the class id and the institution. */
    static final String ROOM = "1012_7";

    private LiveClassEntry() {
    }

    static ActivityController<ThreePartsClassRoomActivity> enter() {
        return enter(null);
    }

    /**
     * Signs in as the app does (token, when given, replaces the user's cached token), opens lesson 1012's screen, taps
     * its enter button and opens the room the app asks for.
     */
    static ActivityController<ThreePartsClassRoomActivity> enter(String token) {
        Context context = RuntimeEnvironment.getApplication();
        call(h -> Api.mobile(PHONE, h, context));
        String checkCode = JSON.parseObject(call(h -> Api.login(PHONE, BackendHandler.lastCode(PHONE), h, context)).getData()).getString("checkCode");
        LoginManagers.getInstance().setString(context, "checkCode", checkCode);
        LoginManagers.getInstance().login(context);
        UserInfoBean.UserBean user = JSON.parseObject(call(h -> Api.getInfo(h, context)).getData(), UserInfoBean.UserBean.class);
        if (token != null) {
            user.setToken(token);
        }
        ACache.get(context).put("UserInfo", user);

        ActivityController<PurchasedCourseDetailInfoActivity> lessonScreen = Robolectric.buildActivity(PurchasedCourseDetailInfoActivity.class,
                new Intent().putExtra("scheduleId", "1012")).setup();
        PurchasedCourseDetailInfoActivity lesson = lessonScreen.get();
        waitFor(() -> lesson.findViewById(com.sollalix.fangtichinese.R.id.layout_detail_info_hudong).isShown());
        UiSteps.sleep(1100); // CommonClassRoom.joinRoom ignores a second join within a second
        lesson.findViewById(com.sollalix.fangtichinese.R.id.image_interact_course).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(lesson).getNextStartedActivity()) != null);
        assertEquals(ThreePartsClassRoomActivity.class.getName(), opened[0].getComponent().getClassName());
        lessonScreen.pause().stop();
        return Robolectric.buildActivity(ThreePartsClassRoomActivity.class, opened[0]).setup();
    }

    /** Runs the services the app started since the last call, as the system would. */
    static void runStartedServices() throws ClassNotFoundException {
        Intent started;
        for (int id = 1; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; id++) {
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, started).create().startCommand(0, id);
        }
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (at most 20 s). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
