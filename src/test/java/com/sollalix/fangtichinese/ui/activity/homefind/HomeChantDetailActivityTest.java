/*
 * Signs a user in and opens the detail screen of course 107. The test waits for the price button
 * to show the loaded price, then checks the title and the number of list rows. Tapping the price
 * opens a PayWayDialog with the same amount written with two decimals, and confirming it starts
 * the payment. The test accepts either toast form the result handler produces, but not the success
 * text. Finally it asks the server through Api.getInfo whether the course counts as bought and
 * expects "0".
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.PayWayDialog;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.signIn;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.start;
import static com.sollalix.fangtichinese.ui.activity.homefind.HomeFindScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The detail page of an unbought course and its purchase, which Alipay's SDK answers unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class HomeChantDetailActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the class so the detail request and the purchase calls get answers.
        StubProxy.start();
    }

    @Test
    public void buyingAnUnboughtCourseEndsUnpaid() {
        signIn("13800000000");
        HomeChantDetailActivity screen = start(HomeChantDetailActivity.class, "courseId", "107");
        TextView price = screen.findViewById(R.id.chant_audio_price);
        // The price label fills only after the course detail has loaded. Waiting on it means the
        // title and list asserted next are already bound.
        waitFor(() -> price.getText().toString().equals("299.0元购买"));
        assertEquals("看图写话 · 系统课", ((TextView) screen.findViewById(R.id.text_chant_title)).getText().toString());
        // The seeded course has two entries in its list.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.text_chant_recycler)).getAdapter().getItemCount());

        price.performClick();
        // The dialog is read straight after the click, with no waiting, so the click must show it
        // at once.
        Dialog payWay = ShadowDialog.getLatestDialog();
        assertTrue(payWay instanceof PayWayDialog);
        assertEquals("¥299.00", ((TextView) payWay.findViewById(R.id.utils_pay_amount)).getText().toString());
        payWay.findViewById(R.id.utils_pay_confirm).performClick();

        // The handler shows "操作取消" for 6001, otherwise Alipay's memo followed by its status code.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String shown = ShadowToast.getTextOfLatestToast();
        // The pattern accepts any text ending in four digits, so the test does not depend on which
        // result code the payment SDK returns here.
        assertTrue(shown, shown.equals("操作取消") || shown.matches(".+\\d{4}"));
        assertFalse(shown.equals("支付成功"));
        // The detail screen stays open after a payment that did not succeed.
        assertFalse(screen.isFinishing());
        // This checks the server side directly: an unpaid attempt must leave the course's isBuy
        // flag at "0".
        assertEquals("0", JSON.parseObject(call(h -> Api.getInfo("107", h, screen)).getData()).getJSONObject("course").getString("isBuy"));
    }
}
