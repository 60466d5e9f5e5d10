/*
 * A version update dialog that shows a list of image URLs as a banner with a close icon. The
 * constructor sets up the window first and then the banner. BannerPaddingViewHolder inflates and
 * fills one image page per entry, and autoplay runs only when there is more than one entry. The
 * banner is sized to 80% of the screen width at a fixed height-to-width ratio. Closing happens
 * only through the close icon, which dismisses the dialog and notifies the listener.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.banner.MZBannerView;
import com.caldalor.pharmacy.view.banner.holder.MZHolderCreator;
import com.caldalor.pharmacy.view.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VersionUpdateBannerDialog extends Dialog {

    private final Context mContext;
    private MZBannerView mNormalBanner;
    List<String> mlist = new ArrayList<>();
    private final OnClickListener listener;

    public VersionUpdateBannerDialog(Context context, List<String> list, OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.mlist = list;
        this.listener = listener;
        // The title feature has to be removed before setContentView; the platform throws if
        // content has already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_version_update_dialog);
        initDialog();
        initBanner();
    }

    private void initDialog() {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明


        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;//居中

        dialogWindow.setAttributes(lp);

        setOnKeyListener((dialog, keyCode, event) -> true);
        int mDividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View mDivider = this.findViewById(mDividerId);
        if (mDivider != null) {//这里需要说明一点，如果没有设置Title，Title栏是不会加载布局的，因此这里要判断是否为空否则会出空指针异常的错误
            mDivider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initBanner() {
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClose();
            }
        });

        mNormalBanner = findViewById(R.id.banner_normal);
        //设置banner显示指示器
        mNormalBanner.setIndicatorVisible(true);
        //设置轮播间隔时间
        mNormalBanner.setDelayedTime(3000);
        //banner设置方法全部调用完毕时最后调用
        mNormalBanner.setPages(mlist, new MZHolderCreator<BannerPaddingViewHolder>() {
            @Override
            public BannerPaddingViewHolder createViewHolder() {
                return new BannerPaddingViewHolder();
            }
        });
        // A null or single-image list stops autoplay, looping, the indicator and swiping, so the
        // one image stays fixed.
        if (mlist != null && mlist.size() > 1) {
            //开始轮播
            mNormalBanner.start();
        } else {
            mNormalBanner.pause();
            mNormalBanner.setCanLoop(false);
            mNormalBanner.setIndicatorVisible(false);
            mNormalBanner.getViewPager().setCanSwipe(false);
        }

        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

            }
        });

        int width = mContext.getResources().getDisplayMetrics().widthPixels;//对话框的宽是整个屏幕宽度的 80%
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        float bl = (float) 1.4583334;  //原始图片比例 ， 高 / 宽
        // On a screen 1080 px wide, the banner gets a width of 864 px and a height of (int)(864 ×
        // 1.4583334) = 1260 px.
        setRatioWidthHeight(mNormalBanner, (int) (0.8 * width), bl);

    }

    /**
     * 设置高宽比例
     *
     * @param view  需要设置的view
     * @param width 需要设置的view宽度
     * @param ratio 高宽比
     */
    private void setRatioWidthHeight(View view, int width, float ratio) {
        // A width of 0 or less falls back to the view's current width, which is 0 before the first
        // layout pass. When the view has no layout params, its size is left unchanged.
        int realWidth = width;
        int realHeight;
        if (width <= 0) {  //如果宽度小于0，直接取view的宽度值
            realWidth = view.getWidth();
        }
        realHeight = (int) (realWidth * ratio);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = realHeight;
            lp.width = realWidth;
            view.setLayoutParams(lp);
        }
    }

    /**
     * 定义点击的监听事件
     */
    public interface OnClickListener {
        public void onClose();

    }

    /**
     * 内容布局holder 适配器
     */
    public class BannerPaddingViewHolder implements MZViewHolder<String> {
        /**
         * Set by createView and read by onBind, so each holder must create its view before it
         * binds.
         */
        private ImageView mImageView;


        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);

            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(context).load(data).into(mImageView);
        }


    }


}
