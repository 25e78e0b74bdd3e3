/*
 * Drives a chat page hosted in a WebView: init loads the page URL taken from cloud config,
 * installs the clients and a JS bridge, and every later action is a javascript: URL that calls
 * window.ENTRY or window.CHAT in the page. Joining needs the loaded page, so enterRoom either
 * enters at once or sets a waiting flag that the page-finished callback acts on. Page callbacks
 * pass through a filtering listener that tracks room membership and drops repeated notices before
 * reaching the activity callback. A nested WebViewClient switches failed main-frame loads to
 * backup URLs. uninit leaves the room and destroys the WebView; enterRoom, sendChatMsg and
 * classStateChangedTip do nothing unless init has run and uninit has not.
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
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.ChatConfigInfo;
import com.cytato.liveclass.entity.ChatRoomInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.webview.ChatPageJsListener;
import com.cytato.liveclass.interfaces.webview.ChatPageNotifyIterface;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.widget.CustomWebView;

/**
 * 聊天组件包装类
 */
public class ChatViewWrapper {
    private Context mContext;    // 上下文环境.

    CustomWebView mWebView; // 网络请求的WebView.

    ChatPageJsListener jsCallBack; // 与JS交互的接口.

    /**
     * Starts false; set by leaveRoom so the leave call reaches the page at most once per entry,
     * and cleared again whenever the room is entered.
     */
    private boolean mIsLogOut;    // 是否已经退出聊天室.

    ChatPageNotifyIterface callBackToActivity;  // 回调界面.

    /**
     * Set only from the page's login callback; sendChatMsg refuses to send while this is false.
     */
    private boolean mIsInRoom;    // 是否已进入教室.

    /**
     * Last notice forwarded; because it starts empty, an empty notice is not forwarded until a
     * different one has been.
     */
    private String noticeMsg = "";   // 当前的消息提示.

    /**
     * Set when enterRoom runs before the page finished loading; nothing here clears it, so each
     * later page finish, including a backup-URL reload, enters the room again.
     */
    private boolean mWaitforJoin; // 是否处于等待加入教室的状态.

    /**
     * Cleared by every loadPage and set by every onPageFinished.
     */
    private boolean mLoadFinished;   // 页面是否已经加载完成.

    /**
     * Counts backup-URL switches in onReceivedHttpError; switches stop once it passes 2, so at
     * most three happen per loadPage.
     */
    private int mRetryCount = 0;
    private boolean isInit;  // 初始化标志

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context, CustomWebView view, ChatPageNotifyIterface callback) {
        isInit = true;
        mContext = context;
        mWebView = view;
        callBackToActivity = callback;
        jsCallBack = new ChatPageJsListener(mContext, mWebView);
        jsCallBack.setCallBack(new ChatPageNotifyIterface() {
            @Override
            public void loginStateChanged(int state) {
                // isInit is false after uninit, so late callbacks from the page are dropped here.
                if (isInit) {
                    // Only state 1 counts as being in the room; any other value marks it left.
                    if (state == 1) {
                        mIsInRoom = true;
                    } else {
                        mIsInRoom = false;
                    }
                    callBackToActivity.loginStateChanged(state);
                }
            }

            @Override
            public void noticeNotify(String msg) {
                // Only a notice that differs from the previous one is forwarded, e.g. receiving A,
                // A, B forwards A and then B.
                if (isInit && !noticeMsg.equals(msg)) {
                    noticeMsg = msg;
                    callBackToActivity.noticeNotify(msg);
                }
            }

            @Override
            public void unspeakState(boolean isUnSpeak) {
                if (isInit) {
                    callBackToActivity.unspeakState(isUnSpeak);
                }
            }

            @Override
            public void onClickPicture(String imageUrl) {
                // Clicks whose image URL is null or empty are dropped.
                if (isInit && !TextUtils.isEmpty(imageUrl)) {
                    callBackToActivity.onClickPicture(imageUrl);
                }
            }
        });
        // The bridge, both clients and the name chatobj are set up before loadPage so the first
        // page load already has them.
        view.init(jsCallBack, "chatobj");
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        loadPage();
    }

    public void enterRoom() {
        // Entering needs window.ENTRY from the loaded page, so an early call is parked in
        // mWaitforJoin and performed later by dealLoadFinished.
        if (isInit) {
            // 页面尚未加载完成时，标记为等待加入.
            if (!mLoadFinished) {
                mWaitforJoin = true;
            } else {
                // Cleared so that a later uninit sends leaveRoom to the page again.
                mIsLogOut = false;
                // 直接进入聊天室.
                enterRoomInner();
            }
        }
    }

    public void sendChatMsg(String msg) {
        if (isInit) {
            // mIsInRoom comes only from the page's login callback, so a message sent before the
            // page reports state 1 shows a short toast and is dropped.
            if (mIsInRoom) {
                sendChatMsgInner(msg);
            } else {
                Toast.makeText(mContext, "掉线了，请稍侯再发消息！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void classStateChangedTip(String state, String unixTime) {
        if (isInit && mWebView != null) {
            // state and unixTime are placed inside single quotes as given, so they must not
            // contain a quote or a line break.
            String jsInfo = String.format("javascript:if (window.CHAT){ window.CHAT.displayClassOperateFromClient('%s','%s');}", state, unixTime);
            FileLoger.Log("chat", "class state to js:" + jsInfo);
            Logger.d("chat:class state to js:" + jsInfo);
            mWebView.loadUrl(jsInfo);
        }

    }

    public void uninit() {
        if (isInit) {
            if (jsCallBack != null) {
                jsCallBack.uninit();
                jsCallBack = null;
            }
            // leaveRoom must run before destroy because it sends its javascript: URL through
            // mWebView.
            this.leaveRoom();
            if(mWebView!=null){
                mWebView.removeAllViews();
                mWebView.destroy() ;
            }
            this.mContext = null;
            this.mWebView = null;
            this.jsCallBack = null;
            isInit=false;
        }

    }

    // 退出聊天室的操作.
    private void leaveRoom() {
        // The guard keeps repeated calls from sending leaveRoom more than once per entry.
        if (!mIsLogOut) {
            leaveRoomToJS();
            mIsLogOut = true;
        }
    }

    private void loadPage() {
        if (mWebView != null) {
            String url = CloudConfigManager.getInstance().getChatPageUrl();
            FileLoger.Log("chat", url);
            Logger.d("LCSDKLOG", "chat:load page:" + url);
            // Cleared before loading so enterRoom calls made meanwhile wait for onPageFinished;
            // the retry count restarts with each fresh load.
            mLoadFinished = false;
            mWebView.loadUrl(url);
            mRetryCount = 0;
        }
    }

    private void enterRoomInner() {
        Logger.d("chat enterRoomInner start");
        if (mWebView != null) {
            //聊天服务器地址
            String address = LiveClassManager.getInstance().getGetServerAddress();
            //请求聊天服务器地址失败
            if (TextUtils.isEmpty(address)) {
                FileLoger.Log("chat", "error happened:server address is null");
                return;
            }

            ChatConfigInfo configinfo = new ChatConfigInfo();
            configinfo.setAddress(address);
            configinfo.setChanneltype(2);
            configinfo.setLogmode(0);
            configinfo.setLanguage(0);

            ChatConfigInfo.UserInfo userinfo = new ChatConfigInfo.UserInfo();
            // 设置用户信息.
            WCRClassJoinInfo.User userinfosource = LiveClassManager.getInstance().getClassInfo().getUser();
            userinfo.setUserid(userinfosource.getUserId());
            userinfo.setUsername(userinfosource.getUserName());
            userinfo.setRole(userinfosource.getUserRole());
            userinfo.setAvatar(userinfosource.getAvatar());
            userinfo.setCode(userinfosource.getUserCode());
            String token = userinfosource.getUserToken();
            // When getIsZhiboyun returns 1, a non-empty token gets a Bearer prefix (abc becomes
            // Bearer abc) and a null or empty one becomes an empty string; otherwise the token is
            // passed on unchanged, null included.
            if (1 == LiveClassManager.getInstance().getClassInfo().getClassInfo().getIsZhiboyun()) {
                if (!TextUtils.isEmpty(token)) {
                token = "Bearer " + token;
                }else {
                    token ="";
                }
            }
            userinfo.setToken(token);
            configinfo.setUser(userinfo);

            // The config call is loaded before the room call below, so the page receives them in
            // that order.
            String configstr = Json.get().toJson(configinfo);
            // 向JS设置配置信息.
            setChatConfigToJS(configstr);

            ChatRoomInfo roonInfo = new ChatRoomInfo();
            // 设置房间信息.
            WCRClassJoinInfo.ClassInfo classinfosourse = LiveClassManager.getInstance().getClassInfo().getClassInfo();
            roonInfo.setRoomid(classinfosourse.getClassID());
            roonInfo.setClassmode(3);

            if (1 == LiveClassManager.getInstance().getClassInfo().getClassInfo().getIsZhiboyun()) {
                // 设置机构ID为0.
                roonInfo.setInstitutionid(0);
            } else {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric
                // institution ID, which aborts the entry.
                roonInfo.setInstitutionid(Integer.parseInt(classinfosourse.getInstitutionID()));
            }
            // Play mode 2 is chosen only for a finished class, 1 for every other state.
            if (classinfosourse.getClassState() == ClassStatus.CLASS_OVER) {
                // 课程已结束.
                roonInfo.setPlaymode(2);
            } else {
                roonInfo.setPlaymode(1);
            }
            String roomstr = Json.get().toJson(roonInfo);
            // 进入聊天室
            enterRoomToJS(roomstr);
            // 上传SDK聊天服务器地址
            ReportManager.reportTipInfo("4", address);
        }
    }

    private void setChatConfigToJS(String configInfo) {
        if (mWebView != null) {
            // Newlines are stripped so the JSON stays on one line inside the single-quoted JS
            // string.
            String jsInfo = String.format("javascript:if (window.ENTRY){ window.ENTRY.setConfigInfo('%s');}", configInfo.replace("\n", ""));
            // 配置中含有用户令牌，不写入日志
            FileLoger.Log("chat", "set config");
            Logger.d("chat:set config");
            mWebView.loadUrl(jsInfo);
        }
    }

    private void sendChatMsgInner(String chatMsg) {
        if (mWebView != null) {
            // 转义消息中的特殊字符，避免破坏JS字符串
            String safeMsg = chatMsg == null ? null : chatMsg.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r").replace("%", "%25");
            String jsInfo = String.format("javascript:if (window.CHAT){ window.CHAT.sendChatMsg('%s');}", safeMsg);
            FileLoger.Log("chat", "send chat msg:" + chatMsg);
            Logger.d("chat:send chat msg:" + chatMsg);
            mWebView.loadUrl(jsInfo);
        }
    }

    private void enterRoomToJS(String roomInfo) {
        if (mWebView != null) {
            String jsInfo = String.format("javascript:if (window.ENTRY){ window.ENTRY.enterRoom('%s');}", roomInfo);
            FileLoger.Log("chat", "enter room:" + jsInfo);
            Logger.d("chat:enter room:" + jsInfo);
            mWebView.loadUrl(jsInfo);
        }
    }

    private void leaveRoomToJS() {
        if (mWebView != null) {
            String jsInfo = "javascript:if (window.ENTRY){window.ENTRY.leaveRoom();}";
            FileLoger.Log("chat", "leave room:" + jsInfo);
            Logger.d("chat:leave room:" + jsInfo);
            mWebView.loadUrl(jsInfo);
        }
    }

    /**
     * 自定义WebViewClient，打印日志
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView; returning true marks it as handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished load, including reloads on a backup URL.
            dealLoadFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The platform calls this only from API 23 on, so older devices never switch to a backup
         * URL here.
         */
        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // Switches are allowed while the count is 0, 1 or 2.
            if (mRetryCount <= 2) {
                int statusCode = errorResponse.getStatusCode();
                String orignalUrl = request.getUrl().toString();
                Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " orignalUrl---> " + orignalUrl);
                // Only main-frame 500 or 502 responses on the expected host qualify; URLs that
                // already carry a backup prefix, or request favicon.ico, are excluded so a backup
                // URL is never rewritten again.
                if (request.isForMainFrame() && (500 == statusCode || 502 == statusCode) && !TextUtils.isEmpty(orignalUrl) && orignalUrl.contains("cytato.com") && !orignalUrl.contains("aly-client") && !orignalUrl.contains("aly-xclient")
                        && !orignalUrl.contains("aly-nclient") && !orignalUrl.contains("favicon.ico")) {
                    if (orignalUrl.contains("xclient")) {
                        String newUrl = orignalUrl.replaceFirst("xclient", "aly-xclient");
                        // 切换为备用地址
                        view.loadUrl(newUrl);
                        Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " newUrl---> " + newUrl);
                        mRetryCount++;
                    } else

                        if (orignalUrl.contains("nclient")) {
                            String newUrl = orignalUrl.replaceFirst("nclient", "aly-nclient");
                            view.loadUrl(newUrl);
                            Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " newUrl---> " + newUrl);
                            // Only this branch reports the URL switch.
                            ReportManager.reportInLinePageChange(orignalUrl, newUrl);
                            mRetryCount++;
                        } else

                            if (orignalUrl.contains("client")) {
                                String newUrl = orignalUrl.replaceFirst("client", "aly-client");
                                view.loadUrl(newUrl);
                                Logger.e("customWebView %s", "onReceivedHttpError statusCode:" + statusCode + " newUrl---> " + newUrl);
                                mRetryCount++;
                            }
                }
            }
        }

        private void dealLoadFinished(WebView view, String url) {
            Logger.d("chat:onPageFinished:" + url);
            // Set on every finished load, after which enterRoom no longer needs to wait.
            mLoadFinished = true;
            if (mWaitforJoin) {
                mIsLogOut = false;
                enterRoomInner();
            }

        }
    }

    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // mWebView is null after uninit, so late progress events are ignored.
            if (mWebView != null) {
                mWebView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
