/* Stand-in servers: the live-class SDK's web pages, which can't be had. The class page host
   (https://nclient.liveschool.example, UrlConfig.FC_PAGE_HOST) serves the quiz page (GET /question/answer?questiontype=T:
   four options, the chosen one handed to the app's bridge "android".submitQuestion) and keeps the answers the app posts
   (POST /question/result: cid, uid, tid, type, option required; ctype, uname, umobile kept as given). The chat page
   (chatPage, served where the class config's imPageUrl points) is the bridge "chatobj"'s other side: window.ENTRY takes
   the config and the room from the app, joins the class channel's chat (namespace /chat) at the config's address with the
   user's token, reports the login with chatloginResponse and shows the room's messages; a tapped picture goes to
   onClickPicture; window.CHAT sends the student's messages and shows the class start and end. */
package com.sollalix.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PageHandler implements StubHandler {
    static final String HOST = "nclient.liveschool.example";
    private static final List<Map<String, String>> RESULTS = new ArrayList<>();

    private static final String QUESTION_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>答题</title></head><body>"
            + "<p id=\"q\"></p><div id=\"o\"></div><button onclick=\"submitAnswer()\">提交</button><script>"
            + "var type = (location.search.match(/questiontype=([^&]*)/) || [])[1] || '';"
            + "document.getElementById('q').textContent = '请选择 (' + decodeURIComponent(type) + ')';"
            + "['A','B','C','D'].forEach(function (o) { document.getElementById('o').innerHTML +="
            + " '<label><input type=\"radio\" name=\"a\" value=\"' + o + '\">' + o + '</label> '; });"
            + "function submitAnswer() { var c = document.querySelector('input[name=a]:checked');"
            + " if (c) window.android.submitQuestion(c.value); }"
            + "window.android.pageReady();</script></body></html>";

    private static final String CHAT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>聊天</title></head><body>"
            + "<div id=\"list\"></div><script>"
            + "var config, room, ws;"
            + "function show(html) { var d = document.createElement('div'); d.innerHTML = html; document.getElementById('list').appendChild(d);"
            + " var img = d.querySelector('img'); if (img) img.onclick = function () { chatobj.onClickPicture(img.src); }; }"
            + "function text(s) { var d = document.createElement('div'); d.textContent = s; return d.innerHTML; }"
            + "function emit(name, data, ack) { ws.send('42/chat,' + (ack || '') + JSON.stringify([name, data])); }"
            + "window.ENTRY = { setConfigInfo: function (c) { config = JSON.parse(c); },"
            + " enterRoom: function (r) { room = JSON.parse(r);"
            + "  ws = new WebSocket(config.address.replace(/^http/, 'ws') + '/socket.io/?EIO=3&transport=websocket');"
            + "  ws.onmessage = function (e) { var m = e.data;"
            + "   if (m.charAt(0) == '0') { setInterval(function () { ws.send('2'); }, JSON.parse(m.substring(1)).pingInterval); ws.send('40/chat,'); }"
            + "   else if (m.indexOf('40/chat') == 0) emit('authenticate', { token: config.user.token, room: room.roomid, userid: config.user.userid });"
            + "   else if (m.indexOf('42/chat,') == 0) { var p = JSON.parse(m.substring(8));"
            + "    if (p[0] == 'authenticated') emit('join_room', { room: room.roomid, userid: config.user.userid, username: config.user.username, role: config.user.role }, 1);"
            + "    else if (p[0] == 'unauthenticated') chatobj.chatloginResponse(0);"
            + "    else if (p[0] == 'chat') show('<b>' + text(p[1].username) + '</b>: ' + (p[1].image ? '<img src=\"' + text(p[1].image) + '\" width=\"80\">' : text(p[1].content))); }"
            + "   else if (m.indexOf('43/chat,1[') == 0) chatobj.chatloginResponse(1); };"
            + "  ws.onclose = function () { chatobj.chatloginResponse(0); }; },"
            + " leaveRoom: function () { if (ws) ws.close(); } };"
            + "window.CHAT = { sendChatMsg: function (m) { emit('chat', { content: m, username: config.user.username }); },"
            + " displayClassOperateFromClient: function (s, t) { show(s == 'start' ? '上课了' : '下课了'); } };"
            + "chatobj.pageReady();</script></body></html>";

    @Override
    public StubResponse handle(StubRequest request) {
        String path = request.path.replaceAll("/+$", "");
        if (path.equals("/question/answer")) {
            return StubResponse.text(200, "text/html", QUESTION_PAGE);
        }
        if (path.equals("/question/result") && request.method.equals("POST")) {
            Map<String, String> p = request.params();
            for (String required : new String[]{"cid", "uid", "tid", "type", "option"}) {
                if (p.get(required) == null || p.get(required).isEmpty()) {
                    return StubResponse.json(BackendHandler.obj("status", 0, "msg", required + " is required"));
                }
            }
            synchronized (RESULTS) {
                RESULTS.add(new LinkedHashMap<>(p));
            }
            return StubResponse.json(BackendHandler.obj("status", 1));
        }
        return StubResponse.text(404, "text/plain", "no such page: " + path);
    }

    static StubResponse chatPage() {
        return StubResponse.text(200, "text/html", CHAT_PAGE);
    }

    /** The quiz answers posted so far (the form fields of each), oldest first. */
    public static List<Map<String, String>> results() {
        synchronized (RESULTS) {
            return new ArrayList<>(RESULTS);
        }
    }
}
