/*
 * Tests changing the avatar. It logs in, grants camera permission and opens the header screen with
 * the current avatar URL, then picks "拍照". It plays both the camera and the crop screen by writing
 * a JPEG where each request asked and answering OK. It then waits until the cached user info shows
 * a new avatar, and checks that the server's getInfo agrees and ends in ".jpg".
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.FileUtil;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.login;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.tapTarget;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitForText;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePersonHeaderActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    /** Plays the camera or the crop screen: writes a picture where the request asked for it and answers OK. */
    private static void answerWithPicture(Activity activity, String action) throws Exception {
        // Takes the next for-result request and checks its action, so answers must come in the
        // order the screen asks.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // EXTRA_OUTPUT is the Uri the requester will read the picture from.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content Uri is the app's FileProvider over its cache folder (file_paths.xml).
        File file = "file".equals(output.getScheme()) ? new File(output.getPath()) : new File(FileUtil.getCachePath(activity), output.getLastPathSegment());
        // A blank 300×300 bitmap compressed as JPEG at quality 90 gives a real image file to
        // upload.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The answer carries an empty intent, so the requester has to read the picture from the
        // Uri it supplied.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void takenPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        login(context, "13800000003");
        // Avatar URL cached under "UserInfo" before the change, compared against later.
        String before = ((UserInfoBean.UserBean) ACache.get(context).getAsObject("UserInfo")).getHeadimgurl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MinePersonHeaderActivity header = Robolectric.buildActivity(MinePersonHeaderActivity.class,
                new Intent(context, MinePersonHeaderActivity.class).putExtra("userHeader", before)).setup().get();
        // Waits for the dialog shown when the screen opens to close before tapping.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        header.findViewById(R.id.layout_header_more).performClick();
        waitForText(header, "拍照");
        tapTarget(header, "拍照").performClick();
        // Answers the camera first, then the crop request that follows it.
        answerWithPicture(header, MediaStore.ACTION_IMAGE_CAPTURE);
        answerWithPicture(header, "com.android.camera.action.CROP");

        // The cached avatar changes once the upload has finished.
        waitUntil(() -> !before.equals(((UserInfoBean.UserBean) ACache.get(context).getAsObject("UserInfo")).getHeadimgurl()));
        String avatar = JSON.parseObject(call(h -> Api.getInfo(h, context)).getData()).getString("headimgurl");
        // The server's avatar must match the cached one.
        assertEquals(((UserInfoBean.UserBean) ACache.get(context).getAsObject("UserInfo")).getHeadimgurl(), avatar);
        assertTrue(avatar, avatar.endsWith(".jpg"));
    }
}
