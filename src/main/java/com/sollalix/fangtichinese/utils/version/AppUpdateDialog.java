/*
 * Shows an update prompt popup, then downloads, verifies and installs a new APK of this app.
 * CustomDialog shows the popup; tapping update requests storage permission and, on Android O and
 * later, the install-unknown-apps permission before dowLoadApp starts. During the download a
 * notification shows the progress, and on success installApk checks the package name and
 * signatures before opening the system installer. The notification builder and manager are fields
 * shared across the download callbacks, so initNotification in onStart must run before any
 * progress or success callback uses them.
 */
package com.sollalix.fangtichinese.utils.version;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.ActivityHelper;
import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.utils.record.PermissionHelper;
import com.hmy.popwindow.PopWindow;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

/**
 * Popup views, notification objects and the permission helper are kept as fields so that the
 * callbacks created in update and dowLoadApp can still reach them after those methods return.
 */
public class AppUpdateDialog {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private TextView versionCode;
    private ImageView close;
    private FancyButton update;
    /**
     * The field is volatile so that the double-checked creation in getInstance gives other threads
     * a fully built object.
     */
    private static volatile AppUpdateDialog updateDialog = null;
    private PermissionHelper mHelper;
    /**
     * Request code for the unknown-sources settings screen; its result goes to the activity's
     * onActivityResult, and nothing in this class handles it.
     */
    private final int ACTION_MANAGE_UNKNOWN_APP_SOURCES = 10086;

    /**
     * Starts true, is set false by CustomDialog and on denial, and is set true once storage
     * permission is granted.
     */
    private boolean mHasRecordPromission = true;

    public AppUpdateDialog() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static AppUpdateDialog getInstance() {
        if (updateDialog == null) {
            synchronized (AppUpdateDialog.class) {
                if (updateDialog == null)
                    updateDialog = new AppUpdateDialog();
            }
        }
        return updateDialog;
    }

    /**
     * Creates mHelper here because the update button's click handler calls it, so this must run
     * before that button can be tapped.
     */
    public void CustomDialog(String url, Activity context, String version, int updatelv) {
        setHasRecordPromission(false);
        mHelper = new PermissionHelper(context);
        update(url, context, version, updatelv);
    }

    /**
     * 下载apk
     */
    public void dowLoadApp(String url, Context context, String version) {
        ToastUtils.showToast(context, "下载中请稍后...");
        // Example: version "1.2.0" becomes "方体语文_1.2.0.apk" in sollalix/update under external
        // storage.
        String fileName = "方体语文_" + version + ".apk";
        String fileDir = Environment.getExternalStorageDirectory() + "/sollalix/update";
        // The same fileDir and fileName pair is passed to installApk on success, so the install
        // step reads the file from where the download saved it.
        DownLoadManager.getInstance().load(url, new ProgressCallBack<ResponseBody>(fileDir, fileName) {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                ToastUtils.showToast(context, "文件下载完成!");
                installApk(context, fileDir, fileName);
            }

            @Override
            public void progress(final long progress, final long total) {
                // Example: progress 512 of total 2048 gives 512*100/2048 = 25, so the bar shows
                // 25%. Multiplying before dividing, in long arithmetic, keeps small fractions from
                // truncating to 0. A total of zero or less switches the bar to indeterminate
                // instead of dividing by zero.
                if (total > 0) {
                    int percent = (int) (progress * 100 / total);
                    builder.setProgress(100, percent, false);
                    builder.setContentText("下载进度:" + percent + "%");
                } else {
                    builder.setProgress(0, 0, true);
                }
                // Each call posts under id 1, so the one notification entry is updated in place;
                // installApk reuses that id.
                notification = builder.build();
                notificationManager.notify(1, notification);
            }

            @Override
            public void onStart() {
                // Creates the builder and notificationManager that progress and installApk
                // dereference.
                initNotification();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(context, "文件下载失败!");
            }
        });
    }

    /**
     * 显示通知栏
     */
    private void initNotification() {
        // Appending the current time gives each download its own channel id, so every run
        // registers a new channel on Android O and later.
        String channelId = "sollalix_channel" + System.currentTimeMillis();
        builder = new NotificationCompat.Builder(SollaLixApplication.application, channelId);
        builder.setContentTitle("正在更新...")
                .setSmallIcon(R.mipmap.app_icon)
                .setChannelId(channelId)
                .setLargeIcon(BitmapFactory.decodeResource(SollaLixApplication.application.getResources(), R.mipmap.app_icon))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("下载进度:" + "0%")
                .setProgress(100, 0, false);

        // Both branches get the same NotificationManager; only O and later create the
        // low-importance channel that the builder's channel id refers to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            notificationManager = (NotificationManager) SollaLixApplication.application.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "SollaLix";
            String description = "update";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        } else {
            notificationManager = (NotificationManager) SollaLixApplication.application.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The notification is only built here; the first progress callback is what posts it.
        notification = builder.build();
    }

    /**
     * 下载完成安装
     */
    private void installApk(Context mContext, String mSavePath, String mAppName) {
        File apkFile = new File(mSavePath, mAppName);
        if (!apkFile.exists()) {
            ToastUtils.showToast(mContext, "找不到安装包");
            return;
        }
        // When the package name or signature check fails, the file is deleted and nothing is
        // installed.
        if (!isSignedLikeThisApp(mContext, apkFile)) {
            apkFile.delete();
            ToastUtils.showToast(mContext, "安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This resolvability check runs before data and type are set on the intent; when nothing
        // resolves, the method ends with no install and no message.
        if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(SollaLixApplication.context, "com.sollalix.fangtichinese.fileProvider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            // The notification becomes a tap-to-install entry that opens the same intent that is
            // started directly below.
            PendingIntent mPendingIntent = PendingIntent.getActivity(SollaLixApplication.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle("下载完成")
                    .setContentText("请点击安装")
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent);
            notification = builder.build();
            notificationManager.notify(1, notification);
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);           //开启震动功能
            mContext.startActivity(intent);
            // The notification is cancelled right after the installer is launched, so the
            // tap-to-install entry lasts only until then.
            notificationManager.cancel(1);
        }
    }

    /**
     * 安装包的包名和签名须与当前应用一致
     */
    private boolean isSignedLikeThisApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        // Reads the downloaded archive's package info and signatures without installing it; a null
        // result or no signatures returns false before the installed app is queried.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Compares the signatures as sets, so order is ignored. For example, an archive signed
            // by the same single certificate as the installed app gives two equal one-element
            // sets, and the method returns true.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 引导用户开启 安装未知来源应用权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Activity context) {
        // The package: URI opens the settings page for this app rather than the general list.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        context.startActivityForResult(intent, ACTION_MANAGE_UNKNOWN_APP_SOURCES);
    }

    /**
     * 更新提示
     */
    private void update(String url, Activity context, String version, final int updatelv) {
        final View customView = View.inflate(context, R.layout.layout_update_app, null);
        versionCode = (TextView) customView.findViewById(R.id.app_version);
        close = (ImageView) customView.findViewById(R.id.imag_update_colse);
        update = (FancyButton) customView.findViewById(R.id.btn_update_sigun);
        // The builder is kept so that the close and update handlers below can dismiss the popup,
        // which is shown at once.
        final PopWindow.Builder builder = new PopWindow.Builder(context);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .setGravity(Gravity.CENTER)
                .setClick(false)
                .show();
        versionCode.setText("   " + version + "   ");
        update.setOnClickListener((v) -> {
            // Permission is requested on every tap, and the download starts only from
            // doAfterGrand.
            mHelper.requestPermissions("请授予[读写]权限，否则无法更新", new PermissionHelper.PermissionListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public void doAfterGrand(String... permission) {
                    setHasRecordPromission(true);
                    // Without the install permission on O and later, the user is sent to settings
                    // and the popup stays open; this handler does not start the download in that
                    // branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
                        boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls(); //有无安装的权限
                        if (!haveInstallPermission)
                            startInstallPermissionSettingActivity(context);
                        else {
                            builder.dismiss();
                            dowLoadApp(url, context, version);
                        }
                    } else {
                        builder.dismiss();
                        dowLoadApp(url, context, version);
                    }
                }

                @Override
                public void doAfterDenied(String... permission) {
                    setHasRecordPromission(false);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        // With updatelv 0, closing the popup also exits the app through ActivityHelper; any other
        // value only dismisses the popup.
        if (updatelv == 0)
            close.setOnClickListener((v) -> {
                builder.dismiss();
                ActivityHelper.getInstance().ExitApp();
            });
        else
            close.setOnClickListener((v) -> builder.dismiss());
    }

    /**
     * Reports the result of the most recent storage permission request made from the update
     * button.
     */
    public boolean isHasRecordPromission() {
        return mHasRecordPromission;
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        mHasRecordPromission = hasRecordPromission;
    }
}
