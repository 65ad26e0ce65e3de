package com.app.base.ui.media.photo.vault.detail.photo;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.base.ui.base.BaseActivity;
import com.app.base.ui.custom.ViewToolBar;
import com.applock.fingerprint.protector.R;

import java.util.Collections;
import java.util.Vector;

import unnamed.MediaItem;
import unnamed.PasswordListPresenter;
import unnamed.PasswordListView;
import unnamed.PhotoPagerAdapter;

/**
 * The photo viewer: pages through the photos of the album it is opened on ("photo_album", from
 * the index "indexFocus"), as PasswordListPresenter hands them over from DetailPhotoModel. A
 * subclass gives the layout, with the root view, its toolbar and the pager.
 */
public abstract class DetailPhotoActivity extends BaseActivity implements PasswordListView {

    @BindView(R.id.rl_view_root)
    public RelativeLayout rlViewRoot;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    public ViewToolBar toolbar;
    public PasswordListPresenter presenter;
    public Vector<MediaItem> photos = new Vector<>();
    /**
     * The photo in front.
     */
    public MediaItem currentPhoto;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The bound root view must hold the toolbar.
        toolbar = new ViewToolBar(this, rlViewRoot);
        toolbar.setListener(this::onBackPressed);
        // setCurrentItem fires this only when the page changes, so showItems also calls
        // showCurrent itself for index 0.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.setSelectedIndex(position);
                showCurrent(position);
            }
        });
        presenter = new PasswordListPresenter();
        presenter.setTarget(this);
        presenter.attachModel(new DetailPhotoModel(this));
        presenter.handleIntent(getIntent());
    }

    private void showCurrent(int index) {
        currentPhoto = photos.get(index);
        // For example, index 2 of ten photos shows "3/10".
        toolbar.setTitle((index + 1) + "/" + photos.size());
    }

    @Override
    public void showItems(Vector<MediaItem> items, int index) {
        photos = items;
        viewPager.setAdapter(new PhotoPagerAdapter(this, items));
        viewPager.setCurrentItem(index, false);
        showCurrent(index);
    }

    @Override
    public void restoreItems(Vector<MediaItem> items, int index) {
        if (items != null) {
            showItems(items, index);
        }
    }

    @Override
    public void showItem(MediaItem item) {
        viewPager.setCurrentItem(photos.indexOf(item));
    }

    /**
     * The screen that opened the viewer reloads its photos when a result comes back.
     */
    @Override
    public void onItemDeleted(MediaItem item) {
        // This only marks the result; the viewer stays open.
        setResult(RESULT_OK);
    }

    @Override
    public void onItemRemoved(MediaItem item) {
        setResult(RESULT_OK);
    }

    @Override
    public void onAllItemsRemoved() {
        finish();
    }

    @Override
    public void showEmptyState() {
        finish();
    }

    @Override
    public void showNoItems() {
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void refreshView() {
        ((PhotoPagerAdapter) viewPager.getAdapter()).refresh();
    }

    /**
     * Each toggle turns the order of the photos round.
     */
    @Override
    public void applySortOrder(boolean sorted) {
        // The sorted flag is not read; every call reverses. The current page index is kept, so
        // with [A, B, C] on page 0, A becomes C, and currentPhoto and the title are re-read from
        // that same index.
        Collections.reverse(photos);
        refreshView();
        showCurrent(viewPager.getCurrentItem());
    }
}
