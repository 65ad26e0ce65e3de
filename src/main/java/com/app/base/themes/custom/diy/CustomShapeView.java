/*
 * Renders a theme cell as a bitmap clipped to the theme's shape, with the theme's mask drawn over
 * it, centered in the view. On each size change, onSizeChanged stores the new view size and calls
 * scaleBitmaps, which decodes the shape and mask and fixes the scaled bitmap size. It then starts
 * a DecodeTask, which decodes the source image off the main thread: a photo path if one is set,
 * otherwise the theme image at the position. On completion drawMask composites the image into
 * resultBitmap and onDraw starts painting it. aspectRatio, set during decoding, feeds back into
 * the measured height.
 */
package com.app.base.themes.custom.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BitmapUtils;
import unnamed.SetupStateHolder;
import unnamed.Theme;

public class CustomShapeView extends View {
	
	public float aspectRatio = 1; // bitmapHeight / bitmapWidth
	public Bitmap resultBitmap, sourceBitmap;

	public Bitmap overlayBitmap, shapeBitmap, scaledBitmap;
	public int bitmapWidth, bitmapHeight;
	/**
	 * Set only by the task's onPostExecute; until then onDraw skips drawable, which is null before
	 * the first decode.
	 */
	public boolean decodeFinished = false;

	/**
	 * Stays -1 until the first onSizeChanged; onDraw checks this to skip the overlay, which does
	 * not exist before then.
	 */
	public int viewHeight = -1;
	public int viewWidth = -1;
	public Drawable drawable;

	public Theme  theme;
	/**
	 * Factor applied to the decoded shape size in scaleBitmaps, e.g. a 200x200 shape with scale
	 * 0.5 gives 100x100 bitmaps.
	 */
	public float scale = 1.0f;
	public Paint paint = new Paint();
	// position of the image in the theme
	public int position;
	public String photoPath;
	public DecodeTask decodeTask;

	public CustomShapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadTheme();		
	}

	public class DecodeTask extends AsyncTask<Void, Void, Void> {
		@Override
		public Void doInBackground(Void... params) {
			loadBitmaps();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {			
			setDecodeFinished(true);
			drawMask();
			invalidate();
		}
	}

	/**
	 * Runs on the task's worker thread and locks the same object as scaleBitmaps, so bitmapWidth,
	 * bitmapHeight and shapeBitmap are not changed by that method partway through.
	 */
	public synchronized void loadBitmaps() {
		Bitmap bgBitmap = null;
		int newHeight = 0;

		aspectRatio = (float) bitmapHeight / bitmapWidth;
		// Replaces shapeBitmap with a copy at the scaled size so it lines up pixel for pixel with
		// the photo in drawMask.
		shapeBitmap = Bitmap.createScaledBitmap(shapeBitmap, bitmapWidth, bitmapHeight, true);

		if(photoPath != null){
			// Photos are decoded with only the view width as the bound; theme images use both view
			// dimensions.
			bgBitmap = BitmapUtils.decodeFromPath(getContext(), photoPath, viewWidth);
		}else{
			bgBitmap = BitmapUtils.decodeFromResource(getResources(), theme.imageResIds[position], viewWidth, viewHeight);
		}


		sourceBitmap = bgBitmap;  
		// Keeps the source's proportions at the target width, e.g. a 600x800 source with
		// bitmapWidth 150 gives 800*150/600 = 200 rows; rows beyond bitmapHeight fall outside the
		// result canvas.
		newHeight = (sourceBitmap.getHeight() * bitmapWidth) / sourceBitmap.getWidth();		
		scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth,
				newHeight, true);
		resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);		
		// resultBitmap is still empty here; drawMask fills it later, and the drawable shows that
		// content because it wraps the same bitmap.
		drawable = new BitmapDrawable(getResources(), resultBitmap);
	}	
	

	/**
	 * Runs on the main thread after decoding: draws the scaled image, then the shape with DST_IN,
	 * which keeps image pixels only where the shape is opaque, weighted by the shape's alpha.
	 */
	public void drawMask() {
		Canvas resultCanvas = new Canvas(resultBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		resultCanvas.drawBitmap(scaledBitmap, 0, 0, null);
		resultCanvas.drawBitmap(shapeBitmap, 0, 0, paint);
		paint.setXfermode(null);
		resetDrawableBounds();
		// Each call needs a fresh loadBitmaps first, since scaledBitmap is recycled here.
		scaledBitmap.recycle();
	}

	public final synchronized void scaleBitmaps() {
		// Needs viewWidth and viewHeight, so it is called from onSizeChanged after they are set.
		shapeBitmap = BitmapUtils.decodeFromResource(getContext().getResources(), theme.getShapeResId(), viewWidth, viewHeight);
		bitmapWidth = (int) (shapeBitmap.getWidth() * scale);
		bitmapHeight = (int) (shapeBitmap.getHeight() * scale);
		overlayBitmap = BitmapUtils.decodeFromResource(getContext().getResources(),
                theme.getMaskResId(), viewWidth, viewHeight);
		// The mask is stretched to exactly the scaled shape size so onDraw can place both with the
		// same offsets.
		overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, bitmapWidth,
				bitmapHeight, true);
	}

	public final void loadTheme() {	
		theme= SetupStateHolder.getInstance().getCurrentTheme();
	}
	

	public boolean isDecodeFinished() {
		return decodeFinished;
	}
	
	public final void resetDrawableBounds(){
		// Centers the result in the view, e.g. a 300x300 view with 150x150 bitmaps gives bounds
		// 75,75 to 225,225.
		drawable.setBounds(viewWidth / 2 - bitmapWidth / 2, viewHeight / 2
				- bitmapHeight / 2, viewWidth / 2 + bitmapWidth / 2,
				viewHeight / 2 + bitmapHeight / 2);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isDecodeFinished())
			drawable.draw(canvas);
		if(viewWidth != -1)
			canvas.drawBitmap(overlayBitmap, viewWidth / 2 - bitmapWidth / 2,
					viewHeight / 2 - bitmapHeight / 2, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the width times the ratio, so with the default ratio of 1 the view is square.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				(int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio), MeasureSpec.getMode(widthMeasureSpec)));
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Shape sizes must be known before the task starts, because loadBitmaps depends on them.
		// A decode still running for the old size is not drawn.
		if (decodeTask != null)
			decodeTask.cancel(false);
		scaleBitmaps();
		decodeTask = new DecodeTask();
		decodeTask.execute();
	}
	

	public void setDecodeFinished(boolean decodeFinished) {
		this.decodeFinished = decodeFinished;
	}

	public void setPhotoPath(String path) {
		photoPath = path;
		
	}

	public void setPosition(int i) {
		this.position = i;		
	}

	public void setScaledSize(float scaledSize) {
		this.scale = scaledSize;		
	}
}
