/*
 * Checks gold store jobs against the stub server. A coupon trade lowers the balance by 50 and
 * appears in the exchange and detail lists. A trade beyond the balance is refused, leaving the
 * balance and the exchange list unchanged. A physical good goes through the address form, and a
 * wrapping handler captures the trade request to check the region fields sent. storeGold reopens
 * the store to read the balance the server now reports.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sollalix.fangtichinese.R;
import com.sollalix.stubserver.StubHandler;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitUntil;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.login;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.tapTarget;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.text;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Gold store jobs: the stand-in server deducts gold on credit/trade and lists the trade under credit/my and credit/detail. */
@RunWith(RobolectricTestRunner.class)
public class MineGoldStoreActivityTest {
    /**
     * Item labels, used both to wait for the list to load and to find the row to tap.
     */
    private static final String COUPON = "课程优惠券(满100减20)";
    private static final String BOOK = "方体语文练习册";
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The gold shown by a freshly opened store. */
    private static int storeGold() {
        // Opens a fresh store so the balance comes from a new load, not from the screen that made
        // the trade.
        MineGoldStoreActivity store = open(MineGoldStoreActivity.class);
        waitForText(store, COUPON);
        // The title view holds only the number; any other text makes parseInt throw.
        return Integer.parseInt(text(store, R.id.gold_store_title));
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tradeLowersTheGoldAndAppearsInMyExchanges() {
        // This user has enough gold for the coupon; the refusal test uses a user with 40.
        login(context, "13800000002");
        MineGoldStoreActivity store = open(MineGoldStoreActivity.class);
        waitForText(store, COUPON);
        int before = Integer.parseInt(text(store, R.id.gold_store_title));
        tapTarget(store, COUPON).performClick();
        waitForToast("兑换成功");

        // The trade took 50 gold; for example, 200 before gives 150 in the reopened store.
        assertEquals(before - 50, storeGold());
        waitForText(open(MineGoldExchangeActivity.class), COUPON);
        // The detail list names the entry "兑换" plus the item label.
        waitForText(open(MineGoldDetailActivity.class), "兑换" + COUPON);
    }

    @Test
    public void tradeBeyondTheBalanceIsRefused() {
        login(context, "13800000003");
        MineGoldStoreActivity store = open(MineGoldStoreActivity.class);
        waitForText(store, COUPON);
        // 40 gold is below the 50 the coupon takes.
        assertEquals("40", text(store, R.id.gold_store_title));
        tapTarget(store, COUPON).performClick();
        waitForToast("金币不足");

        assertEquals(40, storeGold());
        MineGoldExchangeActivity exchanges = open(MineGoldExchangeActivity.class);
        // Waits for the page-state view to show, then checks that no coupon row exists; tapTarget
        // returns null when nothing matches.
        waitUntil(() -> exchanges.findViewById(R.id.base_page_state).getVisibility() == View.VISIBLE);
        assertNull(tapTarget(exchanges, COUPON));
    }

    @Test
    public void physicalGoodIsSentToThePickedAddress() {
        login(context, "13800000002");
        MineGoldStoreActivity store = open(MineGoldStoreActivity.class);
        waitForText(store, BOOK);
        tapTarget(store, BOOK).performClick();
        // Tapping a physical good starts the convert form, whose intent is taken and built by
        // hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MineGoldConvertActivity convert = Robolectric.buildActivity(MineGoldConvertActivity.class, next).setup().get();
        ((EditText) convert.findViewById(R.id.et_person_store)).setText("李小红");
        ((EditText) convert.findViewById(R.id.et_phone_store)).setText("13800000002");
        // Opens the address picker; confirming its default selection fills the joined province,
        // city and district.
        convert.findViewById(R.id.layout_choose_adress).performClick();
        waitForText(convert, "确定");
        tapTarget(convert, "确定").performClick();
        assertEquals("北京市北京市海淀区", text(convert, R.id.tv_adress_store));
        ((EditText) convert.findViewById(R.id.et_adress_store)).setText("学院路1号");
        // Keeps the registered handler so it can be wrapped now and put back afterwards.
        StubHandler api = StubProxy.handler("api.lessons.example");
        Map<String, String> order = new ConcurrentHashMap<>();
        // Copies the params of /credit/trade requests into the map and forwards every request to
        // the original handler; the map is concurrent because the handler may run on a server
        // thread.
        StubProxy.register("api.lessons.example", request -> {
            if (request.path.startsWith("/credit/trade")) order.putAll(request.params());
            return api.handle(request);
        });
        // The finally block restores the original handler even if the wait fails, so later tests
        // see the normal server.
        try {
            convert.findViewById(R.id.but_buy_store).performClick();
            waitUntil(convert::isFinishing);
        } finally {
            StubProxy.register("api.lessons.example", api);
        }
        // provinceCode carries a JSON object that must hold city and district keys.
        JSONObject region = JSON.parseObject(order.get("provinceCode"));
        assertNotNull(region.get("city"));
        assertNotNull(region.get("district"));

        waitForText(open(MineGoldExchangeActivity.class), BOOK);
    }
}
