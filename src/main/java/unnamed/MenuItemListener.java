/*
 * Callback pair told when a MenuBuilder's item becomes selected or unselected.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemListener
{
    void onMenuItemSelected(final MenuBuilder menu, final MenuItem item);
    
    void onMenuItemUnselected(final MenuBuilder menu, final MenuItem item);
}
