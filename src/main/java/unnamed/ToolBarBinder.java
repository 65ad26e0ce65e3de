/*
 * Holds one static method that accepts a toolbar item listener and returns without using it.
 */
package unnamed;

import com.app.base.ui.custom.ViewToolBar;

public final class ToolBarBinder {

    public static void bindListener(final ViewToolBar.ToolBarListener onToolBarItemClickListener) {
    }
}
