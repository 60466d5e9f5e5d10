/*
 * Root view of the floating window. It inflates its own layout, hosts a video view supplied by the
 * caller, and reports taps through two listener slots: one for taps on the whole view and one for
 * the close image. The video view is stored by the constructor but is not shown until
 * reloadVideoView moves it into rl_video_view.
 */
package com.tencent.liteav.meeting.floatwindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldalor.pharmacy.R;

/**
 * <p>
 * 悬浮窗里面的所代表的rootView
 */
public class FloatCallView extends RelativeLayout {

    private static final String TAG = "FloatCallView";

    private static final int MESSAGE_LAYOUT_EMPTY = 1;
    private static final int MESSAGE_VIEW_EMPTY = 2;
    private static final int UPDATE_COUNT = 3;
    private static final int UPDATE_INTERVAL = 300;

    public interface OnClickListener {
        void onClick();
    }

    private RelativeLayout mLayoutVideoView;

    private OnClickListener mOnClickListener;
    private OnClickListener mOnCloseClickListener;

    private ImageView img_video_close;

    private View mVideoView;

    private int mCount = 0;

    private String mCurrentUser;


    /**
     * The view is only stored here; call reloadVideoView to put it on screen.
     */
    public FloatCallView(Context context, View view) {
        super(context);
        mVideoView = view;
        initView(context);
    }



    public View getVideoView() {
        return mVideoView;
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.tuicalling_floatwindow_layout, this);
        mLayoutVideoView = findViewById(R.id.rl_video_view);
        img_video_close = findViewById(R.id.img_video_close);
        img_video_close.setOnClickListener(v -> {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClick();
            }
        });
        // This installs the platform View.OnClickListener for the whole view. The overload below,
        // which takes this class's own OnClickListener, only fills the slot that this handler
        // calls, so a listener set later still takes effect.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }



    /**
     * 加载悬浮窗的内容 -- 抽取出来 预览的内容 加载进去
     */
    public void reloadVideoView() {
        if (mVideoView == null) {
            Log.i(TAG, "reloadVideoView, mVideoView is empty");
            return;
        }
        //不为空的话 先移除
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        // The video view is detached from its old parent first, because a View can have only one
        // parent. Clearing rl_video_view afterwards guarantees the video view is its only child.
        mLayoutVideoView.removeAllViews();
        mLayoutVideoView.setVisibility(View.VISIBLE);
        mLayoutVideoView.addView(mVideoView);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnCloseClickListener(OnClickListener onCloseClickListener) {
        this.mOnCloseClickListener = onCloseClickListener;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }
}
