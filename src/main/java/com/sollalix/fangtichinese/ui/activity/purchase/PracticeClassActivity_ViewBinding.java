/*
 * Binds the practice-class screen's views to fields of PracticeClassActivity: a title, a submit
 * image, three lists (one an XRecyclerView), a nested scroll view, several section layouts and an
 * empty-state button and layout. Each view is found by id and cast to the field's type, and a
 * missing id or a wrong type throws at bind time with the quoted field text. Only the submit image
 * and the submit layout get click listeners, both debounced and both calling the target's
 * onViewClicked; they are kept here so unbind can detach them. unbind clears all thirteen fields,
 * then the two listeners, then target, so a second call throws.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class PracticeClassActivity_ViewBinding<T extends PracticeClassActivity> implements Unbinder {
    protected T target;

    /**
     * Submit image, held only to clear its listener in unbind; the next field holds the submit
     * layout for the same reason.
     */
    private View view2131755568;

    private View view2131755563;

    public PracticeClassActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvPracticeTitle = finder.findRequiredViewAsType(source, R.id.tv_practice_title, "field 'tvPracticeTitle'", TextView.class);
        View view;
        // The quoted text names imageSubmit; it only appears in the failure message if the lookup
        // or cast fails.
        view = finder.findRequiredView(source, R.id.im_submit_zuoye, "field 'imageSubmit' and method 'onViewClicked'");
        target.imageSubmit = finder.castView(view, R.id.im_submit_zuoye, "field 'imageSubmit'", ImageView.class);
        view2131755568 = view;
        // The debouncing listener ignores repeat taps until it re-enables itself on the main
        // thread, so a double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cast to plain RecyclerView, so any RecyclerView subclass in the layout passes here.
        target.ravSetPractice = finder.findRequiredViewAsType(source, R.id.rav_set_practice, "field 'ravSetPractice'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.layout_submit_practice, "field 'layoutSubmitPractice' and method 'onViewClicked'");
        target.layoutSubmitPractice = finder.castView(view, R.id.layout_submit_practice, "field 'layoutSubmitPractice'", LinearLayout.class);
        view2131755563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvMyPractice = finder.findRequiredViewAsType(source, R.id.rcv_my_practice, "field 'rcvMyPractice'", RecyclerView.class);
        // Unlike the other two lists, this view must be an XRecyclerView, since that is the type
        // the cast checks.
        target.rcvStudentPractice = finder.findRequiredViewAsType(source, R.id.rcv_student_practice, "field 'rcvStudentPractice'", XRecyclerView.class);
        target.layoutPracticeList = finder.findRequiredViewAsType(source, R.id.layout_practice_list, "field 'layoutPracticeList'", LinearLayout.class);
        target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.layoutStudentTitle = finder.findRequiredViewAsType(source, R.id.layout_student_title, "field 'layoutStudentTitle'", LinearLayout.class);
        target.layoutQuestionZuoye = finder.findRequiredViewAsType(source, R.id.layout_question_zuoye, "field 'layoutQuestionZuoye'", LinearLayout.class);
        target.layoutMyZuoye = finder.findRequiredViewAsType(source, R.id.layout_my_zuoye, "field 'layoutMyZuoye'", LinearLayout.class);
        // Cast to Button, so the view with this id must be a Button or a subclass of it.
        target.textEmpty = finder.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", Button.class);
        target.stateLayoutEmpty = finder.findRequiredViewAsType(source, R.id.state_layout_empty, "field 'stateLayoutEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each bound field lets the activity drop its view references.
        target.tvPracticeTitle = null;
        target.imageSubmit = null;
        target.ravSetPractice = null;
        target.layoutSubmitPractice = null;
        target.rcvMyPractice = null;
        target.rcvStudentPractice = null;
        target.layoutPracticeList = null;
        target.nestedScrollView = null;
        target.layoutStudentTitle = null;
        target.layoutQuestionZuoye = null;
        target.layoutMyZuoye = null;
        target.textEmpty = null;
        target.stateLayoutEmpty = null;

        // Both anonymous listeners hold target, so removing them keeps the activity from staying
        // reachable through these views.
        view2131755568.setOnClickListener(null);
        view2131755568 = null;
        view2131755563.setOnClickListener(null);
        view2131755563 = null;

        // Cleared last so that a later unbind call hits the check above.
        this.target = null;
    }
}
