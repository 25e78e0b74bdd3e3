/*
 * Static helpers that open screens, each posting an "audio_pause" event of type 12111 on the
 * shared RxBus before launching, which the audio player's subscription turns into a pause. The
 * jumpTo and jumpToForResult overloads return without doing anything when the activity or class is
 * null, and the Bundle versions also when the bundle is null. When isFinish is true, the calling
 * activity is finished right after the launch. startActivity chooses the course screen from a type
 * code and a purchase flag.
 */
package com.sollalix.fangtichinese.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantDetailActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindIntroActivity;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchasedCourseDetailActivity;

/**
 * @Description: 页面跳转
 */

public class ActivityUtils {
    /**
     * 页面跳转
     */
    public static void jumpTo(Activity context, Class<? extends Activity> cls, boolean isFinish) {
        // The early return comes before pauseMusic, so a null argument leaves any audio playing.
        if (context == null || cls == null) return;
        pauseMusic();
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
        if (isFinish) context.finish();
    }

    /**
     * True for null or a zero-length sequence; any non-empty sequence, even a single space, gives
     * false.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0 || str == "") return true;
        else return false;
    }

    /**
     * 页面跳转
     */
    public static void jumpTo(Activity context, Class<? extends Activity> cls, boolean isFinish, Bundle bundle) {
        if (context == null || cls == null || bundle == null) return;
        pauseMusic();
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (isFinish) context.finish();
    }

    /**
     * 页面跳转
     */
    public static void jumpToForResult(Activity context, Class<? extends Activity> cls, boolean isFinish, int requestCode) {
        if (context == null || cls == null) return;
        pauseMusic();
        Intent intent = new Intent(context, cls);
        // requestCode is handed to the platform unchanged and comes back to the caller's
        // onActivityResult.
        context.startActivityForResult(intent, requestCode);
        if (isFinish) context.finish();
    }

    /**
     * 页面跳转
     */
    public static void jumpToForResult(Activity context, Class<? extends Activity> cls, boolean isFinish, int requestCode, Bundle bundle) {
        if (context == null || cls == null || bundle == null) return;
        pauseMusic();
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
        if (isFinish) context.finish();
    }
    /**
     * Routing: type "6" opens HomeFindIntroActivity with id and title; otherwise isBuy "0" opens
     * HomeChantDetailActivity with only the id, and any other isBuy value opens
     * PurchasedCourseDetailActivity with id and title. For example, type "3" with isBuy "1"
     * reaches the purchased detail screen. type and isBuy are compared with equals, so a null
     * value throws NullPointerException.
     */
    public static void startActivity(String isBuy, String type, String courseId, String courseTitle, Context context){
        pauseMusic();
        if(type.equals("6")){
            Intent intent=new Intent(context, HomeFindIntroActivity.class);
            intent.putExtra("courseId",courseId);
            intent.putExtra("courseTitle",courseTitle);
        context.startActivity(intent);
        }else {
            if(isBuy.equals("0")){
                Intent intent=new Intent(context, HomeChantDetailActivity.class);
                intent.putExtra("courseId",courseId);
                context.startActivity(intent);
            }else{
                Intent intent=new Intent(context, PurchasedCourseDetailActivity.class);
                intent.putExtra("courseId",courseId);
                intent.putExtra("courseTitle",courseTitle);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Type 12111 with "audio_pause" is the event that AudioPlayer's subscription answers by
     * calling pause().
     */
    private static void pauseMusic() {
        RxBus.getDefault().post(new MsgEvent<>(12111, "audio_pause"));
    }
}
