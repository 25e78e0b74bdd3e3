package android.databinding;

import android.view.View;

import com.cytato.livecore.R;
import com.cytato.livecore.databinding.FragmentWcrpptBinding;

/**
 * The app's layout-to-binding map that DataBindingUtil looks up, which the data-binding compiler
 * generates: the one data-binding layout, fragment_wcrppt (livecore's WCRPPTFragment).
 */
class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads when it loads. */
    static final int TARGET_MIN_SDK = 19;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_wcrppt) {
            return new FragmentWcrpptBinding(bindingComponent, view);
        }
        return null;
    }
}
