/*
 * Checks the teacher page's QR code. The test logs in and fetches the operator record from the
 * stub API. It passes that record to the page as the "operator" extra, then waits until the Fresco
 * drawee holds an image. Finally it checks the drawable's size and the view's layout size.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanOperator;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.login;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;

/** The teacher page's QR code, loaded by Fresco from the file storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // windows are shown, as on a device: a drawee loads its image only while visible
public class MineTeacherActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void theQrCodeIsShownAtTheImagesSize() {
        login(context, "13800000000");
        // The operator comes from the server, as the page would receive it, so the image it names
        // is one the stub file storage serves.
        BeanOperator operator = JSON.parseObject(call(h -> Api.getOperator(h, context)).getData(), BeanOperator.class);
        Intent intent = new Intent(context, MineTeacherActivity.class).putExtra("operator", operator);
        MineTeacherActivity teacher = Robolectric.buildActivity(MineTeacherActivity.class, intent).setup().get();
        SimpleDraweeView qrcode = teacher.findViewById(R.id.image_opera_header);
        // `hasImage` becomes true only once the final image is set; `waitUntil` keeps the looper
        // running meanwhile.
        waitUntil(() -> qrcode.getHierarchy().hasImage());

        Drawable image = qrcode.getTopLevelDrawable().getCurrent(); // the hierarchy's layers, sized by the one image set
        // Intrinsic size is the bitmap's own pixel size, independent of how the view scales it.
        assertEquals(120, image.getIntrinsicWidth()); // qrcode.png, 120 x 120
        assertEquals(120, image.getIntrinsicHeight());
        int width = teacher.getResources().getDisplayMetrics().widthPixels;  // the layout says 200dp x 200dp
        // Both layout params equal the screen width in pixels, so the screen replaces the layout's
        // size at runtime with a square as wide as the display.
        assertEquals(width, qrcode.getLayoutParams().width);
        assertEquals(width, qrcode.getLayoutParams().height);
    }
}
