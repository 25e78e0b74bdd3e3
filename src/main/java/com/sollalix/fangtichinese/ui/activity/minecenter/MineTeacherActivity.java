/*
 * Shows one operator's contact card: an operator object passed in the launching intent supplies
 * the title, an ID label and a QR code image. A long press on the image or on the label copies the
 * ID to the clipboard and opens a dialog. Confirming the dialog tries to start a fixed external
 * app, and a toast is shown if that app cannot be found. ButterKnife.bind must run before
 * initView, which reads the bound views.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanOperator;
import com.sollalix.fangtichinese.weight.ListImageLoad;
import com.sollalix.fangtichinese.weight.ShowDialog;

public class MineTeacherActivity extends BaseActivity {
    @BindView(R.id.image_opera_header)
    SimpleDraweeView imageOperaHeader;
    @BindView(R.id.text_vx_number)
    TextView textVxNumber;
    /**
     * Created once in initView and reused for every copy prompt.
     */
    private ShowDialog dialog;

    private BeanOperator operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_teacher);
        ButterKnife.bind(this);

        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        dialog = new ShowDialog();
        // The caller must put a BeanOperator under the key "operator", because the lines that
        // follow dereference it without a null check.
        operator = (BeanOperator) getIntent().getSerializableExtra("operator");
        initTitleBar(true, true, operator.getTypeName());

        // A fixed prefix followed by the raw getWx value; the lint suppression on initView covers
        // this concatenated text.
        textVxNumber.setText("微信号:" + operator.getWx());

        ListImageLoad.setControllerListener(imageOperaHeader, operator.getQrcode(), ListImageLoad.getScreenWidth(this));

        imageOperaHeader.setOnLongClickListener(v -> {
            copyVX();
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view can still run.
            return false;
        });

        textVxNumber.setOnLongClickListener(v -> {
            copyVX();
            return false;
        });

    }

    /**
     * Replaces the current primary clip with operator.getWx as plain text under the label "Label",
     * then shows the confirmation dialog.
     */
    private void copyVX() {
        // 复制到粘贴板
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", operator.getWx());
        cm.setPrimaryClip(mClipData);

        // 弹窗提示
        dialog.showVX(this, "微信号已成功复制：", "请前往微信搜索并添加好友吧~~", new ShowDialog.OnBottomClickListener() {
            @Override
            public void positive() {
                getWechatApi();  //实现跳转功能
            }

            @Override
            public void negtive() {

            }
        });
    }

    /**
     * Builds an explicit launcher intent for a hard-coded package and activity; NEW_TASK starts
     * that app in its own task. If the component is absent, ActivityNotFoundException is caught
     * and a toast is shown instead.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
