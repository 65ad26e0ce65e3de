package unnamed;

import com.app.base.ui.custom.ViewToolBar;
import com.app.base.ui.media.intruder.IntruderManagerActivity;

/**
 * The intruder screen's toolbar back button: it goes back as the back key does.
 */
public class ToolbarBackListener implements ViewToolBar.ToolBarListener {
    public final IntruderManagerActivity activity;

    public ToolbarBackListener(IntruderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationClick() {
        // Goes through the activity's own back handling, so the toolbar and the back key act the
        // same.
        activity.onBackClicked();
    }
}
