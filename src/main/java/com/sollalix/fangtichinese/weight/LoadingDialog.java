/*
 * Builds, in code, a small rounded dark panel holding a ProgressBar and a TextView, and places it
 * in a non-cancellable Dialog with a transparent window. The dialog and text view exist only after
 * buider(). Before that, show, setTitle and dismiss do nothing and isShowing returns false. show
 * also refuses when the context is a finishing activity. Both show and dismiss check the current
 * state first, so repeated calls have no further effect.
 */
package com.sollalix.fangtichinese.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text (e.g. upload progress) that the user can't cancel. Build it with
 * buider() before the first show(); setTitle may be called at any time, also while it shows.
 */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    /**
     * Null until buider() runs, so a title set before that is dropped rather than stored.
     */
    private TextView textView;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog buider() {
        float density = context.getResources().getDisplayMetrics().density;
        // The sizes below are dp converted with the display density; for example, 20dp is 60px at
        // density 3.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                (int) (40 * density), (int) (40 * density)));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(textView, textParams);

        dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the panel's rounded corners show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims the screen behind the dialog only lightly.
            window.setDimAmount(0.2f);
        }
        return this;
    }

    public void setTitle(String title) {
        if (textView != null) {
            textView.setText(title);
        }
    }

    public void show() {
        // Showing a dialog for an activity that is finishing can fail because its window is going
        // away, so the call is skipped.
        if (dialog == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
