/*
 * Shows one exam question as a single-choice option list. The question and its zero-based index
 * come through the constructor rather than fragment arguments. initViews fills the numbered
 * description and the options adapter. initData enables single choice, and on a tap it builds a
 * JSON object with questionId, isTrue and content. It then locks the list and passes the object to
 * PurchaseCourseExamActivity.activity.jumpToNext.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.annotation.SuppressLint;
import android.widget.ListView;

import butterknife.BindView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchaseCourseExamActivity;
import com.sollalix.fangtichinese.ui.adapter.OptionsListAdapter;
import com.sollalix.fangtichinese.weight.AutoSplitTextView;
import com.sollalix.fangtichinese.weight.NoScrollListview;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CourseQuestionItemFragment extends BaseFragment {
    @BindView(R.id.tv_description)
    AutoSplitTextView tvDescription;
    @BindView(R.id.lv_options)
    NoScrollListview lvOptions;

    private OptionsListAdapter adapter;
    BeanChantList.ExamList questionlist;
    /**
     * Zero-based; it is shown as index+1, so index 0 displays as "1、" followed by the question
     * text.
     */
    private int index;

    public CourseQuestionItemFragment(BeanChantList.ExamList questionlist, int index) {
        this.questionlist = questionlist;
        this.index = index;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_question_item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        adapter = new OptionsListAdapter(getActivity(), questionlist.getAnswer(),lvOptions,index);
        lvOptions.setAdapter(adapter);
        // A null question leaves the description empty, but the options are still shown.
        if (questionlist.getQuestion() != null) {
            tvDescription.setText(index+1+"、"+questionlist.getQuestion());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerListener() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvOptions.setOnItemClickListener((parent, view, position, id) -> {
            // If a put fails, the trace is printed and the partly filled object is still passed
            // on.
            JSONObject object=new JSONObject();
            try {
                object.put("questionId", questionlist.getId());
                object.put("isTrue",questionlist.getAnswer().get(position).getIsTrue());
                object.put("content",questionlist.getAnswer().get(position).getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            // Disabling the list after the first tap stops a second answer being sent for the same
            // question.
            lvOptions.setEnabled(false);
            PurchaseCourseExamActivity.activity.jumpToNext(object);
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
