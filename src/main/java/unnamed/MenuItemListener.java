package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemListener
{
    void onMenuItemSelected(final MenuBuilder p0, final MenuItem p1);
    
    void onMenuItemUnselected(final MenuBuilder p0, final MenuItem p1);
}
