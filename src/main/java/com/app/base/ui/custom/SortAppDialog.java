package com.app.base.ui.custom;

/**
 * The choices of how the app list is sorted: the field, then the direction.
 */
public class SortAppDialog {

    /**
     * Ordinals follow declaration order; reordering the constants changes them.
     */
    public enum SortOption {
        BY_NAME,
        ASCENDING
    }
}
