/*
 * Shows ten image cells, fills each from the theme, and turns taps into a four-tap password. Each
 * cell gets a shape, a mask, and either a user photo or the theme's cell background. inflateViews
 * picks the full or small theme layout by scale, inflates it, fills the cells and binds clicks.
 * Each tap goes to onItemSelected, which reports progress to every registered PasswordListener.
 * selectedIndexes is emptied only by clearSelection, so callers must call it before the next
 * entry.
 */
package com.app.base.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.applock.fingerprint.protector.R;

import java.util.ArrayList;

import unnamed.PasswordListener;
import unnamed.SetupStateHolder;
import unnamed.Theme;
import unnamed.ViewUtils;

public class DiyView extends RelativeLayout {
	public ArrayList<PasswordListener> listeners = new ArrayList<PasswordListener>();
	/**
	 * Cell i in the inflated layout has viewIds[i], and that index is what a tap records, so this
	 * order defines the digits.
	 */
	public int[] viewIds = { R.id.img_diy_0, R.id.img_diy_1, R.id.img_diy_2,
			R.id.img_diy_3, R.id.img_diy_4, R.id.img_diy_5, R.id.img_diy_6,
			R.id.img_diy_7, R.id.img_diy_8, R.id.img_diy_9 };

	public CustomShapeImageView[] shapeViews = new CustomShapeImageView[10];
	public ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	public ArrayList<String> photoPaths = null;	
	
	public Theme theme;
	//scale DiyView
	public float scale = 1f;
	public DiyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.DiyView, 0, 0);
		try {
			this.scale = a.getFloat(R.styleable.DiyView_diyScale, 1f);
		} finally {
			a.recycle();
		}
	}

	public void addListener(PasswordListener listener) {
		listeners.add(listener);
	}

	public final void bindClicks() {		
		for (int i = 0; i < viewIds.length; i++) {
			final int j = i;
			findViewById(viewIds[i]).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.startAnimation(ViewUtils.clickAnimation);					
					onItemSelected(j);
				}
			});
		}

	}

	public final void ensureTheme() {
		if (theme == null) {
			theme= SetupStateHolder.getInstance().getCurrentTheme();
		}
	}

	public void onItemSelected(int pos) {
		// onInputStarted fires only for the first tap of an entry, when no taps are recorded yet.
		if (selectedIndexes.isEmpty()) {
			for (PasswordListener listener : listeners)
				listener.onInputStarted();
		}
		selectedIndexes.add(pos);
		for (PasswordListener listener : listeners) {
			listener.onInputChanged(selectedIndexes.size());
		}
		// The password is the list's toString, e.g. taps 3, 0, 3, 9 give "[3, 0, 3, 9]"; without
		// clearSelection, a fifth tap makes the size 5 and nothing is reported again.
		if (selectedIndexes.size() == 4) {
			for (PasswordListener listener : listeners) {
				listener.onPasswordEntered(selectedIndexes.toString());
			}
		}
	}

	public void clearSelection() {
		selectedIndexes.clear();
	}

	public void inflateViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ensureTheme();

		int inflateId;
		if (scale == 1f) {
			inflateId = theme.getLayoutResId();
		} else {
			inflateId = theme.getSmallLayoutResId();
		}
		// Old cells are removed so a repeat call, such as after a theme or photo change, does not
		// stack layouts.
		removeAllViews();
		inflater.inflate(inflateId, this);
		onPostInflate();

		for (int i = 0; i < viewIds.length; i++) {
			shapeViews[i] = findViewById(viewIds[i]);
			// With photos set, photoPaths.get(i) is read for all ten cells, so the list needs at
			// least ten entries; the theme's background array has the same need otherwise.
			if (photoPaths != null) {
				shapeViews[i].setShape(theme.getShapeResId());
				shapeViews[i].setPhoto(photoPaths.get(i));
			} else {
				shapeViews[i].setShape(theme.getShapeResId());
				shapeViews[i].setBackgroundDrawable(theme.getCellBackgroundResIds()[i]);
			}
			shapeViews[i].setMask(theme.getMaskResId());
		}
		bindClicks();
	}

	public final void onPostInflate() {	
	}
	
	public void setListPhotos(ArrayList<String> photos){
		photoPaths = photos;
	}	
	
	public void setTheme(Theme theme){
		this.theme = theme;
		
	}
}
