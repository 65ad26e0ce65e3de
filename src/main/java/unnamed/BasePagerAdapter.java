package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The app's pager adapter. Made with a fragment manager, its pages are the fragments that
 * getPageFragment gives, added to the pager once and kept; a subclass may instead make views
 * itself by overriding PagerAdapter's methods.
 */
public class BasePagerAdapter extends PagerAdapter {
    public FragmentManager fragmentManager;

    /**
     * Without a fragment manager, a subclass must override instantiateItem itself.
     */
    public BasePagerAdapter() {
    }

    public BasePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public int getPageCount() {
        return 0;
    }

    public Fragment getPageFragment(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getPageFragment(position);
        // A kept fragment is already added; adding it again would throw.
        if (!fragment.isAdded()) {
            // Committed at once, so the fragment's view exists when isViewFromObject matches it,
            // even after state is saved.
            fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Pages are never removed, so each fragment stays added and its view survives paging.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
