/*
 * A view that draws one line of white text turned 90 degrees clockwise, so it reads top to bottom.
 * onMeasure sizes the view to fit: its width is the width of one glyph plus padding, and its
 * height is the text length plus padding. setText stores the text and asks for both a new layout
 * and a redraw.
 */
package com.caldalor.pharmacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TextViewLandClass extends View {
    private Paint paint;
    private String text = "";

    public TextViewLandClass(Context context) {
        super(context);
        init();
    }

    public TextViewLandClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewLandClass(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextViewLandClass(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setTextSize(dp2PX(15));
        paint.setColor(Color.WHITE);
    }

    /**
     * The size depends on the text, so both a relayout and a redraw are requested.
     */
    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /**
     * Rounds to the nearest pixel; at density 2.0, 15 dp gives 30.5, truncated to 30.
     */
    private int dp2PX(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After rotate(90), the text baseline runs down the screen, and the -15 offset moves it 15
        // raw pixels right of the shifted origin.
        canvas.translate(dp2PX(2), dp2PX(1));
        canvas.rotate(90);
        canvas.drawText(text, 10, -15, paint);
        canvas.save();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are swapped because of the rotation: one glyph's advance sets the
        // width, and the full text length sets the height.
        int width = (int) paint.measureText("我") + dp2PX(10);
        int height = (int) paint.measureText(text) + dp2PX(10);
        setMeasuredDimension(width, height);
    }
}
