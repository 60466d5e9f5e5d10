package com.caldalor.pharmacy.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.caldalor.pharmacy.application.DYApplication;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) DYApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
