/*
 * Base screen behavior shared by activities in this package. onCreate inflates the layout from the
 * subclass's getLayoutResource and binds views with ButterKnife, so subclasses must call
 * super.onCreate before touching bound fields. Lifecycle hooks keep the stop and destroy flags,
 * report resume and pause to MobclickAgent, hide the keyboard on pause, and cancel requests tied
 * to this activity on destroy. Permission flow: requestPermissions asks the system,
 * onRequestPermissionsResult sorts the answer into granted or denied, and those two methods pass
 * it to every registered IPermissionDone listener. checkDeniedPermissionsNeverAskAgain offers a
 * dialog that leads to the app's system settings page.
 */
package com.cytato.liveclass.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.cytato.liveclass.R;
import com.cytato.liveclass.manager.RequestManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and null before it.
     */
    protected Context context;
    /**
     * True from onStop until the next onResume.
     */
    protected boolean isStop;
    /**
     * Backing flag for isDestroyed: false from onCreate, true once onDestroy has run.
     */
    private boolean mDestoryed;
    /**
     * Inflated in onCreate before ButterKnife binding, so this layout must contain every view the
     * subclass binds.
     */
    protected abstract int getLayoutResource(); // 获取布局文件id

    /**
     * Request codes are passed through to listeners unchanged, so a listener tells requests apart
     * by these values.
     */
    public static final int LOG_FILE_WRITE_EXTERNAL_STORAGE = 10000;
    public static final int AUTHORIZE_MIC_RECORD_AUDIO = 10001;
    public static final int SPEECH_EVALUATE_RECORD_AUDIO = 10011;

    /**
     * Request code for the app details settings screen opened from
     * checkDeniedPermissionsNeverAskAgain; its result comes back to onActivityResult with this
     * code.
     */
    public static final int SETTINGS_REQ_CODE = 16061;

    /**
     * Every registered listener is called for every permission result, whatever the requestCode,
     * so each implementation has to filter by requestCode itself.
     */
    public interface IPermissionDone {
        void doSuccess(int requestCode, String[] perms);
        void doFailed(int requestCode, String[] perms);
    }
    /**
     * Kept in registration order; a listener added twice is called twice, and the list is not
     * cleared on destroy.
     */
    private List<IPermissionDone> mPermissionList= new ArrayList<IPermissionDone>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mDestoryed = false;
        // setContentView must come before ButterKnife.bind, because binding looks up views in the
        // inflated layout.
        setContentView(getLayoutResource());
        // 初始化View
        ButterKnife.bind(this);
    }

    /**
     * Replaces Activity.isDestroyed with this class's own flag, which is true only after this
     * onDestroy has run.
     */
    public boolean isDestroyed(){
        return mDestoryed;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isStop = true;
    }

    @Override
    protected void onResume() {
        this.isStop = false;
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在退出前直接隐藏键盘
        hideSoftKeyboard();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestoryed = true;
        // Receives this activity, the same object that CommentLiveClassActivity.execute passes as
        // the last argument of RequestManager.executeRequest.
        RequestManager.cancelPendingRequests(this);
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
     * here.
     */
    protected <T extends View> T findViewByid(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Only permissions[0] is checked. If it is already granted, the method returns true without a
     * request. Otherwise it starts the system request and returns false, and the answer arrives
     * later in onRequestPermissionsResult. resid is not read.
     */
    public boolean requestPermissions(int requestCode, String[] permissions, int resid) {
        boolean isAll = false;
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }else {
            isAll = true;
        }
        return isAll;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides. An empty grantResults, such as an interrupted request,
        // goes down the denied path.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode, permissions);
        } else {
            onPermissionsDenied(requestCode, permissions);
        }
    }

    public void onPermissionsGranted(int requestCode, String[] perms) {
        for (IPermissionDone per : mPermissionList) {
            per.doSuccess(requestCode, perms);
        }
    }

    public void onPermissionsDenied(int requestCode, String[] perms) {
        for (IPermissionDone per : mPermissionList) {
            per.doFailed(requestCode, perms);
        }
    }

    /**
     * The positive button asks again for the same permissions under the same requestCode, so the
     * answer comes back through onRequestPermissionsResult.
     */
    private void showRequestPermissionRationale(final int requestCode, String rationale, final String[] perms) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(rationale)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BaseActivity.this, perms, requestCode);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }
    /**
     * Returns true after showing one settings dialog for the first permission whose rationale the
     * system would not show, as after "don't ask again". Returns false when every permission still
     * shows a rationale or the array is empty.
     */
    public boolean checkDeniedPermissionsNeverAskAgain(String rationale, String[] deniedPerms) {
        boolean isAllow = false;
        for (final String perm : deniedPerms) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            if (!showRationale) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(rationale)
                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, where the user
                                // can grant the permission by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, SETTINGS_REQ_CODE);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                dialog.show();
                isAllow = true;
                // Stops at the first match so only one dialog appears.
                break;
            }
        }
        return isAllow;
    }

    public void registerPermission(IPermissionDone done) {
        mPermissionList.add(done);
    }

    /**
     * Removes the first equal entry only; a listener that was never registered leaves the list
     * unchanged.
     */
    public void unRegisterPermission(IPermissionDone permi) {
        mPermissionList.remove(permi);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
