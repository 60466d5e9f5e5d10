// Stand-in for ZBLibrary's zuo.biao.library.base.BaseApplication (library not served): keeps the
// application instance for static access and opens LitePal's database context.
package zuo.biao.library.base;

import android.app.Application;

import org.litepal.LitePal;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }
}
