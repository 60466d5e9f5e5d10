/*
 * Gray RelativeLayout that, when built from code, inflates a layout containing a RecyclerView.
 * While FloatWindowService is running, it intercepts every touch event.
 */
package com.tencent.liteav.meeting.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ServiceUtils;
import com.caldalor.pharmacy.R;

public class SingleVideoLayout extends RelativeLayout {

    private static final String TAG = SingleVideoLayout.class.getSimpleName();

    private RelativeLayout mLayoutUserContainer;
    private RecyclerView mListRv;

    /**
     * This constructor does not inflate the layout, so mLayoutUserContainer and mListRv stay null
     * and getmListRv returns null. Only the single-argument constructor fills them.
     */
    public SingleVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public SingleVideoLayout(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
        LayoutInflater.from(context).inflate(R.layout.tuicalling_background_single_view, this);
        mLayoutUserContainer = findViewById(R.id.rl_video_container);
        mListRv = mLayoutUserContainer.findViewById(R.id.rv_list);
    }

    public RecyclerView getmListRv() {
        return mListRv;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Checked on every intercept call. Returning true while the service runs stops child
        // views, including the list, from receiving the gesture and routes it to this layout's
        // onTouchEvent; returning false passes events down as usual.
        boolean serviceIsOn = ServiceUtils.isServiceRunning(FloatWindowService.class);
        if (serviceIsOn) {
            return true;
        }
        return false;
    }
}
