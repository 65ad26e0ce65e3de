/*
 * Image view from the shapeimageview library whose mask is a replaceable drawable, read from the
 * siShape attribute or set by resource id through setShape. The library calls paintMaskCanvas to
 * draw the mask. A bitmap drawable whose size differs from the view is scaled to fit and centered
 * through updateMatrix; any other drawable is stretched over the whole area. onSizeChanged shrinks
 * the size handed to the library.
 */
package com.app.base.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.mask.PorterImageView;

import com.applock.fingerprint.protector.R;

public class MyPorterShapeImageView extends PorterImageView {
	public Drawable shapeDrawable;
	/**
	 * Non-null only when updateMatrix has found that the bitmap needs scaling, and then it refers
	 * to matrix.
	 */
	public Matrix drawMatrix;
	public Matrix matrix;

	public MyPorterShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}
	
	public MyPorterShapeImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}
	
	public MyPorterShapeImageView(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}
	
	private void initAttributes(Context context, AttributeSet attrs, int defStyle){
		if(null != attrs){
			TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
			shapeDrawable= a.getDrawable(R.styleable.ShaderImageView_siShape);
			a.recycle();
		}
		
		matrix= new Matrix();		
	}
	
	@Override
	public void paintMaskCanvas(Canvas canvas, Paint shaderPaint, int width,
			int height) {		
		if(null != shapeDrawable && null != canvas){
			if (shapeDrawable instanceof BitmapDrawable) {				
				updateMatrix(width,height);
				// A null drawMatrix means the bitmap already matches the size or has no usable
				// intrinsic size, so it falls through to the stretched draw below.
				if(null != drawMatrix){					
					// Restoring to the saved count undoes the concat even if the drawable itself
					// saved extra layers.
					int count= canvas.getSaveCount();
					canvas.save();
					canvas.concat(matrix);
					shapeDrawable.draw(canvas);
					canvas.restoreToCount(count);					
					return;
				}
			}
			shapeDrawable.setBounds(0, 0, width, height);
			shapeDrawable.draw(canvas);		
	    }	
	
	}
	
	public final void updateMatrix(int width, int height) {     
		drawMatrix = null;
	
		final int drawableWidth	= shapeDrawable.getIntrinsicWidth();
		final int drawableHeight= shapeDrawable.getIntrinsicHeight();	
		// A negative intrinsic size on an axis means no fixed size and counts as fitting.
		final boolean fits		= (drawableWidth < 0 || width == drawableWidth) && (drawableHeight < 0 || height == drawableHeight);		
		
		if (drawableWidth > 0 && drawableHeight >0 && !fits) {			
			shapeDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
			
			// Fits the drawable inside the view, e.g. 150/100 gives 1.5.
			final float scale		= Math.min((float) width / drawableWidth, (float) height / drawableHeight);	
			
			matrix.setScale(scale, scale);			
			// Centers the scaled drawable, e.g. a 100x100 drawable in a 150x200 view scales by 1.5
			// and shifts by 0.5 and 25.5, the added 0.5 acting as a rounding bias.
			matrix.postTranslate( 	(width 		- (drawableWidth * scale)  ) * 0.5f +0.5f,  
									(height	- (drawableHeight * scale) ) * 0.5f +0.5f);				
			drawMatrix = matrix;
		}
	}

	public void setShape(int shapeId){
		// Swaps the drawable without calling invalidate; the new shape is used the next time
		// paintMaskCanvas runs.
		shapeDrawable= getResources().getDrawable(shapeId);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Halves all four sizes together until both w and h are at most 200, e.g. 900x600 becomes
		// 450x300, then 225x150, then 112x75; only the values passed to the library change.
		int maxSize = 200;
		while (w > maxSize || h > maxSize){
			w = w/2;
			h = h/2;
			oldw = oldw/2;
			oldh  =oldh/2;
		}
		try{
			super.onSizeChanged(w, h, oldw, oldh);			
		}catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

}
