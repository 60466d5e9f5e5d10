// Stand-in for GcsSloop's com.gcssloop.widget.RCRelativeLayout (library not served): a RelativeLayout
// whose content is clipped to rounded corners, radius from the layout attribute app:round_corner.
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only app:round_corner is read in this stub, so one radius applies to all four corners;
        // the library's per-corner radii, circle mode and stroke attributes have no effect here.
        int attr = context.getResources().getIdentifier("round_corner", "attr", context.getPackageName());
        if (attrs == null || attr == 0) return;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        final float radius = a.getDimension(0, 0);
        a.recycle();
        if (radius <= 0) return;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
