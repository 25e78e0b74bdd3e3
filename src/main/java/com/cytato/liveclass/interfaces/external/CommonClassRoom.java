/*
 * Validates the user ID in a class-join request and ignores repeat taps within a second. It then
 * opens the playback screen for a finished class or the live classroom otherwise, passing the join
 * info under the key "joinInfo". A separate entry opens the comment screen when the user has a
 * token. The tap guard is static state shared by every caller in the process.
 */
package com.cytato.liveclass.interfaces.external;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.ui.activity.CommentLiveClassActivity;
import com.cytato.liveclass.ui.activity.PlayBackVideoActivity;
import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.IntentUtils;
import com.cytato.liveclass.utils.ToastUtils;

public class CommonClassRoom {

    //注意 防止按钮连续点击操作
    private static long lastClickTime;

    /**
     * 加入教室
     */
    public static void joinRoom(Context ctx, WCRClassJoinInfo joinInfo) {
        // A null request is dropped silently, with no toast.
        if (joinInfo == null)
            return;
        String uid = joinInfo.getUser().getUserId();
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.show(ctx,"用户ID为空");
            Logger.d("用户ID为空");
            return;
        } else {
            //判断userId是否合法
            try {
                // The ID must survive int parsing unchanged and be positive. "abc" or "3000000000"
                // throw and are caught below, and "0" and "-5" fail the sign test. "+12" or "007"
                // parse to 12 or 7, whose text differs from the input, so they are rejected too.
                int uidInt = Integer.parseInt(uid);
                if (uidInt > 0) {
                    String uidString = String.valueOf(uidInt);
                    if (!uidString.equals(uid)) {//很可能有特殊字符
                        ToastUtils.show(ctx,"用户ID不合法");
                        Logger.d("用户ID不合法");
                        return;
                    } else {//第一个字符不能为0
                        // Catches a leading zero in a multi-digit ID such as "05". A lone "0"
                        // never reaches here because it fails the positive test.
                        if (uid.length() > 1) {
                            String a = String.valueOf(uid.charAt(0));
                            if ("0".equals(a)) {
                                ToastUtils.show(ctx,"用户ID不合法");
                                Logger.d("用户ID不合法");
                                return;
                            }
                        }

                    }
                } else {
                    ToastUtils.show(ctx,"用户ID不合法");
                    Logger.d("用户ID不合法");
                    return;
                }

            } catch (Exception e) {
                ToastUtils.show(ctx,"用户ID不合法");
                Logger.d("用户ID不合法");
                e.printStackTrace();
                return;
            }
        }
        // The tap guard runs only after validation, so a rejected ID does not reset the one-second
        // window.
        if (isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("joinInfo", joinInfo);
        // Only CLASS_OVER routes to playback; any other state, null included, opens the live
        // classroom.
        ClassStatus status = joinInfo.getClassInfo().getClassState();
        Intent intent;
        if (status == ClassStatus.CLASS_OVER){
            intent = new Intent(ctx ,PlayBackVideoActivity.class);
        }else {
            intent = new Intent(ctx ,ThreePartsClassRoomActivity.class);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // ctx must be an AppCompatActivity or the cast below throws; the result comes back to that
        // activity with request code 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ((AppCompatActivity)ctx).startActivityForResult(intent, 1);
    }

    /**
     * 提交评论
     */
    public static void submitComment(Context ctx, WCRClassJoinInfo joinInfo) {
        // Nothing happens, not even a toast, when the request is null or the user token is empty.
        if(joinInfo != null) {
            String token = joinInfo.getUser().getUserToken();
            if (!TextUtils.isEmpty(token)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("joinInfo", joinInfo);
                IntentUtils.launch(ctx, CommentLiveClassActivity.class, bundle);
            }
        }
    }

    /**
     * Returns true when called less than 1000 ms after the last accepted call, and leaves
     * lastClickTime unchanged in that case, so the window counts from the last accepted tap. Taps
     * at 0, 600 and 1100 ms give accepted, rejected, accepted. A clock that steps backward gives a
     * non-positive gap, which is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
