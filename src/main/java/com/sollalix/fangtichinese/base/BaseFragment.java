/*
 * Gives subclasses a shared loading dialog, toasts and activity navigation helpers, each of which
 * does nothing when the fragment has no host activity. The dialog is built on the first showDialog
 * call and reused after that, and onDestroyView hides it so it does not stay on screen once the
 * view is gone. Every navigation overload passes its arguments on to the four-argument
 * startActivity, which builds and launches the Intent.
 */
package com.sollalix.fangtichinese.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.SollaLixLoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the ButterKnife fields, then runs
 * initViews(), registerListener() and initData() in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until the first showDialog call, which builds it against the host activity; later calls
     * reuse the same instance.
     */
    private SollaLixLoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void registerListener();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Annotated view fields stay null until this call, so a subclass must not touch them
        // before initViews runs.
        ButterKnife.bind(this, view);
        initViews();
        registerListener();
        initData();
        return view;
    }

    public void showDialog() {
        FragmentActivity activity = getActivity();
        // With no activity, or one that is finishing, the request is dropped rather than creating
        // or showing a dialog for a window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new SollaLixLoadingDialog(activity, getString(R.string.base_loading));
        }
        // Repeated calls while the dialog is up leave one dialog on screen instead of calling show
        // again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // Null or empty messages are ignored; the application context keeps the toast from holding
        // a reference to the activity.
        if (getActivity() == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls, boolean isFinish) {
        startActivity(cls, isFinish, null, false);
    }

    /**
     * @param isSingleTop brings an open instance of cls to the front instead of starting another
     */
    public void startActivity(Class<?> cls, boolean isFinish, boolean isSingleTop) {
        startActivity(cls, isFinish, null, isSingleTop);
    }

    /**
     * isSingleTop adds CLEAR_TOP and SINGLE_TOP, so an existing cls instance on the task gets the
     * intent and the activities above it are closed; isFinish closes the host afterwards.
     */
    public void startActivity(Class<?> cls, boolean isFinish, Bundle bundle, boolean isSingleTop) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (isSingleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        // The host is finished only after startActivity, so the launch still comes from a live
        // activity.
        if (isFinish) {
            activity.finish();
        }
    }

    public void startActivityBundle(Class<?> cls, Bundle bundle, boolean isFinish) {
        startActivity(cls, isFinish, bundle, false);
    }

    @Override
    public void onDestroyView() {
        // Only dismisses the dialog; the cached instance is kept and reused if the view is created
        // again.
        hideDialog();
        super.onDestroyView();
    }
}
