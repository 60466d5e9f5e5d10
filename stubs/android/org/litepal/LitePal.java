// Stand-in for LitePal's org.litepal.LitePal (library not served): holds the application context
// that the SQLite-backed stand-in of DataSupport and Connector opens its database with.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        return context;
    }
}
