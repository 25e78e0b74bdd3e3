/*
 * Drives an in-class quiz page shown in a WebView. JSON commands from the message channel open or
 * close a question, and the answer the page submits is sent to the teacher and to a backend API.
 * init must run first: until then processMessage, teacherStateChanged and answer handling return
 * at once, and uninit releases the WebView so init can run again. questionId and curQuestion hold
 * the active question. The WebView client retries a failed main page on another host, capped by
 * mRetryCount, and asks the owner to show the view once per load.
 */
package com.cytato.liveclass.wrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.OnlineTestCmdMsg;
import com.cytato.liveclass.entity.OnlineTestCmdTypeParser;
import com.cytato.liveclass.entity.OnlineTestResultMsg;
import com.cytato.liveclass.interfaces.webview.QuestionJsListener;
import com.cytato.liveclass.interfaces.webview.QuestionNotifyInterface;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.request.StringRequest;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.UrlConfig;
import com.cytato.liveclass.widget.CustomWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//题目包装类，内部包含所有题目WebView的处理逻辑
public class QuestionViewWrapper {
	//是否该类完成内部初始化
	private boolean mIsInit = false;
	//上下文环境
	private Context mContext = null;
	//显示题目的WebView
	CustomWebView mWebView = null;
	//Web页面JS反馈接口
	QuestionJsListener jsCallBack;
	//属主返回显示控制接口
    QuestionNotifyInterface notifyBack;
	//当前题目问题
	private OnlineTestCmdMsg curQuestion;
	//当前题目测验id
	private int questionId = -1;
	//页面加载失败后自动切换域名重新加载的次数
	private int mRetryCount = 0;
	//页面加载完成flag
	private boolean mLoadFinished = false;

	/**
	 * 包装类初始化
	 *
	 * @param wv         属主传递的webview对象
	 */
	public void init(Context context, CustomWebView wv, QuestionNotifyInterface back) {
		//若不是重复调用，则初始化
		if (!mIsInit) {
			// Only the first call binds the context, view and owner callback; later calls are
			// ignored even if they pass a different WebView.
			mContext = context;
			mWebView = wv;
			notifyBack = back;
			//JS接口初始化和相关资源初始化
			jsCallBack = new QuestionJsListener(mContext, wv, new QuestionJsListener.JsCallBackInterface() {
				@Override
				public void submitQuestion(String result) {
					// Answers from the page go through dealAnswerResult, which sends them out and
					// then closes the question.
					dealAnswerResult(result);
				}
			});
			wv.init(jsCallBack,"android");
			mWebView.setWebViewClient(new CustomWebViewClient());
			mWebView.setWebChromeClient(new CustomWebChromeClient());
			//完成初始化工作标识
			mIsInit = true;
		}
	}

	/**
	 * 老师在线状态变更通知
	 *
	 * @param inroom 老师在线状态，true:在线，false:不在线
	 */
	public void teacherStateChanged(boolean inroom) {
		if(!mIsInit){//未初始化完成，直接返回
			return;
		}
		if(!inroom){//老师不在线，关闭题目
			closeQuestion();
		}
	}

	/**
	 * 消息传递
	 *
	 * @param jsonstr 在线测试消息的json字符串
	 */
	public void processMessage(String jsonstr) {
		if(!mIsInit){//未初始化完成，直接返回
			return;
		}
		if (TextUtils.isEmpty(jsonstr)) {
			FileLoger.Log("error", "QuestionViewWrapper processMessage jsonstr is null");
			return;
		}
		FileLoger.Log("onlinetest", "processMessage" + jsonstr);
		Logger.d("onlinetest:processMessage:jsonstr");
		//解析命令类型和测验id
		OnlineTestCmdTypeParser typeParser = Json.get().toObject(jsonstr, OnlineTestCmdTypeParser.class);
		// The message is parsed twice: first into a light type parser to read cmd and id, and only
		// for "start" into the full OnlineTestCmdMsg. Commands other than start and stop are
		// ignored.
		int tmpId = typeParser.getCommand().getId();
		String cmdType = typeParser.getCommand().getCmd();
		if ("start".equals(cmdType)) {
			OnlineTestCmdMsg tmpcmd = Json.get().toObject(jsonstr, OnlineTestCmdMsg.class);
			// curQuestion is replaced even when the id repeats, so a later answer is reported
			// against the newest start message.
			curQuestion = tmpcmd;
			String url = tmpcmd.getCommand().getUrl();
			String questiontype = tmpcmd.getCommand().getArgs().getType();
			String reportmsg = cmdType + "," + tmpId + "," + questiontype + "," + url;
			ReportManager.reportRecvPrimaryMessage("onlineTest", url, reportmsg);
			// A start with the id already open is only logged, so a resent start does not reload
			// the page. Once closeQuestion resets questionId to -1, the same id can open again.
			if (questionId == tmpId) {
				FileLoger.Log("onlinetest", "start question error:same id");
			} else {
				questionId = tmpId;
				openQuestion(url, questiontype);
			}
		} else if ("stop".equals(cmdType)) {
			// A stop whose id differs from the open question is ignored. Only a matching id closes
			// it.
			if (questionId != tmpId) {
				FileLoger.Log("onlinetest", "stop question error:same id");
			} else {
				closeQuestion();
			}
		}
	}

	/**
	 * 反初始化
	 */
	public void uninit() {
		//取消本对象进行中的网络请求任务
		RequestManager.cancelPendingRequests(this);
		//JS接口和相关资源反注册
		if (jsCallBack != null) {
			// cancelPendingRequests above matches the tag passed as the last argument of
			// executeRequest in apiReportResult, so answer reports still in flight are dropped.
			jsCallBack.uninit();
			jsCallBack = null;
		}
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		// questionId and curQuestion are not cleared here, so they carry over if init is called
		// again.
		mContext = null;
		mWebView = null;
		//重置初始化标识
		mIsInit = false;
	}
    /*
	    以下是控制显示阶段用到的内部函数
     */

	//打开题目页面
	private void openQuestion(String url, String questiontype) {
		//无url用默认配置的URL
		if (TextUtils.isEmpty(url)) {
			url = UrlConfig.QUESTION_PAGE_ADDRESS;
		}
		// For example, with type "single" and the default address, the result is the default
		// address followed by "?clienttype=app&questiontype=single".
		url += "?clienttype=app";
		url += "&questiontype=";
		url += questiontype;
		// Clearing the flag lets the next onPageFinished show the view once for this load.
		mLoadFinished = false;
		mWebView.loadUrl(url);
		//网页重置加载重试计数
		mRetryCount = 0;
	}

    //关闭题目页面
	private void closeQuestion() {
		// curQuestion is kept; only the id is reset, so a later start with any id is accepted. The
		// owner decides how to hide the view.
		questionId = -1;
		if (notifyBack != null) {
			notifyBack.displayQuestionView(false);
		}
	}

	//处理回答结果
	private void dealAnswerResult(String result) {
		if(!mIsInit){//未初始化完成，直接返回
			return;
		}
		if (curQuestion == null) {
			FileLoger.Log("error", "question view wrapper dealAnswerResult:no question");
			return;
		}
		if (TextUtils.isEmpty(result)) {
			FileLoger.Log("error", "question view wrapper dealAnswerResult:result is empty");
			return;
		}
		//发送回答结果消息
		sendResultMsg(result);
		//通过api上传后台
		apiReportResult(result);
		//关闭题目页面
		closeQuestion();
	}

	//发送回答结果消息
	private void sendResultMsg(String result) {
		OnlineTestResultMsg resultMsg = new OnlineTestResultMsg();
		resultMsg.setApi("onlineTest");
		resultMsg.setVersion("1.0");
		OnlineTestResultMsg.Command.Question args = new OnlineTestResultMsg.Command.Question();
		// The reported qid is the question's tid from its args, while the command id below echoes
		// the start command's id so the teacher can match the reply.
		args.setQid(curQuestion.getCommand().getArgs().getTid());
		args.setQoption(result);

		OnlineTestResultMsg.Command cmd = new OnlineTestResultMsg.Command();
		cmd.setCmd("report");
		cmd.setId(curQuestion.getCommand().getId());
		cmd.setArgs(args);
		resultMsg.setCommand(cmd);
		String message = Json.get().toJson(resultMsg);
		String teacherid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
		// The message goes only to the class teacher's id. A failed send is logged and not
		// retried.
		MsgChannelManager.getInstance().sendDirectionalMsg(message, teacherid, new MsgChannelManager.SendListener() {
			@Override
			public void OnResponse(MsgResultBase retstr) {
				if (!retstr.isSuccess()) {
					FileLoger.Log("error", "QuestionViewWrapper send msg failed");
				}
			}
		});
	}

	//通过api汇报回答结果
	private void apiReportResult(String result) {
		String url = UrlConfig.FC_PAGE_HOST;
		url += "/question/result";
		Map<String, String> params = new HashMap<>();
		params.put("cid", LiveClassManager.getInstance().getClassInfo().getClassInfo().getRealClassID());
		params.put("ctype", "5");
		params.put("uid", LiveClassManager.getInstance().getClassInfo().getUser().getUserId());
		params.put("uname", LiveClassManager.getInstance().getClassInfo().getUser().getUserName());
		params.put("umobile", LiveClassManager.getInstance().getClassInfo().getUser().getPhoneNumber());
		// Locale.ENGLISH keeps the digits ASCII whatever the device locale.
		String strtid = String.format(Locale.ENGLISH, "%d", curQuestion.getCommand().getArgs().getTid());
		params.put("tid", strtid);
		params.put("type", curQuestion.getCommand().getArgs().getType());
		params.put("option", result);

		RequestManager.executeRequest(1, url, params, null, new StringRequest.ErrorListener() {
			@Override
			public void onErrorResponse(Request request, VolleyError error) {
				FileLoger.Log("error", "QuestionViewWrapper api send report result failed");
			}
		}, this);
	}

	/*
		以下是题目显示内嵌webview相关逻辑
	 */
	public class CustomWebViewClient extends WebViewClient {
		//控制webview打开新链接时，在本webview中打开。
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps every navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			Logger.e("customWebView %s", "shouldOverrideUrlLoading url---> " + url);
			return true;
		}

		//网页返回500或502错误时，切换到备用域名重新加载
		@TargetApi(23)
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse
				errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			// Counts 0, 1 and 2 pass, so at most three host switches happen per openQuestion,
			// which resets the count.
			if (mRetryCount > 2) {
				return;
			}
			int statusCode = errorResponse.getStatusCode();
			String url = request.getUrl().toString();
			Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " orignalUrl---> " + url);
			// Only 500 and 502 on the main frame of the class host are retried. A URL that already
			// has an alternate host prefix is skipped, so a rewritten page that fails again is not
			// rewritten twice.
			if ((500 == statusCode || 502 == statusCode) && request.isForMainFrame() && !TextUtils.isEmpty(url) && url.contains("liveschool.example")
					&& !url.contains("aly-client") && !url.contains("aly-xclient") && !url.contains("aly-nclient")) {
				String newUrl;
				// A favicon failure is logged without reloading.
				if (url.contains("favicon.ico")) {
					Logger.e("customWebView %s", "favicon.ico");
				} else if (url.contains("xclient")) {
					newUrl = url.replaceFirst("xclient", "aly-xclient");
					if (mWebView != null) {
						mWebView.loadUrl(newUrl);
						Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " newUrl---> " + newUrl);
						mRetryCount++;
						ReportManager.reportInLinePageChange(url, newUrl);
					}
				} else if (url.contains("nclient")) {
					newUrl = url.replaceFirst("nclient", "aly-nclient");
					if (mWebView != null) {
						mWebView.loadUrl(newUrl);
						Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " newUrl---> " + newUrl);
						mRetryCount++;
						ReportManager.reportInLinePageChange(url, newUrl);
					}
				} else if (url.contains("client")) {
					// replaceFirst treats its pattern as a regex, which is harmless here because
					// these literals hold no metacharacters.
					newUrl = url.replaceFirst("client", "aly-client");
					if (mWebView != null) {
						mWebView.loadUrl(newUrl);
						Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " newUrl---> " + newUrl);
						ReportManager.reportInLinePageChange(url, newUrl);
						mRetryCount++;
					}
				}
			}
		}

		//资源载入结束 是在 onPageFinished 中进行
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onPageFinished can fire more than once for one load, for example on redirects, so
			// display is handled in dealLoadFinished.
			dealLoadFinished(view, url);
		}

		//资源开始载入  onPageStarted (此处不用)
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		//页面结束加载
		private void dealLoadFinished(WebView view, String url) {
			// mWebView is null after uninit, so a late callback does nothing.
			if (mWebView != null) {
				Logger.d("question:onPageFinished:" + url);
				FileLoger.Log("question:", "onPageFinished:" + url);
				//只通知一回
				if (!mLoadFinished) {
					if (notifyBack != null) {
						notifyBack.displayQuestionView(true);
					}
				}
				mLoadFinished = true;
			}
		}
	}

	/**
	 * Both overrides only call the base class, so progress and title events get default handling.
	 */
	public class CustomWebChromeClient extends WebChromeClient {
		//页面加载进度变化
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		//获得网页的标题
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}
}
