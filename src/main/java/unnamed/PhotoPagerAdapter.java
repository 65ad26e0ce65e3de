/*
 * Pages through a Vector of MediaItem photos, inflating one zoomable ImageViewTouch page per
 * position and loading the image from the item's path. Single and double taps on a page go to the
 * optional PhotoListener. The listener is looked up at tap time, so one set after a page was built
 * still receives its taps. Pages are not kept: destroyItem removes the view and no state is saved.
 * Because getItemPosition returns POSITION_NONE, every refresh rebuilds all pages.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.base.ui.custom.zoom_image.ImageViewTouch;
import com.applock.fingerprint.protector.R;
import com.google.android.utils.MyUtils;

import java.util.Vector;

public class PhotoPagerAdapter extends BasePagerAdapter {

    /**
     * May be null, which getCount treats as empty. It is held, not copied, so the caller's changes
     * appear after refresh.
     */
    public Vector<MediaItem> photos;

    public LayoutInflater inflater;
    public Context context;
    public PhotoListener listener;

    public PhotoPagerAdapter(Context context, Vector<MediaItem> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (photos != null)
        {
            return photos.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.sliding_photo_layout, container, false);
        // The id comes from the utility library's R class, not the app's, so sliding_photo_layout
        // must use that id or findViewById finds nothing.
        ImageViewTouch imageView = itemView.findViewById(com.google.android.utils.R.id.image);
        imageView.setSingleTapListener(new ImageViewTouch.SingleTapListener() {
            @Override
            public void onSingleTap() {
                if(listener!= null) {
                    listener.onSingleTap();
                }
            }
        });
        imageView.setDoubleTapListener(new ImageViewTouch.DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if(listener!= null){
                    listener.onDoubleTap();
                }
            }
        });
        MyUtils.loadImage(photos.get(position).getPath(), imageView);
        // Index 0 places the new page first among the container's children. The view itself is
        // returned as the page's key object.
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is kept, which matches the empty restoreState.
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void refresh() {
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, not only the
        // changed ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // no fixed position, so pages are rebuilt on refresh
        return POSITION_NONE;
    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    public interface PhotoListener {
        void onSingleTap();
        void onDoubleTap();
    }
}
