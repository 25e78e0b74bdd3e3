package com.cytato.livecore.utils;

import android.content.Context;

import com.cytato.liveclass.utils.ToastUtils;

/**
 * The toast helper that APPModule provides: shows short toasts over the context it was made with.
 */
public class ToastUtil {
    private final Context context;

    public ToastUtil(Context context) {
        this.context = context;
    }

    public void show(String text) {
        ToastUtils.show(context, text);
    }
}
