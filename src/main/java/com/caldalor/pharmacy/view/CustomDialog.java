/*
 * Builds and shows a centered dialog with an optional title, a scrolling list of text lines and
 * one confirm button. Callers chain the Builder setters and then call create() or show(). The
 * dialog keeps the Builder and reads its fields only in onCreate, which runs on the first show, so
 * the layout is inflated and filled at that point. The window is sized from the screen: it is 80%
 * of the screen width, at least 23% of the screen height, and capped at 80% of the screen height
 * once layout shows the content is taller.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.CustomDialogAdapter;

import java.util.List;

/**
 * 类描述     自定义
 */
public class CustomDialog extends Dialog {

    public static class Builder {

        private final Context mContext;
        /**
         * Theme handed to the Dialog superclass. The one-argument constructor supplies 0, which
         * makes Dialog fall back to the context's default dialog theme.
         */
        private int themeResId = -1;

        private CharSequence mTitle;

        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        private View.OnClickListener mPositiveButtonListener;
        private View.OnClickListener mNegativeButtonListener;
        private boolean mCancelable = true;
        /**
         * Lines shown in the RecyclerView; the list is passed to CustomDialogAdapter as given when
         * onCreate runs.
         */
        private List<? extends CharSequence> contentSpannableList;

        public Builder(@NonNull Context context) {
            this(context, 0);
        }

        public Builder(@NonNull Context context, int themeResId) {
            mContext = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(int resourceId) {
            mTitle = mContext.getText(resourceId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(List<? extends CharSequence> spannableList) {
            contentSpannableList = spannableList;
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

        /**
         * A cancelable dialog also closes on a touch outside its window. A non-cancelable one
         * ignores both back and outside touches.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setCancelable(mCancelable);
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    private final Builder mBuilder;

    /**
     * Private, so dialogs come only from Builder.create(), which supplies the theme stored in the
     * builder.
     */
    private CustomDialog(@NonNull Builder builder) {
        this(builder, builder.themeResId);
    }

    private CustomDialog(@NonNull Builder builder, @StyleRes int themeResId) {
        super(builder.mContext, themeResId);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent because setContentView attaches it to the window. This same
        // root view later gets the minimum height and the layout listener.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom, null, false);
        setContentView(view);
        TextView confirmTextView = findViewById(R.id.confirm);
        confirmTextView.setText(mBuilder.mPositiveButtonText);
        // The caller's listener runs first, while the dialog is still showing, and the dialog
        // dismisses afterwards. With no listener the button just closes it.
        confirmTextView.setOnClickListener(v -> {
            if (mBuilder.mPositiveButtonListener != null) {
                mBuilder.mPositiveButtonListener.onClick(v);
            }
            dismiss();
        });
        // A null or empty confirm text hides the button entirely.
        confirmTextView.setVisibility(TextUtils.isEmpty(mBuilder.mPositiveButtonText) ? View.GONE : View.VISIBLE);

        TextView titleView = findViewById(R.id.title);
        // With no title set, the view keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            titleView.setText(mBuilder.mTitle);
        }

        RecyclerView recyclerView = findViewById(R.id.rv_content);

        CustomDialogAdapter adapter = new CustomDialogAdapter(getContext(), mBuilder.contentSpannableList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Floor for the content height: on a 2000 px tall screen, 2000 × 0.23 = 460 px.
        view.setMinimumHeight((int) (ScreenUtils.getScreenHeight() * 0.23f));
        // Runs after every layout pass. Once the content is taller than 80% of the screen (1600 px
        // on a 2000 px screen), the window height is pinned to that value instead of wrapping the
        // content.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight(); // 获取控件高度
                int width = v.getWidth(); // 获取控件宽度
                int maxHeight = (int) (ScreenUtils.getScreenHeight() * 0.8f);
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
        // 80% of the screen width, e.g. 864 px on a 1080 px screen. The height wraps the content
        // until the listener above caps it.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
