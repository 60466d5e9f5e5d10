package com.tencent.liteav.debug;

import android.util.Base64;

/**
 * Stand-in for the TRTC demo's local signature helper (com.tencent.liteav.debug.GenerateTestUserSig).
 * The stand-in TRTC room checks no signature and there is no secret key, so this gives an unsigned
 * ticket that only names the user and the time.
 */
public class GenerateTestUserSig {
    public static String genTestUserSig(String userId) {
        String ticket = userId + ":" + System.currentTimeMillis() / 1000;
        return Base64.encodeToString(ticket.getBytes(), Base64.NO_WRAP);
    }
}
