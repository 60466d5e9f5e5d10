/*
 * A FrameLayout holding a CustomViewPager and a row of indicator dots. setPages stores the list
 * and creator and calls refresh, which installs a fresh BannerAdapter, rebuilds the dots and jumps
 * to startItem. The adapter maps each pager position to a real index with position % size, and
 * onPageSelected highlights the dot at that same index. Auto-advance is a main-looper Runnable
 * that reposts itself; start, pause, touches, attach and detach add or remove it, and mIsAutoPlay
 * decides whether it keeps running.
 */
package com.caldalor.pharmacy.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.banner.holder.MZHolderCreator;
import com.caldalor.pharmacy.view.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages built from a list through a holder creator. With more than one page it can loop
 * (the pager gets LOOP_FACTOR copies of the list and starts in the middle), advance by itself
 * every delayedTime ms after start(), and show one indicator dot per item.
 */
public class MZBannerView extends FrameLayout {
    /**
     * With 3 looping items the pager has 600 positions and starts at 300, so 300 positions lie on
     * either side of the start.
     */
    private static final int LOOP_FACTOR = 200;

    private final CustomViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<String> mDatas = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<String>> mCreator;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * Used for the first post and every repost, so a change through setDelayedTime applies from
     * the next post on.
     */
    private int mDelayedTime = 3000;
    private boolean mIsCanLoop = true;
    private boolean mIsAutoPlay;

    /**
     * At the last position it wraps to startItem, e.g. 3 looping items: 599 becomes 300; not
     * looping: 2 becomes 0. Each run smooth-scrolls and then schedules the next one.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // Returning here without reposting ends the cycle, so a single-page banner stops after
            // one post; only start() or a touch release posts again.
            if (!mIsAutoPlay || adapter == null || mDatas.size() < 2) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = startItem();
            }
            mViewPager.setCurrentItem(next, true);
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.views_mz_banner, this);
        mViewPager = findViewById(R.id.views_banner_pager);
        mIndicatorContainer = findViewById(R.id.views_banner_indicator);
        // Fires for user swipes and for the Runnable's setCurrentItem, so the dots track both.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Call after the other setters. Replaces the pages and shows the first item.
     */
    public void setPages(List<String> datas, MZHolderCreator<? extends MZViewHolder<String>> creator) {
        // A null list becomes an empty one, so the size and isEmpty calls elsewhere never meet
        // null.
        mDatas = datas == null ? new ArrayList<>() : datas;
        mCreator = creator;
        refresh();
    }

    private void refresh() {
        // A new adapter each time, because getCount depends on looping() and the list size, which
        // may have changed since the last one.
        mViewPager.setAdapter(new BannerAdapter());
        mIndicatorContainer.removeAllViews();
        // 4 dp in pixels, e.g. density 3 gives 12 px on each side of a dot.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // The size > 1 test means one item gets no dots; n items get n dots.
        for (int i = 0; i < mDatas.size() && mDatas.size() > 1; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorContainer.addView(dot, lp);
        }
        // updateIndicator is called directly so the dots are right even if the pager reports no
        // page change for this jump.
        mViewPager.setCurrentItem(startItem(), false);
        updateIndicator(startItem());
    }

    /**
     * The adapter count, startItem and the Runnable's wrap all depend on this, so all three change
     * together when the flag or list size changes.
     */
    private boolean looping() {
        return mIsCanLoop && mDatas.size() > 1;
    }

    /** First page of the middle copy when looping, else 0; both show item 0. */
    private int startItem() {
        // E.g. 4 items give 4 * 100 = 400, and 400 % 4 = 0.
        return looping() ? mDatas.size() * (LOOP_FACTOR / 2) : 0;
    }

    private void updateIndicator(int position) {
        // Also guards the modulo below against a zero list size.
        if (mDatas.isEmpty()) {
            return;
        }
        // E.g. 3 items and position 301 give real index 1; with no dots the loop does nothing.
        int real = position % mDatas.size();
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(
                    i == real ? R.drawable.views_dot_selected : R.drawable.views_dot_normal);
        }
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Rebuilds only once setPages has supplied a creator, because the adapter needs it to build
     * pages; a rebuild returns the banner to its start item.
     */
    public void setCanLoop(boolean canLoop) {
        if (mIsCanLoop != canLoop) {
            mIsCanLoop = canLoop;
            if (mCreator != null) {
                refresh();
            }
        }
    }

    public CustomViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Read at click time, so it can be set before or after setPages.
     */
    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    /** Starts auto-advance; it does nothing with fewer than two pages. */
    public void start() {
        // Removing first keeps a single pending Runnable however often start is called.
        mIsAutoPlay = true;
        mHandler.removeCallbacks(mLoopRunnable);
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    public void pause() {
        // Clearing the flag also keeps onAttachedToWindow from restarting the loop.
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /** Holds auto-advance while a finger is down, so a drag is not interrupted. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // After a release the next advance comes a full mDelayedTime later, not at the old
        // schedule.
        if (mIsAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mLoopRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mLoopRunnable);
                mHandler.postDelayed(mLoopRunnable, mDelayedTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if autoplay was on when the view was detached.
        if (mIsAutoPlay) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag stays set, which is what onAttachedToWindow checks to resume.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? mDatas.size() * LOOP_FACTOR : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // getCount is 0 for an empty list, so size is never 0 here; mCreator must be non-null,
            // which setPages has to supply.
            final int real = position % mDatas.size();
            // Each instantiated page gets a new holder and view; nothing is reused after
            // destroyItem.
            MZViewHolder<String> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, mDatas.get(real));
            // A view whose holder already set its own click handler keeps it; otherwise the
            // listener receives the real index, not the looped position.
            if (!view.hasOnClickListeners()) view.setOnClickListener(v -> {
                if (mBannerPageClickListener != null) {
                    mBannerPageClickListener.onPageClick(v, real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view itself, matching isViewFromObject's identity check.
            container.removeView((View) object);
        }
    }
}
