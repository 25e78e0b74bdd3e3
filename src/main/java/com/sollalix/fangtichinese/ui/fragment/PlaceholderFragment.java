/*
 * Shows one discover item as a rounded image and opens its course when the image is tapped.
 * getInstance puts the item into a plain field rather than the arguments Bundle. onCreateView then
 * inflates the layout and calls initView, which reads that item to load the image and build the
 * click action.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.utils.ActivityUtils;

public class PlaceholderFragment extends Fragment {

    /**
     * Set only by getInstance and read by initView without a null check, so instances are expected
     * to come from getInstance.
     */
    private BeanHomeDiscover.ContentBean beans;

    private ImageView sectionLabel;
    private View view;

    public static PlaceholderFragment getInstance(BeanHomeDiscover.ContentBean bean) {
        PlaceholderFragment sf = new PlaceholderFragment();
        sf.beans = bean;
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery, not here.
        view = inflater.inflate(R.layout.fragment_multiple_zuowen, container, false);
        sectionLabel = (ImageView) view.findViewById(R.id.section_label);
        // initView has to follow the findViewById call because it draws into and attaches a
        // listener to sectionLabel.
        initView();
        return view;
    }

    private void initView() {
        // Prefer the item's own image, fall back to the course image
        if(!TextUtils.isEmpty(beans.getImage())){
            GlideImageLoader.displayRadiusImage(getActivity(), beans.getImage(), sectionLabel, 20);
        }else {
            GlideImageLoader.displayRadiusImage(getActivity(), beans.getCourse().getImage(), sectionLabel, 20);

        }
        // The tap passes the course's purchase flag, type and title plus the item's course id to
        // ActivityUtils, reading them from the bean at tap time.
        sectionLabel.setOnClickListener(
                c -> ActivityUtils.startActivity(beans.getCourse().getIsBuy(), beans.getCourse().getType(),
                        beans.getCourseId(), beans.getCourse().getTitle(), getActivity()));
    }
}
