package unnamed;

/**
 * The clear-data screen as its presenter sees it.
 */
public interface ClearDataView {

    /**
     * Shows the formatted sizes of the app's data and of its cache.
     */
    void showSizes(String dataSize, String cacheSize);

    /**
     * On yes, the view calls ClearDataPresenter.clearData.
     */
    void showDeleteDataDialog();

    void onCacheCleared();

    void onDataChanged();

    void onDataCleared();
}
