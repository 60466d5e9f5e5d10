// Stand-in for FloatWindow's com.yhao.floatwindow.FloatWindow (library not served): keeps one view over
// other screens through WindowManager (an application overlay). Size and position are given as parts of
// the screen's width (0) or height (1); the view can be dragged, and with move type 3 it slides to the
// nearer side when let go. It is hidden while a filtered activity is resumed (setFilter(false, ...)).
package com.yhao.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

public class FloatWindow {
    private static Handle instance;

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    /** The window built last, or null before build(). */
    public static Handle get() {
        return instance;
    }

    public static class B {
        final Context context;
        View view;
        float widthPart, heightPart, xPart, yPart;
        int widthType, heightType, xType, yType;
        int moveType, slideLeftMargin, slideRightMargin;
        long duration = 300;
        TimeInterpolator interpolator;
        boolean showInFiltered = true;
        List<Class<?>> filter = Arrays.<Class<?>>asList();
        ViewStateListener viewStateListener;
        PermissionListener permissionListener;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int screenType, float part) {
            widthType = screenType;
            widthPart = part;
            return this;
        }

        public B setHeight(int screenType, float part) {
            heightType = screenType;
            heightPart = part;
            return this;
        }

        public B setX(int screenType, float part) {
            xType = screenType;
            xPart = part;
            return this;
        }

        public B setY(int screenType, float part) {
            yType = screenType;
            yPart = part;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setFilter(boolean show, Class<?>... activities) {
            showInFiltered = show;
            filter = Arrays.asList(activities);
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            viewStateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            permissionListener = listener;
            return this;
        }

        /** The window is kept while the app is in the background too; the app hides it itself. */
        public B setDesktopShow(boolean show) {
            return this;
        }

        public void build() {
            // A second build() quietly replaces the stored window. The library keys windows by tag
            // and throws when that tag is already taken.
            instance = new Handle(this);
        }
    }

    public static class Handle {
        private final B b;
        private final WindowManager wm;
        private final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        private boolean added, showing;

        Handle(final B b) {
            this.b = b;
            wm = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.format = PixelFormat.RGBA_8888;
            lp.gravity = Gravity.START | Gravity.TOP;
            lp.width = size(b.widthType, b.widthPart);
            lp.height = size(b.heightType, b.heightPart);
            lp.x = size(b.xType, b.xPart);
            lp.y = size(b.yType, b.yPart);
            b.view.setOnTouchListener(new Drag());
            ((Application) b.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    // This only hides the window. Nothing here shows it again when an unfiltered
                    // activity resumes, whereas the library shows it then.
                    if (b.filter.contains(activity.getClass()) != b.showInFiltered) hide();
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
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

        private int size(int screenType, float part) {
            DisplayMetrics dm = b.context.getResources().getDisplayMetrics();
            return (int) ((screenType == 0 ? dm.widthPixels : dm.heightPixels) * part);
        }

        public void show() {
            if (!added) {
                try {
                    wm.addView(b.view, lp);
                    added = true;
                    if (b.permissionListener != null) b.permissionListener.onSuccess();
                } catch (RuntimeException e) {
                    if (b.permissionListener != null) b.permissionListener.onFail();
                    return;
                }
            }
            b.view.setVisibility(View.VISIBLE);
            showing = true;
            if (b.viewStateListener != null) b.viewStateListener.onShow();
        }

        public void hide() {
            if (!showing) return;
            b.view.setVisibility(View.INVISIBLE);
            showing = false;
            if (b.viewStateListener != null) b.viewStateListener.onHide();
        }

        public boolean isShowing() {
            return showing;
        }

        public void updateY(int y) {
            lp.y = y;
            if (added) wm.updateViewLayout(b.view, lp);
        }

        private void moveTo(int x, int y) {
            lp.x = x;
            lp.y = y;
            if (added) wm.updateViewLayout(b.view, lp);
            if (b.viewStateListener != null) b.viewStateListener.onPositionUpdate(x, y);
        }

        private class Drag implements View.OnTouchListener {
            private float downX, downY;
            private int startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = lp.x;
                        startY = lp.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) return false;
                        dragging = true;
                        moveTo(startX + (int) dx, startY + (int) dy);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging && b.moveType == 3) slideToSide();
                        return dragging;
                }
                return false;
            }
        }

        private void slideToSide() {
            int screenWidth = b.context.getResources().getDisplayMetrics().widthPixels;
            int left = b.slideLeftMargin, right = screenWidth - b.view.getWidth() - b.slideRightMargin;
            int target = lp.x + b.view.getWidth() / 2 < screenWidth / 2 ? left : right;
            ValueAnimator a = ValueAnimator.ofInt(lp.x, target).setDuration(b.duration);
            if (b.interpolator != null) a.setInterpolator(b.interpolator);
            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    moveTo((Integer) animation.getAnimatedValue(), lp.y);
                }
            });
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (b.viewStateListener != null) b.viewStateListener.onMoveAnimStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (b.viewStateListener != null) b.viewStateListener.onMoveAnimEnd();
                }
            });
            a.start();
        }
    }
}
