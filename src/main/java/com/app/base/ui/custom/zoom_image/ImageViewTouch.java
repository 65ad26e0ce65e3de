package com.app.base.ui.custom.zoom_image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo viewer's zoomable image: imagezoom's view, telling single and double taps to the
 * app's listeners.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleTapListener(SingleTapListener listener) {
        // The method reference throws at once on a null listener, so null cannot be used to clear
        // the listener.
        super.setSingleTapListener(listener::onSingleTap);
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        // The same rule holds here: a null listener throws at once.
        super.setDoubleTapListener(listener::onDoubleTap);
    }

    public interface SingleTapListener {
        void onSingleTap();
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }
}
