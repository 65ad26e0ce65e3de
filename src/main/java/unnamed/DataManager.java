package unnamed;

/**
 * The presenters' data access, one for the app.
 */
public class DataManager {
    public static DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            // Made on the first call and kept for the app's life.
            instance = new DataManager();
        }
        return instance;
    }
}
