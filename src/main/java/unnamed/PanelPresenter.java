/*
 * Declares, without implementing, what a presenter tied to an androidx MenuBuilder must offer:
 * setup against a context and menu, view refresh, item expansion and collapse, and state saved to
 * and restored from a Parcelable.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface PanelPresenter {

    boolean expandPanelItem(MenuBuilder panelMenu, MenuItemImpl panelMenuItem);

    boolean collapsePanelItem(MenuBuilder panelMenu, MenuItemImpl panelMenuItem);

    void onPanelClosed(MenuBuilder panelMenu, boolean allMenusClosing);

    void setCallback(PanelCallback panelCallback);

    boolean flagActionItems();

    int getId();

    void updatePanelView(boolean cleared);

    void initForPanel(Context context, MenuBuilder panelMenu);

    boolean onSubPanelSelected(SubMenuBuilder subPanelMenu);

    void restoreState(Parcelable parcelable);

    Parcelable saveState();

    /**
     * Implemented by the listener passed to setCallback, to hear when a menu closes or is
     * selected.
     */
    interface PanelCallback {

        void onPanelClosed(MenuBuilder panelMenu, boolean allMenusClosing);

        boolean onPanelSelected(MenuBuilder panelMenu);
    }
}
