package com.caldalor.pharmacy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.library.PhotoView;

/**
 * Zoomable photo view of the ID-card camera screen. PhotoView already keeps the zoomed image over
 * the view instead of letting it bounce back, so this adds only the layout constructors.
 */
public class NoBouncePhotoView extends PhotoView {

    public NoBouncePhotoView(Context context) {
        super(context);
    }

    public NoBouncePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
