/*
 * Builds a centered dialog with up to two buttons around a body view the caller supplies, and
 * fills a title, a message and the button texts into that view. The Builder stores every setting,
 * and create() or show() makes the dialog. onCreate, which runs on the first show, sets the
 * supplied view as the content and looks up its children by id. setView must therefore be called
 * before the first show, and the view must contain cancel, confirm, title, content and divider
 * views. The window is 75% of the screen wide, at least 23% of the screen height tall, and capped
 * at 80% of the screen height.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.blankj.utilcode.util.ScreenUtils;
import com.caldalor.pharmacy.R;

/**
 * 类描述     自定义
 */
public class CustomDialogSubmitSuccess extends Dialog {

    public static class Builder {

        private final Context mContext;
        private int themeResId = -1;

        private CharSequence mTitle;
        private CharSequence mMessage; // 提示

        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        private View.OnClickListener mPositiveButtonListener;
        private View.OnClickListener mNegativeButtonListener;
        private boolean mCancelable = true;
        /**
         * Dialog body; every child lookup in onCreate searches this view rather than the window.
         */
        private View mView;

        public Builder(@NonNull Context context) {
            this(context, 0);
        }

        public Builder(@NonNull Context context, int themeResId) {
            mContext = context;
            this.themeResId = themeResId;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            // Inflated at once with the builder's context and no parent, so the root element's
            // layout_ attributes in the XML are not applied.
            mView = LayoutInflater.from(mContext).inflate(layoutResId, null);
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setTitle(int resourceId) {
            mTitle = mContext.getText(resourceId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int resourceId) {
            mMessage = mContext.getText(resourceId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            mNegativeButtonText = mContext.getText(textId);
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public CustomDialogSubmitSuccess create() {
            // Cancel settings are applied here, before the first show. A cancelable dialog also
            // closes on a touch outside its window.
            CustomDialogSubmitSuccess dialog = new CustomDialogSubmitSuccess(this);
            dialog.setCancelable(mCancelable);
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        public CustomDialogSubmitSuccess show() {
            CustomDialogSubmitSuccess dialog = create();
            dialog.show();
            return dialog;
        }
    }

    private final Builder mBuilder;

    /**
     * Private, so dialogs come only from Builder.create(), which supplies the theme stored in the
     * builder.
     */
    private CustomDialogSubmitSuccess(@NonNull Builder builder) {
        this(builder, builder.themeResId);
    }

    private CustomDialogSubmitSuccess(@NonNull Builder builder, @StyleRes int themeResId) {
        super(builder.mContext, themeResId);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mBuilder.mView);

        // The cancel button runs the negative listener before dismissing, the same order the
        // confirm button uses below. Each listener is optional, and without one the button only
        // closes the dialog.
        TextView cancelTextView = mBuilder.mView.findViewById(R.id.cancel);
        cancelTextView.setText(mBuilder.mNegativeButtonText);
        cancelTextView.setOnClickListener(v -> {
            if (mBuilder.mNegativeButtonListener != null) {
                mBuilder.mNegativeButtonListener.onClick(v);
            }
            dismiss();
        });
        // Each button is hidden when its text is null or empty, so setting only one of the two
        // texts gives a single-button dialog.
        cancelTextView.setVisibility(TextUtils.isEmpty(mBuilder.mNegativeButtonText) ? View.GONE : View.VISIBLE);

        TextView confirmTextView = mBuilder.mView.findViewById(R.id.confirm);
        confirmTextView.setText(mBuilder.mPositiveButtonText);
        confirmTextView.setOnClickListener(v -> {
            if (mBuilder.mPositiveButtonListener != null) {
                mBuilder.mPositiveButtonListener.onClick(v);
            }
            dismiss();
        });
        confirmTextView.setVisibility(TextUtils.isEmpty(mBuilder.mPositiveButtonText) ? View.GONE : View.VISIBLE);

        TextView titleView = mBuilder.mView.findViewById(R.id.title);
        // Title and message keep the layout's own text when left unset or empty.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            titleView.setText(mBuilder.mTitle);
        }

        TextView contentView = mBuilder.mView.findViewById(R.id.content);
        if(!TextUtils.isEmpty(mBuilder.mMessage)) {
            contentView.setText(mBuilder.mMessage);
        }


        // The divider is hidden as soon as either button text is empty. It stays visible only when
        // both buttons show.
        if (TextUtils.isEmpty(mBuilder.mPositiveButtonText) || TextUtils.isEmpty(mBuilder.mNegativeButtonText)) {
            View dividerView = mBuilder.mView.findViewById(R.id.divider);
            dividerView.setVisibility(View.GONE);
        }

        // For example, 460 px on a 2000 px tall screen.
        mBuilder.mView.setMinimumHeight((int) (ScreenUtils.getScreenHeight() * 0.23f)); // 最小高度
        // After each layout pass, content taller than 0.8 of the screen height (1600 px on a 2000
        // px screen) pins the window height to that value.
        mBuilder.mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight(); // 获取控件高度
                int width = v.getWidth(); // 获取控件宽度
                int maxHeight = (int) (ScreenUtils.getScreenHeight() * 0.8); // 最大高度
                if (height > maxHeight) {
                    Window mWindow = getWindow();
                    WindowManager.LayoutParams lp = mWindow.getAttributes();
                    lp.height = maxHeight;
                    mWindow.setAttributes(lp);
                }
            }
        });

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // 75% of the screen width, e.g. 810 px on a 1080 px screen. The window is centered, and
        // its height wraps the content until the cap above applies.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.75f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
