package unnamed;

/**
 * Reads the sizes of the app's data and cache from the repository and clears them, telling the
 * attached view; does nothing while no view is attached.
 */
public class ClearDataPresenter {
    public ClearDataView view;
    public AppDataRepository repository;

    public void attachView(ClearDataView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void setRepository(AppDataRepository repository) {
        this.repository = repository;
    }

    public void loadSizes() {
        if (view != null) {
            // Both sizes are read anew on each call. setRepository must have run first.
            view.showSizes(FileSizeUtils.formatSize(repository.getDataSize()),
                    FileSizeUtils.formatSize(repository.getCacheSize()));
        }
    }

    public void clearCache() {
        // The cache is cleared even with no view attached; only the report waits for a view.
        repository.clearCache();
        if (view != null) {
            view.onCacheCleared();
        }
    }

    /**
     * Clearing the data can't be undone, so the view asks first and calls clearData on yes.
     */
    public void requestClearData() {
        if (view != null) {
            view.showDeleteDataDialog();
        }
    }

    public void clearData() {
        // Runs only after the user agrees to the dialog that requestClearData showed.
        repository.clearData();
        if (view != null) {
            view.onDataCleared();
        }
    }
}
