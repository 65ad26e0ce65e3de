/*
 * Composes a photo or background clipped to a shape, with a mask image layered over it, by
 * inflating a layout resource into this RelativeLayout. With XML attributes, readAttributes reads
 * the margins first and then calls initViews. initViews inflates the layout, finds the shaped
 * view, applies the margins to its layout params and then finds the mask view. The setters forward
 * drawable, shape and photo changes to the two child views.
 */
package com.app.base.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.MyUtils;

public class CustomShapeImageView extends RelativeLayout {
	public ImageView maskView;
	public MyPorterShapeImageView shapeView;

	/**
	 * Fallback for each side margin that is not set on its own; stays 0 when the attribute is
	 * absent.
	 */
	public int defaultMargin = 0;
	/**
	 * The context-only constructor skips readAttributes, so applyMargins then uses these starting
	 * values of -1.
	 */
	public int marginTop = -1, marginLeft = -1, marginRight = -1,
			marginBottom = -1;

	public CustomShapeImageView(Context context) {
		super(context);
		initViews();
	}

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}	

	public final void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_shape_image_view, this);
		shapeView = findViewById(R.id.img_custom_shape_view_background);
		applyMargins();
		maskView = findViewById(R.id.img_custom_shape_mask);		
	}	

	public final void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CustomShapeImageView, 0, 0);
		try {
			defaultMargin = (int) a.getDimension(R.styleable.CustomShapeImageView_csMargin, 0);
			// Each side falls back to csMargin, so csMargin=8dp with only csMarginTop=2dp gives
			// top 2dp and the other three sides 8dp, each converted to pixels and truncated to
			// int.
			marginBottom = (int) a.getDimension(R.styleable.CustomShapeImageView_csMarginBottom, defaultMargin);

			marginTop = (int) a.getDimension(R.styleable.CustomShapeImageView_csMarginTop, defaultMargin);

			marginLeft = (int) a.getDimension(R.styleable.CustomShapeImageView_csMarginLeft, defaultMargin);

			marginRight = (int) a.getDimension(R.styleable.CustomShapeImageView_csMarginRight, defaultMargin);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The TypedArray is recycled even if reading throws, and initViews still runs
			// afterwards because the margins are applied inside it.
			a.recycle();
		}
		initViews();
	}

	public final void applyMargins() {
		// The cast to RelativeLayout.LayoutParams holds only while the shaped view's parent is a
		// RelativeLayout; setLayoutParams is called again so the changed margins take effect.
		LayoutParams params = (LayoutParams) shapeView.getLayoutParams();
		params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		shapeView.setLayoutParams(params);
	}
	
	public void setBackgroundDrawable(int drawableId){
		shapeView.setImageDrawable(getResources().getDrawable(drawableId));
	}
	
	public void setMask(int drawableId){		
		maskView.setImageDrawable(getResources().getDrawable(drawableId));
	}
	public void setPhoto(String path){
		// The raw file path becomes a file: URI string before it is handed to the loader along
		// with the target view.
		MyUtils.loadImage("file:"+path, shapeView);
	}

	public void setShape(int shapeId) {
		shapeView.setShape(shapeId);		
	}	
}
