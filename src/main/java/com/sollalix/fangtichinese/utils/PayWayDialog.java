/*
 * Shows a dialog docked at the bottom with the amount to pay and a radio choice between Alipay and
 * WeChat. The choice is stored in the static payWay, so the code behind the confirm listener can
 * read it after the click. The constructor resets payWay to 0, and onCreate inflates the views,
 * shows the amount and the current payWay, and wires the close and confirm buttons. setRechargeNum
 * works before or after the dialog is shown.
 */
package com.sollalix.fangtichinese.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;

import java.util.Locale;

/**
 * Bottom dialog to pick Alipay or WeChat for a purchase. The pick is left in payWay (0 Alipay,
 * 1 WeChat) and the confirm button hands on to the caller's listener.
 */
public class PayWayDialog extends Dialog {
    /**
     * Because it is static, the last pick stays readable after the dialog is dismissed, and every
     * instance shares it.
     */
    public static int payWay = 0;
    private final boolean cancelOnTouchOutside;
    private final View.OnClickListener confirmListener;
    private TextView amountView;
    private double rechargeNum;

    public PayWayDialog(Context context, int themeResId, boolean cancelOnTouchOutside, View.OnClickListener confirmListener) {
        super(context, themeResId);
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.confirmListener = confirmListener;
        // Each new dialog starts on Alipay, whatever was picked the time before.
        payWay = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utils_dialog_pay_way);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        amountView = findViewById(R.id.utils_pay_amount);
        showAmount();
        RadioGroup group = findViewById(R.id.utils_pay_group);
        // The group follows payWay as it stands when the dialog is created, so a value set after
        // construction is still shown.
        group.check(payWay == 1 ? R.id.utils_pay_wechat : R.id.utils_pay_alipay);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> payWay = checkedId == R.id.utils_pay_wechat ? 1 : 0);
        findViewById(R.id.utils_pay_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.utils_pay_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, and payWay already holds the pick,
            // so the listener can move straight on.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }

    /**
     * The amount to pay, in yuan.
     */
    public void setRechargeNum(double yuan) {
        rechargeNum = yuan;
        showAmount();
    }

    private void showAmount() {
        // amountView is null until onCreate, and then showAmount in onCreate fills the text. For
        // example, 12.5 is shown as "¥12.50".
        if (amountView != null) {
            amountView.setText(String.format(Locale.CHINA, "¥%.2f", rechargeNum));
        }
    }
}
