// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (library not
// served): a layout around one scrolling content view. Pulling down while the content is at its top, or
// up while it is at its end, drags the content and shows a header (ClassicsHeader) or footer; released
// past that bar, it stays open and calls onRefresh or onLoadmore until finishRefresh/finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final int barHeight;
    private final int touchSlop;
    private TextView header;
    private TextView footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private int state = IDLE;
    private float downY;
    private float offset;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a ClassicsHeader child is taken as header here, and the first other child becomes
        // content. The library also takes any RefreshHeader or RefreshFooter child, which this
        // stub treats as content or leaves alone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) header = (TextView) child;
            else if (content == null) content = child;
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        }
        // This stub always adds a new plain TextView as footer, unlike the library, which uses a
        // RefreshFooter declared in the layout.
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        setOffset(0);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) header.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
        return close();
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == LOADING) footer.setText("加载完成");
        return close();
    }

    private RefreshLayout close() {
        state = IDLE;
        animateTo(0);
        return this;
    }

    /**
     * This stub drags only through onInterceptTouchEvent and onTouchEvent. The library also drags
     * through nested scrolling from children such as RecyclerView, which has no effect on the
     * header or footer here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            dragging = dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (dy < 0 && (!enableLoadmore || content.canScrollVertically(1))) dy = 0;
                if (dy > 0 && content.canScrollVertically(-1)) dy = 0;
                setOffset(dy);
                header.setText(offset >= barHeight ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                footer.setText(offset <= -barHeight ? "释放立即加载" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= barHeight) {
                    state = REFRESHING;
                    header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
                    animateTo(barHeight);
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else if (offset <= -barHeight) {
                    state = LOADING;
                    footer.setText("正在加载...");
                    animateTo(-barHeight);
                    if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
                } else {
                    animateTo(0);
                }
                return true;
        }
        return false;
    }

    private void animateTo(float target) {
        ValueAnimator a = ValueAnimator.ofFloat(offset, target).setDuration(250);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        a.start();
    }

    /** Moves the content by offset px (down > 0) and slides the header or footer in with it. */
    private void setOffset(float offset) {
        this.offset = offset;
        if (content != null) content.setTranslationY(offset);
        if (header != null) header.setTranslationY(offset - barHeight);
        if (footer != null) footer.setTranslationY(offset + barHeight);
    }
}
