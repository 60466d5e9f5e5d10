/*
 * Floating-window content that wraps a video view handed in at construction. The constructor
 * inflates the window layout, wires the close icon and a tap on the whole window to two callbacks,
 * and shrinks the view's local preview. The wrapped view appears only once reloadVideoView moves
 * it into the video slot.
 */
package com.caldalor.pharmacy.trtc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.caldalor.pharmacy.R;

public class FloatCallViewNew extends RelativeLayout {
    private static final String TAG = "FloatCallView";

    private RelativeLayout mLayoutVideoView;
    private View mVideoView;
    private OnClickListener mOnClickListener;
    private OnClickListener mOnCloseClickListener;
    private ImageView img_video_close;


    public FloatCallViewNew(Context context, View view) {
        super(context);
        mVideoView = view;
        initView(context);

    }

    public View getVideoView() {
        return mVideoView;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tuicalling_floatwindow_layout, this);
        mLayoutVideoView = (RelativeLayout) findViewById(R.id.rl_video_view);
        img_video_close = findViewById(R.id.img_video_close);
        img_video_close.setOnClickListener(v -> {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClick();
            }
        });
        // Passing View.OnClickListener resolves to View's own setter, not the overload below. The
        // callback is read at click time, so a listener set later still works.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
        setMyWH();
    }

    /**
     * Shrinks the local preview to 70×120 dp with no margins. It runs in the constructor, before
     * the view is reattached, so the small size is already in place when the view is shown.
     */
    void setMyWH() {
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mVideoView.findViewById(R.id.txcvv_main_local).getLayoutParams();
        rlParams.width = SizeUtils.dp2px(70);
        rlParams.height = SizeUtils.dp2px(120);
        rlParams.setMargins(0, 0, 0, 0);
        mVideoView.findViewById(R.id.txcvv_main_local).setLayoutParams(rlParams);
        mVideoView.findViewById(R.id.txcvv_main_local).requestLayout();
    }

    //重新将videoView加载到floatWindow上面
    public void reloadVideoView() {
        if (mVideoView == null) {
            Log.i(TAG, "reloadVideoView, mVideoView is empty");
            return;
        }

        // Detach from the previous container, because Android rejects a child that still has a
        // parent.
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        // Clear the slot so it holds only this view, and make sure the slot is shown.
        mLayoutVideoView.removeAllViews();
        mLayoutVideoView.setVisibility(VISIBLE);
        mLayoutVideoView.addView(mVideoView);

    }

    /**
     * This overloads rather than overrides View's setter, since it takes the nested interface. It
     * only stores the callback.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnCloseClickListener(OnClickListener clickListener) {
        mOnCloseClickListener = clickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
