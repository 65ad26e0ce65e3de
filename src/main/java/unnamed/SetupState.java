package unnamed;

/**
 * A lock setup: the one saved, or the one a theme of the themes list would give. id is the
 * theme's id; type is 1 for a theme picked from the themes list and 0 for the default look; step
 * is the kind of password, which is also the setup page that takes it (0 pattern, 1 PIN);
 * backgroundIndex is the index of the lock screen's background.
 */
public class SetupState {
    /**
     * The theme's place in SetupStateHolder.themes, as Theme.id.
     */
    public int id;
    public int type;
    public int step;
    public int backgroundIndex;

    /**
     * Fields are kept as given; nothing checks type, step or backgroundIndex against the ranges
     * above.
     */
    public SetupState(int id, int type, int step, int backgroundIndex) {
        this.id = id;
        this.type = type;
        this.step = step;
        this.backgroundIndex = backgroundIndex;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStep() {
        return step;
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }
}
