/*
 * Opens the FC classroom screen with the join info bundled under "joinInfo", and opens the comment
 * screen for users who have a token. Unlike the common entry, joining here checks neither the user
 * ID nor repeated taps.
 */
package com.cytato.liveclass.interfaces.external;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.ui.activity.CommentLiveClassActivity;
import com.cytato.liveclass.ui.activity.FCClassRoomActivity;
import com.cytato.liveclass.utils.IntentUtils;

public class FCClassroom {
    /**
     * 加入教室
     */
    public static void joinRoom(Context ctx, WCRClassJoinInfo joinInfo) {
        // joinInfo is not checked here, so a null request is still bundled and sent to the
        // classroom screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("joinInfo", joinInfo);
        Intent intent = new Intent(ctx,FCClassRoomActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // ctx must be an AppCompatActivity for the cast below; results return to it with request
        // code 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ((AppCompatActivity)ctx).startActivityForResult(intent, 1);
    }

    /**
     * 提交评论
     */
    public static void submitComment(Context ctx, WCRClassJoinInfo joinInfo) {
        // Skips launching silently when the request is null or the user token is empty.
        if(joinInfo != null) {
            String token = joinInfo.getUser().getUserToken();
            if (!TextUtils.isEmpty(token)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("joinInfo", joinInfo);
                IntentUtils.launch(ctx, CommentLiveClassActivity.class, bundle);
            }
        }
    }
}
