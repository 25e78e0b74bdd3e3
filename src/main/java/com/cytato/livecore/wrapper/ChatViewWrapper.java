/*
 * Hosts the chat page in a WebView and drives it by loading javascript: URLs into it. init
 * installs a page listener and a WebViewClient, then loads the chat page URL from the room config.
 * Each finished page load calls enterRoomInner, which builds the chat config JSON and the room
 * JSON from the joined-room context and hands both to the page's ENTRY object, config first. Later
 * calls push class-state tips and chat messages to the page's CHAT object. Main-frame 500/502
 * errors from the chat host are retried on a rewritten aly- host, counted in mRetryCount, which
 * loadChatPage resets.
 */
package com.cytato.livecore.wrapper;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.context.LiveRoom;
import com.cytato.livecore.context.WCRSDKContext;
import com.cytato.livecore.entity.ChatConfigInfo;
import com.cytato.livecore.entity.ChatRoomInfo;
import com.cytato.livecore.entity.ClassStatus;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.livecore.utils.Json;
import com.cytato.livecore.webview.ChatPageJsListener;
import com.cytato.livecore.webview.ChatPageNotifyInterface;

public class ChatViewWrapper {
    private LiveRoom liveRoom;
    /**
     * Null until setWebViewCallBackToActivity is called, which may happen after init, because the
     * picture-click forwarder reads it at click time.
     */
    ChatPageNotifyInterface callBackToUi;
    private WebView webView;
    private ChatPageJsListener chatPageJsListener;
    /**
     * onReceivedHttpError rewrites the URL only while this is 0, 1 or 2, so at most three rewrites
     * happen before loadChatPage sets it back to 0.
     */
    private int mRetryCount = 0;

    public void init(WebView webView, LiveRoom liveRoom) {
        this.webView = webView;
        this.liveRoom = liveRoom;
        chatPageJsListener = new ChatPageJsListener(webView);
        // Only picture clicks with a non-empty URL reach the UI; the other three page events are
        // received and dropped.
        chatPageJsListener.setCallBack(new ChatPageNotifyInterface() {
            @Override
            public void unspeakState(boolean state) {

            }

            @Override
            public void loginStateChanged(int state) {

            }

            @Override
            public void noticeNotify(String notice) {

            }

            @Override
            public void onClickPicture(String imageUrl) {
                if (!TextUtils.isEmpty(imageUrl) && callBackToUi != null) {
                    callBackToUi.onClickPicture(imageUrl);
                }
            }
        });
        // Set before the first load so that the chat page's onPageFinished reaches enterRoomInner.
        webView.setWebViewClient(new CustomWebViewClient());
        loadChatPage();
    }

    public void setWebViewCallBackToActivity(ChatPageNotifyInterface callBack) {
        callBackToUi = callBack;
    }

    private void loadChatPage() {
        String pageUrl = liveRoom.getWcrsdkContext().getRoomLevelConfigInfo().getData().getImPageUrl();
        webView.loadUrl(pageUrl);
        // Reset after the load starts, so a freshly loaded page gets all three retries.
        mRetryCount = 0;
    }

    /**
     * Reads the joined-room context on each call, so the page always gets the current class state
     * and user token.
     */
    private void enterRoomInner() {
        WCRSDKContext wcrsdkContext = liveRoom.getWcrsdkContext();
        String serverAddress = wcrsdkContext.getChatConfig().getData();
        ChatConfigInfo configinfo = new ChatConfigInfo();
        configinfo.setAddress(serverAddress);
        configinfo.setChanneltype(2);
        configinfo.setLogmode(0);
        configinfo.setLanguage(0);
        ChatConfigInfo.UserInfo userinfo = new ChatConfigInfo.UserInfo();
        WCRClassJoinInfo.User userinfosource = wcrsdkContext.getJoinRoomInfo().getUser();
        userinfo.setUserid(userinfosource.getUserId());
        userinfo.setUsername(userinfosource.getUserName());
        userinfo.setRole(userinfosource.getUserRole());
        userinfo.setAvatar(userinfosource.getAvatar());
        userinfo.setCode(userinfosource.getUserCode());

        ChatRoomInfo roonInfo = new ChatRoomInfo();
        WCRClassJoinInfo.ClassInfo classInfo = wcrsdkContext.getJoinRoomInfo().getClassInfo();
        roonInfo.setRoomid(classInfo.getClassID());
        roonInfo.setClassmode(classInfo.getClasstype());

        // A finished class maps to playmode 2, and any other state maps to 1.
        if (classInfo.getClassState() == ClassStatus.CLASS_OVER) {
            roonInfo.setPlaymode(2);
        } else {
            roonInfo.setPlaymode(1);
        }
        String token = userinfosource.getUserToken();
        // When the flag is 1, the institution id is sent as 0, and a non-empty token gets a Bearer
        // prefix, so abc becomes Bearer abc, while a null or empty token is sent as an empty
        // string. Otherwise the institution id string is parsed, and a null or non-numeric value
        // throws NumberFormatException.
        if (1 == wcrsdkContext.getJoinRoomInfo().getClassInfo().getIsZhiboyun()) {
            roonInfo.setInstitutionid(0);
            //直播云环境下需要Bearer做为token前缀
            if (!TextUtils.isEmpty(token))
                token = "Bearer " + token;
            else
                token = "";
        } else
            roonInfo.setInstitutionid(Integer.parseInt(classInfo.getInstitutionID()));
        userinfo.setToken(token);
        configinfo.setUser(userinfo);

        // Config is pushed before the room, so the page has the server and user details when
        // enterRoom runs. Both calls do nothing if window.ENTRY is not yet defined.
        String configstr = Json.get().toJson(configinfo);
        setChatConfigToJS(configstr);
        String roomstr = Json.get().toJson(roonInfo);
        enterRoomToJS(roomstr);
    }

    private void enterRoomToJS(String roomstr) {
        final String jsStr = String.format("javascript:if (window.ENTRY){ window.ENTRY.enterRoom('%s');}", escapeJsString(roomstr));
        Logger.d("chat:enter room:" + jsStr);
        webView.loadUrl(jsStr);
    }

    private void setChatConfigToJS(String configstr) {
        // Newlines in the config JSON are removed outright rather than escaped.
        final String jsStr = String.format("javascript:if (window.ENTRY){ window.ENTRY.setConfigInfo('%s');}",
                escapeJsString(configstr.replace("\n", "")));
        Logger.d("chat:set config:" + jsStr);
        webView.loadUrl(jsStr);
    }

    public void classStateChangedTip(String actionType, String unixtime) {
        String jsStr = String.format("javascript:if (window.CHAT){ window.CHAT.displayClassOperateFromClient('%s','%s');}",
                escapeJsString(actionType), escapeJsString(unixtime));

        Logger.d("chat:class state to js:" + jsStr);
        webView.loadUrl(jsStr);
    }

    // keeps the text inside a single-quoted JS string literal
    private static String escapeJsString(String value) {
        // Backslashes are doubled first; otherwise the backslash added before a quote would itself
        // be doubled. For example, it's becomes it\'s. A null value returns null, which
        // String.format writes as the text null inside the quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    //=================send zibo comment=================
    public void sendChatMsg(String msg) {
        sendChatMsgInner(msg);
    }

    private void sendChatMsgInner(String msg) {
        // escape the text so it stays inside the single-quoted JS string literal
        String escapedMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "%25");
        // Same escaping as escapeJsString, plus % becomes %25. A null msg is passed to the page as
        // the text null.
        String jsStr = String.format("javascript:if (window.CHAT){ window.CHAT.sendChatMsg('%s');}", escapedMsg);
        Logger.d("chat:send chat msg:" + msg);
        webView.loadUrl(jsStr);
    }

    public class CustomWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded again in this same WebView and reported as handled, so
            // links never leave it.
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            dealLoadFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // Once three retries are used, later errors are ignored without even being logged.
            if (mRetryCount <= 2) {
                int statusCode = errorResponse.getStatusCode();
                String url = request.getUrl().toString();
                Logger.e("customWebView %s", "onReceivedHttpError statusCode:"+statusCode+" orignalUrl---> "+url);
                // Only 500 and 502 errors of the page itself from the chat host count, and only if
                // the URL is not already on an aly- host.
                if ((500==statusCode || 502==statusCode) && request.isForMainFrame() && !TextUtils.isEmpty(url) && url.contains("chat-host.example")
                        && !url.contains("aly-client") && !url.contains("aly-xclient") && !url.contains("aly-nclient")){
                    // The branch order matters because client is a substring of xclient and
                    // nclient: if client were checked first, xclient would become xaly-client. A
                    // rewritten URL contains aly-, so the guard above skips it on any later error.
                    if (url.contains("favicon.ico")){
                        Logger.e("customWebView %s",  "favicon.ico");
                    } else if (url.contains("xclient")){
                        // Only the first occurrence in the URL is rewritten.
                        String newUrl = url.replaceFirst("xclient", "aly-xclient");
                        view.loadUrl(newUrl);
                        Logger.e("customWebView %s",  "onReceivedHttpError statusCode:"+statusCode+" newUrl---> "+newUrl);
                        mRetryCount++;

                        // Only the xclient path pushes config and room at once, on top of the push
                        // that onPageFinished of the new load will make.
                        enterRoomInner();
                    } else if (url.contains("nclient")){
                        String newUrl = url.replaceFirst("nclient", "aly-nclient");
                        view.loadUrl(newUrl);
                        Logger.e("customWebView %s",  "onReceivedHttpError statusCode:"+statusCode+" newUrl---> "+newUrl);
                        // Only the nclient switch is reported.
                        ReportManager.reportInLinePageChange(url, newUrl);
                        mRetryCount++;
                    } else if (url.contains("client")){
                        String newUrl = url.replaceFirst("client", "aly-client");
                        view.loadUrl(newUrl);
                        Logger.e("customWebView %s",  "onReceivedHttpError statusCode:"+statusCode+" newUrl---> "+newUrl);
                        mRetryCount++;
                    }
                }
            }
        }

        private void dealLoadFinished(WebView view, String url) {
            Logger.d("chat:onPageFinished:" + url);
            // Runs on every finished load, including retried and navigated pages, so the page is
            // entered again each time.
            enterRoomInner();
        }
    }
}
