/*
 * Image view whose measured height always equals its measured width.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super measures first, then the height is replaced with the width; for example, 300 by
        // 120 becomes 300 by 300.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
