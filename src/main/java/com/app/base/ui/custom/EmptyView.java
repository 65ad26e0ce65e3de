/*
 * Placeholder panel with top, bottom and no-result text lines plus an ad container, all set up
 * from XML attributes. The constructor reads the text and visibility attributes, then inflates
 * empty_view, binds the views and applies those values. The setters change the lines afterwards.
 * By default the top and bottom lines show and the no-result line is hidden.
 */
package com.app.base.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.utils.R;

public class EmptyView extends RelativeLayout {
    /**
     * A null text leaves the layout's own string in place.
     */
    public String topText;
    public String bottomText;
    public String noResultText;

    /**
     * Applied once, in initView, as VISIBLE or GONE.
     */
    public boolean topVisible;
    public boolean bottomVisible;
    public boolean noResultVisible;

    @BindView(R.id.tv_top)
    public TextView tvTop;
    @BindView(R.id.tv_bottom)
    public TextView tvBottom;
    @BindView(R.id.tv_no_result_search)
    public TextView tvNoResult;

    /**
     * The ad container is only exposed through getViewCenterAd; this class does not fill it.
     */
    @BindView(R.id.madView)
    public ViewGroup viewCenterAd;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.empty_view, this);
        // Binding happens after inflation, so the annotated fields can find the inflated children.
        ButterKnife.bind(this);

        if (topText != null) {
            tvTop.setText(topText);
        }
        if (bottomText != null) {
            tvBottom.setText(bottomText);
        }
        if (this.noResultText != null) {
            this.tvNoResult.setText(this.noResultText);
        }
        // Visibility is applied after the text, so a hidden line still holds its configured text.
        tvTop.setVisibility(topVisible ? VISIBLE : GONE);
        tvBottom.setVisibility(bottomVisible ? VISIBLE : GONE);
        this.tvNoResult.setVisibility(this.noResultVisible ? VISIBLE : GONE);
    }

    public ViewGroup getViewCenterAd() {
        return viewCenterAd;
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        try {
            topText = ta.getString(R.styleable.EmptyView_emptyTextTop);
            bottomText = ta.getString(R.styleable.EmptyView_emptyTextBottom);
            noResultText = ta.getString(R.styleable.EmptyView_emptyTextNoResult);
            // Defaults: top and bottom lines visible, no-result line hidden.
            topVisible = ta.getBoolean(R.styleable.EmptyView_emptyVisibleTop, true);
            bottomVisible = ta.getBoolean(R.styleable.EmptyView_emptyVisibleBottom, true);
            noResultVisible = ta.getBoolean(R.styleable.EmptyView_emptyVisibleNoResult, false);

        } finally {
            // Recycled in finally, even if reading an attribute throws.
            ta.recycle();
        }
        initView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled panels show at 0.3 alpha.
        setAlpha(enabled ? 1.0f : 0.3f);
    }

    public void setTextBottom(String text) {
        tvBottom.setText(text);
    }

    public void setTextBottomVisible(int vis) {
        // Expects a View visibility constant such as VISIBLE or GONE.
        tvBottom.setVisibility(vis);
    }

    /**
     * Has no effect; the argument is ignored.
     */
    public void setAlreadyLoadAd(boolean alreadyLoadAd) {
    }

    public void setTextNoResult(String noResultSearch) {
        this.tvNoResult.setText(noResultSearch);
    }

    public void setTextNoResultVisible(int noResultVisible) {
        this.tvNoResult.setVisibility(noResultVisible);
    }

    public void setTextTop(String text) {
        tvTop.setText(text);
    }

    public void setTextTopVisible(int vis) {
        tvTop.setVisibility(vis);
    }
}
