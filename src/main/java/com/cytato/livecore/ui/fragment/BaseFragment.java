/*
 * Base for fragments that inflate their layout through data binding and receive a shared LiveRoom
 * from the host; subclasses supply the layout id and read viewDataBinding after onCreateView.
 */
package com.cytato.livecore.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytato.livecore.context.LiveRoom;

public abstract class BaseFragment extends Fragment {
    protected LiveRoom liveRoom;
    protected Context context;
    protected ViewDataBinding viewDataBinding;

    /**
     * Layout inflated by onCreateView; subclasses cast viewDataBinding to the matching generated
     * binding.
     */
    protected abstract int getContentViewResId();

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        liveRoom.getWcrsdkContext().getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getContentViewResId(), container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
