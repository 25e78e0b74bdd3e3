/*
 * Shows one timed question of a PK exam and uploads the answer sheet when the question is answered
 * or times out. initViews parses the question's content JSON into options and subscribes to RxBus,
 * where type 3301 gives elapsed time and type 4442 a timed-out index. It then calls initData
 * itself to register the tap handler. A tap locks the list, plays a right or wrong sound, and
 * upDataQ writes the choice into the shared answerSheets at this index. A timeout for this index
 * writes an empty answer through upDataW instead. Both upload the whole sheet and post a type 1001
 * event carrying the reply.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.AnswerBean;
import com.sollalix.fangtichinese.bean.BeanAnswerSheet;
import com.sollalix.fangtichinese.bean.BeanExamFullUpdata;
import com.sollalix.fangtichinese.bean.BeanWeekExamPK;
import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.FullOptionsListAdapter;
import com.sollalix.fangtichinese.utils.VoiceUtils;
import com.sollalix.fangtichinese.weight.AutoSplitTextView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import io.reactivex.disposables.Disposable;

@SuppressLint("ValidFragment")
public class FullQuestionItemFragment extends BaseFragment {
    @BindView(R.id.tv_description)
    AutoSplitTextView tvDescription;
    @BindView(R.id.lv_options)
    ListView lvOptions;
    private FullOptionsListAdapter adapter;

    private BeanWeekExamPK.TimeLineBean.QuestionBean questionlist;
    private int index;
    /**
     * pkid is sent with every upload; id picks the timeline entry in answerSheets that holds this
     * question.
     */
    private String pkid,id;
    private String pos;
    private BeanExamFullUpdata updataBean;
    /**
     * Elapsed time as text from the latest 3301 event. It is null until the first such event, and
     * a tap before that uploads a null use time.
     */
    private String couontTIme;
    private List<AnswerBean> options;
    /**
     * The constructor keeps the caller's list itself, so the set calls below change the caller's
     * sheet too, and each upload sends the whole sheet.
     */
    private List<BeanAnswerSheet> answerSheets;
    private int qu_size;
    /**
     * Set by a tap or by this fragment's own timeout; the timeout path checks it so a tapped
     * question is not resubmitted as unanswered.
     */
    private boolean answered;
    private Disposable mSubscription;

    public FullQuestionItemFragment(BeanWeekExamPK.TimeLineBean.QuestionBean questionlist, int index, String pkid, List<BeanAnswerSheet> answerSheets, String id) {
        this.questionlist = questionlist;
        this.index = index;
        this.pkid = pkid;
        this.id = id;
        this.answerSheets = answerSheets;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_full_question_item;
    }

    @Override
    public void initViews() {
        // Options arrive as a JSON array inside the question's content and are parsed once per
        // view creation.
        options = JSON.parseArray(questionlist.getContent(), AnswerBean.class);
        adapter = new FullOptionsListAdapter(getActivity(), options, lvOptions, index);
        lvOptions.setAdapter(adapter);
        if (questionlist.getQuestion() != null) {
            tvDescription.setText(questionlist.getQuestion());
        }
        adapter.notifyDataSetChanged();

        // Type 3301 carries the time used so far. Type 4442 carries an index, and only the
        // fragment with that index whose question is still open (not answered, not timed out)
        // submits an unanswered result.
        mSubscription = RxBus.getDefault().toObservable(MsgEvent.class).subscribe(eventMsg -> {
            if (eventMsg != null) {
                if (eventMsg.getType() == 3301) {
                    couontTIme = String.valueOf(eventMsg.getMsg());
                } else if (eventMsg.getType() == 4442) {
                    // The cast needs the 4442 payload to be an Integer; any other payload type
                    // throws here.
                    int _in= (int) eventMsg.getMsg();
                    if (_in==index && !answered){
                        answered = true;
                        upDataW();
                    }
                }
            }
        });
        // Called from here so the tap listener is registered right after the adapter is set.
        initData();
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {
        lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvOptions.setOnItemClickListener((parent, view, position, id) -> {
            adapter.notifyDataSetChanged();
            lvOptions.setEnabled(false);
            answered = true;
            // "1" marks the correct option; equals is called on isTrue, so a null isTrue would
            // throw.
            if (options.get(position).getIsTrue().equals("1")) {
                VoiceUtils.playRVoice(getActivity(), true);
            } else {
                VoiceUtils.playWVoice(getActivity(), true);
            }
            upDataQ(position);
        });
    }

    private void upDataQ(int position) {
        showDialog();
        BeanAnswerSheet.QuestionBean SheetsBean = new BeanAnswerSheet.QuestionBean();
        SheetsBean.setIsTrue(options.get(position).getIsTrue());
        SheetsBean.setQuestionId(questionlist.getQuestionId());
        SheetsBean.setCredit(questionlist.getCredit());
        SheetsBean.setAnswer(options.get(position).getContent());
        SheetsBean.setIsAnswer("1");
        SheetsBean.setUseTime(couontTIme);
        // Only entries whose timeline id equals this fragment's id are changed, and index must lie
        // inside that entry's question list, or set throws IndexOutOfBoundsException.
        for (BeanAnswerSheet item : answerSheets) {
            //判断时间类下的id是否一致
            if (item.getTimeLineId().equals(id)) {
                item.getQuestion().set(index, SheetsBean);
            }
        }
        Log.e("json串:  ", new Gson().toJson(answerSheets));
        //上传
        Api.updateAnswer(pkid, questionlist.getQuestionId(), new Gson().toJson(answerSheets), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the dialog closes, but no event is posted and nothing retries, while
                // the list stays disabled.
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    Logger.json(response.getData());
                    updataBean = JSON.parseObject(response.getData(), BeanExamFullUpdata.class);
                    // Index and option position are attached as strings so type 1001 listeners can
                    // tell which question and option produced the reply.
                    updataBean.setIndex(index + "");
                    updataBean.setPosition(position + "");
                    RxBus.getDefault().post(new MsgEvent<BeanExamFullUpdata>(1001, updataBean));
                }
            }
        }, getActivity());
    }

    //倒计时结束时以未作答提交本题
    private void upDataW() {
        BeanAnswerSheet.QuestionBean item = new BeanAnswerSheet.QuestionBean();
        // The unanswered record has isTrue "0", credit "0", an empty answer and use time "0", yet
        // isAnswer is "1", as for a tapped answer.
        item.setIsTrue("0");
        item.setQuestionId(questionlist.getQuestionId());
        item.setCredit("0");
        item.setAnswer("");
        item.setIsAnswer("1");
        item.setUseTime("0");
        for (BeanAnswerSheet items : answerSheets) {
            //判断时间类下的id是否一致
            if (items.getTimeLineId().equals(id)) {
                qu_size=items.getQuestion().size();
                items.getQuestion().set(index, item);
            }
        }
        Log.e("倒计时结束答题:  ", index + "");
        //上传

        Api.updateAnswer(pkid, questionlist.getQuestionId(), new Gson().toJson(answerSheets), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    Logger.json(response.getData());
                    updataBean = JSON.parseObject(response.getData(), BeanExamFullUpdata.class);
                    // No position is set here because no option was chosen.
                    updataBean.setIndex(index + "");
                    RxBus.getDefault().post(new MsgEvent<BeanExamFullUpdata>(1001, updataBean));
                }
            }
        }, SollaLixApplication.context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the RxBus subscription and releases the sound player used for right and wrong
        // feedback.
        mSubscription.dispose();
        VoiceUtils.release();
    }

}
