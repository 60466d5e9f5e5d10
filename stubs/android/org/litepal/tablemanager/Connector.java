// Stand-in for LitePal's org.litepal.tablemanager.Connector (library not served): opens (and creates)
// the app's SQLite database, "litepal.db".
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

public class Connector {
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null || helperContext != LitePal.getContext()) {
            helperContext = LitePal.getContext();
            // Name and version are fixed here; LitePal reads both from litepal.xml and creates
            // mapped tables.
            helper = new SQLiteOpenHelper(helperContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
