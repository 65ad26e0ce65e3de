/*
 * Holds the chosen sort key and direction, defaulting to by name and ascending. Both are
 * SortAppDialog.SortOption values, so either field can hold any option.
 */
package unnamed;

import com.app.base.ui.custom.SortAppDialog;

public class SortSettings {
    public SortAppDialog.SortOption sortBy;
    public SortAppDialog.SortOption sortOrder;

    public SortSettings() {
        this.sortBy = SortAppDialog.SortOption.BY_NAME;
        this.sortOrder = SortAppDialog.SortOption.ASCENDING;
    }

    public SortAppDialog.SortOption getSortOrder() {
        return sortOrder;
    }

    public SortAppDialog.SortOption getSortBy() {
        return sortBy;
    }

    public SortSettings(SortAppDialog.SortOption sortBy, SortAppDialog.SortOption sortOrder) {
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }
}
