/*
 * Root view for a call that both the activity and the floating window display. The code-only
 * constructor inflates the single-call layout into it. While FloatWindowService runs, every touch
 * is intercepted here, so its child views receive none.
 */
package com.caldalor.pharmacy.trtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.caldalor.pharmacy.R;

public class SingleVideoLayoutNew extends RelativeLayout {
    private final static String TAG = SingleVideoLayoutNew.class.getSimpleName();
    private RelativeLayout mLayoutUserContainer;
    public SingleVideoLayoutNew(Context context) {
        super(context);
        this.setBackgroundColor(Color.GRAY);
        LayoutInflater.from(context).inflate(R.layout.tuicalling_single_view,  this);
        mLayoutUserContainer = findViewById(R.id.rl_video_container);
    }

    /**
     * This constructor skips the inflate, so the layout's children exist only in views built by
     * the one-argument constructor.
     */
    public SingleVideoLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(Color.GRAY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Checked at the start of each touch sequence, so interception follows the service state
        // as it changes.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            // 浮窗开启，触摸事件先到达这里，此时应该拦截下来，因为这里还没到达子控件
            return true;
        }
        return false;
    }
}
