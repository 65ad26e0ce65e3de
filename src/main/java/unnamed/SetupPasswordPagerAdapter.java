/*
 * Serves setup-password fragments to a pager by position, taken straight from the list the caller
 * passes in.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;

import java.util.ArrayList;

public class SetupPasswordPagerAdapter extends BasePagerAdapter
{
    public ArrayList<BaseSetupPasswordFragment> fragments;
    
    public SetupPasswordPagerAdapter(final FragmentManager fragmentManager, final ArrayList<BaseSetupPasswordFragment> fragments) {
        super(fragmentManager);
        this.fragments = new ArrayList<BaseSetupPasswordFragment>();
        // The adapter keeps the caller's list itself, so later changes to that list change
        // getPageCount and getPageFragment.
        this.fragments = fragments;
    }
    
    @Override
    public int getPageCount() {
        return this.fragments.size();
    }
    
    @Override
    public Fragment getPageFragment(final int n) {
        // Positions outside 0..size-1 throw IndexOutOfBoundsException, as they do in
        // resetFragment.
        return this.fragments.get(n);
    }
    
    public void resetFragment(final int n) {
        this.fragments.get(n).resetInput();
    }
}
