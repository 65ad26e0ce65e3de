package unnamed;

/**
 * A shape drawn through a renderer that the subclass installs; making the shape installs it.
 */
public abstract class ShapeBase {

    /**
     * Runs the subclass's setupRenderer before the subclass's own field initializers have run.
     */
    public ShapeBase() {
        setupRenderer();
    }

    public abstract void setupRenderer();
}
