// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSize (library not served): scales every
// activity's density so the screen is as wide, in dp, as the design width given by the manifest's
// <meta-data android:name="design_width_in_dp">. Without that meta-data, densities stay as they are.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class AutoSize {
    public static void initCompatMultiProcess(Context context) {
        final int designWidthDp;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            designWidthDp = info.metaData == null ? 0 : info.metaData.getInt("design_width_in_dp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (designWidthDp <= 0) {
            Log.w("AutoSize", "no design_width_in_dp meta-data: densities are left as they are");
            return;
        }
        final Application app = (Application) context.getApplicationContext();
        adapt(app, app, designWidthDp);
        // Densities are set only as each activity is created. Nothing here reacts to a rotation or
        // other configuration change, which the library listens for to re-read the screen size.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(app, activity, designWidthDp);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void adapt(Application app, Context target, int designWidthDp) {
        DisplayMetrics system = app.getResources().getDisplayMetrics();
        int widthPx = system.widthPixels;
        if (AutoSizeConfig.getInstance().useDeviceSize) {
            Point real = new Point();
            ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(real);
            if (real.x > 0) widthPx = real.x;
        }
        float density = (float) widthPx / designWidthDp;
        DisplayMetrics dm = target.getResources().getDisplayMetrics();
        float fontScale = dm.scaledDensity / dm.density;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
        dm.scaledDensity = density * fontScale;
    }
}
