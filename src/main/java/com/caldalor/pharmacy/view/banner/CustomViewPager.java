/*
 * A ViewPager whose user touch handling can be switched off, while setCurrentItem, which is not
 * overridden, still changes pages.
 */
package com.caldalor.pharmacy.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The banner's ViewPager; setCanSwipe(false) makes it ignore the user's drags.
 */
public class CustomViewPager extends ViewPager {
    private boolean canSwipe = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canSwipe false, && short-circuits, so ViewPager never sees the event and false is
        // returned, leaving the gesture to other views.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }
}
