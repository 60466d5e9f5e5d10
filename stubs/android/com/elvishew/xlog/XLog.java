// Stand-in for XLog's com.elvishew.xlog.XLog (library not served): hands on to android.util.Log.
package com.elvishew.xlog;

public class XLog {
    public static void e(String msg) {
        android.util.Log.e("XLog", String.valueOf(msg));
    }
}
