/*
 * Shows one exam question as a numbered description above a single-choice option list, both read
 * from the fragment's arguments. initViews must run before initData, because the click handler
 * uses the question and adapter that initViews sets up. Tapping an option builds a JSON answer
 * from the question id and that option's isTrue and content values. It then locks the list and
 * hands the answer to the exam activity's jumpToNext.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.annotation.SuppressLint;
import android.widget.ListView;

import butterknife.BindView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeExamActivity;
import com.sollalix.fangtichinese.ui.adapter.OptionsListAdapter;
import com.sollalix.fangtichinese.weight.AutoSplitTextView;
import com.sollalix.fangtichinese.weight.NoScrollListview;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class QuestionItemFragment extends BaseFragment {
    @BindView(R.id.tv_description)
    AutoSplitTextView tvDescription;
    @BindView(R.id.lv_options)
    NoScrollListview lvOptions;
    /**
     * Question read from the "questionlist" argument; its answer list backs both the adapter and
     * the click lookup, so screen positions match answer indexes.
     */
    BeanChantList.ExamList questionlist;
    private OptionsListAdapter adapter;
    /**
     * Zero-based position of this question in the exam, from "currentIndex"; it is shown
     * one-based, so index 2 displays as "3、".
     */
    private int index;
    public QuestionItemFragment() {
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        index = getArguments().getInt("currentIndex");
        questionlist = (BeanChantList.ExamList) getArguments().getSerializable("questionlist");
        adapter = new OptionsListAdapter(getActivity(), questionlist.getAnswer(), lvOptions,index);
        lvOptions.setAdapter(adapter);
        if (questionlist.getQuestion() != null) {
            tvDescription.setText((index + 1) + "、" + questionlist.getQuestion());// 问题描述
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerListener() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//设置item为单选点击模式
        // position indexes the same answer list that was given to the adapter, so the JSON
        // describes the option that was tapped.
        lvOptions.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject object=new JSONObject();
            // If a put fails, the error is only printed and the partly filled object is still sent
            // on.
            try {
                object.put("questionId",questionlist.getId());
                object.put("isTrue",questionlist.getAnswer().get(position).getIsTrue());
                object.put("content",questionlist.getAnswer().get(position).getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            // Disabling the list after the first tap keeps a second answer for this question from
            // being sent.
            lvOptions.setEnabled(false);
            // Reaches the exam screen through a static field, which must be set while this
            // fragment is on screen.
            HomeExamActivity.activity.jumpToNext(object);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
