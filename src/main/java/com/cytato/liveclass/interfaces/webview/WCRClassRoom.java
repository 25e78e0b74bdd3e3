/*
 * Opens the live class screen. The join info goes into a Bundle under the key "joinInfo" and is
 * passed to LiveClassActivity through IntentUtils.launch. It is put with putSerializable, so
 * joinInfo must be Serializable.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.os.Bundle;

import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.ui.activity.LiveClassActivity;
import com.cytato.liveclass.utils.IntentUtils;

public class WCRClassRoom {
    public static void joinRoom(Context context, WCRClassJoinInfo joinInfo) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("joinInfo", joinInfo);

        IntentUtils.launch(context, LiveClassActivity.class, bundle);
    }
}
