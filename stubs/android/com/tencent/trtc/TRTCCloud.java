package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tencent's TRTC SDK (com.tencent.trtc.TRTCCloud). It captures, sends and renders no
 * audio or video. A room is the member list the backend stand-in keeps (stub/trtc/enter|exit|members
 * under System.getProperty("pharmacy.api")); while in a room a background thread
 * polls it and reports users coming and going. When the property is unset the room stays local and
 * nobody else joins. Every callback reaches the listeners on the main looper.
 */
public class TRTCCloud {
    private static final long POLL_MS = 1000;
    private static TRTCCloud sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<TRTCCloudListener> mListeners = new CopyOnWriteArrayList<>();
    private final TXDeviceManager mDeviceManager = new TXDeviceManager();
    private volatile TRTCCloudListener mListener;
    private volatile Room mRoom;

    private interface Event {
        void send(TRTCCloudListener listener);
    }

    private static final class Room {
        final String id;
        final String user;
        Thread thread;

        Room(String id, String user) {
            this.id = id;
            this.user = user;
        }
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.exitRoom();
            sInstance.mListener = null;
            sInstance.mListeners.clear();
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void addListener(TRTCCloudListener listener) {
        mListeners.add(listener);
    }

    public TXDeviceManager getDeviceManager() {
        return mDeviceManager;
    }

    // No camera, microphone or renderer: these change nothing.
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    /** A room entered before is left quietly: its thread sees it is no longer current and exits it. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final Room room = new Room(String.valueOf(params.roomId), params.userId);
        mRoom = room;
        final String base = System.getProperty("pharmacy.api");
        if (base == null) {
            post(room, l -> l.onEnterRoom(1));
            return;
        }
        final long start = System.currentTimeMillis();
        room.thread = new Thread(() -> {
            List<String> members = call(base, "enter", room.id, room.user);
            if (members == null) {
                post(room, l -> l.onEnterRoom(-1));
                return;
            }
            final long elapsed = Math.max(1, System.currentTimeMillis() - start);
            post(room, l -> l.onEnterRoom(elapsed));
            Set<String> known = new HashSet<>();
            while (mRoom == room) {
                if (members != null) {
                    for (final String user : members) {
                        if (!user.equals(room.user) && known.add(user)) {
                            post(room, l -> {
                                l.onRemoteUserEnterRoom(user);
                                l.onUserVideoAvailable(user, true);
                            });
                        }
                    }
                    for (final String user : new ArrayList<>(known)) {
                        if (!members.contains(user)) {
                            known.remove(user);
                            post(room, l -> l.onRemoteUserLeaveRoom(user, 0));
                        }
                    }
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    break;
                }
                members = mRoom == room ? call(base, "members", room.id, null) : null;
            }
            call(base, "exit", room.id, room.user);
        }, "trtc-room-" + room.id);
        room.thread.setDaemon(true);
        room.thread.start();
    }

    public void exitRoom() {
        Room room = mRoom;
        if (room == null) {
            return;
        }
        mRoom = null;
        if (room.thread != null) {
            room.thread.interrupt();
        }
        post(null, l -> l.onExitRoom(0));
    }

    /** Delivers on the main looper; with a room, only while that room is still the current one. */
    private void post(final Room room, final Event event) {
        mMain.post(() -> {
            if (room != null && mRoom != room) {
                return;
            }
            TRTCCloudListener listener = mListener;
            if (listener != null) {
                event.send(listener);
            }
            for (TRTCCloudListener l : mListeners) {
                event.send(l);
            }
        });
    }

    /** POSTs to stub/trtc/{op}; the room's members, or null when the call failed. */
    private static List<String> call(String base, String op, String room, String user) {
        try {
            JSONObject body = new JSONObject().put("room", room);
            if (user != null) {
                body.put("user", user);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + "stub/trtc/" + op).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            String text;
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                text = in.hasNext() ? in.next() : "";
            }
            c.disconnect();
            JSONObject resp = new JSONObject(text);
            if (!"success".equals(resp.optString("status"))) {
                return null;
            }
            JSONArray array = resp.getJSONObject("data").getJSONArray("members");
            List<String> members = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                members.add(array.getString(i));
            }
            return members;
        } catch (Exception e) {
            return null;
        }
    }
}
