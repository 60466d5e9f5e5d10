package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Tencent IM's V2TIMMessageManager. Conversations ("c2c_&lt;user&gt;", "group_&lt;group&gt;") are kept in
 * memory. Messages travel through the backend stand-in's relay (stub/im/send, stub/im/pull) at the base
 * URL of the system property pharmacy.api; without it the IM stays local (sent messages are kept, none arrive).
 * A poll thread pulls the logged-in user's new messages and delivers them to the listeners on the main thread.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    private static final String TAG = "V2TIMMessageManager";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<V2TIMMessage>> conversations = new HashMap<>();
    /**
     * Sends go over HTTP to the relay, one at a time on this daemon thread, instead of over the
     * real SDK's own connection to the IM servers.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-send");
        t.setDaemon(true);
        return t;
    });
    private Thread poller;
    private long localSeq;

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        msg.sender = V2TIMManager.getInstance().getLoginUser();
        msg.isSelf = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        return msg;
    }

    /** Newest first: up to count messages older than lastMsg (null: the newest ones). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        callback.onSuccess(history("c2c_" + userID, count, lastMsg));
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        callback.onSuccess(history("group_" + groupID, count, lastMsg));
    }

    /** Sends msg to userID, or to groupID when that is set. It joins its conversation at once; callback runs on the main thread. */
    public void sendMessage(final V2TIMMessage msg, String userID, String groupID, final V2TIMValueCallback<V2TIMMessage> callback) {
        msg.sender = V2TIMManager.getInstance().getLoginUser();
        msg.isSelf = true;
        msg.groupID = groupID;
        msg.userID = groupID == null ? userID : null;
        store(msg);
        final String base = baseUrl();
        if (base == null) {
            // With no relay configured, the send succeeds at once with a made-up local id and the
            // message reaches no one. The real SDK would deliver it or report an error.
            msg.msgID = "local-" + (++localSeq);
            post(() -> callback.onSuccess(msg));
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            boolean custom = msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
            body.put("from", msg.sender).put("to", userID == null ? "" : userID).put("group", groupID == null ? "" : groupID)
                    .put("type", custom ? "custom" : "text")
                    .put("text", custom ? "" : msg.textElem.getText())
                    .put("data", custom ? new String(msg.customElem.getData(), UTF8) : "")
                    .put("cloud", msg.cloudCustomData == null ? "" : msg.cloudCustomData);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sender.execute(() -> {
            try {
                final JSONObject reply = (JSONObject) call(base, "stub/im/send", body);
                post(() -> {
                    msg.msgID = reply.optString("msgID");
                    msg.seq = reply.optLong("seq");
                    msg.timestamp = reply.optLong("timestamp", msg.timestamp);
                    callback.onSuccess(msg);
                });
            } catch (final Exception e) {
                Log.w(TAG, "send failed: " + e);
                post(() -> callback.onError(6200, String.valueOf(e.getMessage())));
            }
        });
    }

    void start(final String user) {
        stop();
        final String base = baseUrl();
        if (base == null) {
            return;
        }
        poller = new Thread(() -> {
            long after = 0;
            // New messages are polled from the relay every 500 ms. The real SDK has them pushed to
            // it over its connection.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    JSONArray items = (JSONArray) call(base, "stub/im/pull", new JSONObject().put("user", user).put("after", after));
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject o = items.getJSONObject(i);
                        after = Math.max(after, o.optLong("seq"));
                        // The user's own messages were stored when sent.
                        if (!user.equals(str(o, "from"))) {
                            final V2TIMMessage msg = fromJson(o);
                            post(() -> {
                                if (user.equals(V2TIMManager.getInstance().getLoginUser())) {
                                    receive(msg);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "pull failed: " + e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    void stop() {
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
        // A logout or a new login drops all history here. The real SDK can load earlier messages
        // again from its server.
        conversations.clear();
    }

    private void receive(V2TIMMessage msg) {
        store(msg);
        for (V2TIMAdvancedMsgListener listener : listeners) {
            listener.onRecvNewMessage(msg);
        }
    }

    private void store(V2TIMMessage msg) {
        String key = msg.groupID != null ? "group_" + msg.groupID : "c2c_" + msg.userID;
        List<V2TIMMessage> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        list.add(msg);
    }

    private List<V2TIMMessage> history(String key, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> out = new ArrayList<>();
        List<V2TIMMessage> all = conversations.get(key);
        if (all == null) {
            return out;
        }
        // History holds only what this process has sent or received since login. A lastMsg that is
        // not in that list yields an empty page, where the real SDK would page on from its stored
        // history.
        int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
        for (int i = end - 1; i >= 0 && out.size() < count; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    private static V2TIMMessage fromJson(JSONObject o) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.msgID = str(o, "msgID");
        msg.seq = o.optLong("seq");
        msg.timestamp = o.optLong("timestamp");
        msg.sender = str(o, "from");
        String group = str(o, "group");
        msg.groupID = group.isEmpty() ? null : group;
        msg.userID = msg.groupID == null ? msg.sender : null;
        if ("custom".equals(str(o, "type"))) {
            msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
            msg.customElem = new V2TIMCustomElem(str(o, "data").getBytes(UTF8));
        } else {
            msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
            msg.textElem = new V2TIMTextElem(str(o, "text"));
        }
        String cloud = str(o, "cloud");
        msg.cloudCustomData = cloud.isEmpty() ? null : cloud;
        return msg;
    }

    private static String str(JSONObject o, String key) {
        Object v = o.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    private static String baseUrl() {
        String base = System.getProperty("pharmacy.api");
        if (base == null || base.isEmpty()) {
            return null;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** POSTs body as JSON and gives the envelope's data, or throws when the envelope is not a success. */
    private static Object call(String base, String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes(UTF8));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            JSONObject r = new JSONObject(new String(buf.toByteArray(), UTF8));
            if (!"success".equals(r.optString("status"))) {
                throw new java.io.IOException(r.optString("encode") + " " + r.optString("msg"));
            }
            return r.opt("data");
        } finally {
            c.disconnect();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
