package unnamed;

import android.view.MenuItem;

public interface MenuItemListener
{
    void onMenuItemSelected(final PanelMenu p0, final MenuItem p1);
    
    void onMenuItemUnselected(final PanelMenu p0, final MenuItem p1);
}
