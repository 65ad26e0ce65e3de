package unnamed;

import android.content.Context;
import android.os.Parcelable;

/**
 * Presenter for panel menus; the boolean methods report whether the call was handled.
 */
public interface PanelPresenter {

    boolean expandPanelItem(PanelMenu panelMenu, PanelMenuItem panelMenuItem);

    boolean collapsePanelItem(PanelMenu panelMenu, PanelMenuItem panelMenuItem);

    void onPanelClosed(PanelMenu panelMenu, boolean allMenusClosing);

    void setCallback(PanelCallback panelCallback);

    boolean flagActionItems();

    int getId();

    void updatePanelView(boolean cleared);

    void initForPanel(Context context, PanelMenu panelMenu);

    boolean onSubPanelSelected(SubPanelMenu subPanelMenu);

    void restoreState(Parcelable parcelable);

    Parcelable saveState();

    /**
     * Receives panel close and selection events from a presenter.
     */
    interface PanelCallback {

        void onPanelClosed(PanelMenu panelMenu, boolean allMenusClosing);

        boolean onPanelSelected(PanelMenu panelMenu);
    }
}
