/*
 * Base for presenters that hold a view of type V in a nullable target and reach the shared
 * DataManager and SetupStateHolder singletons. setTarget attaches the view, clearTarget detaches
 * it, and hasTarget tells which state applies.
 */
package unnamed;

public class BasePresenter<V extends BaseView> {
    public V target;

    public BasePresenter() {
        this.getClass().getSimpleName();
    }

    public void clearTarget() {
        target = null;
    }

    public DataManager getDataManager() {
        return DataManager.getInstance();
    }

    public void setTarget(V target) {
        this.target = target;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public V getTarget() {
        return target;
    }

    /**
     * Returns the same field as getTarget, so it is null after clearTarget.
     */
    public V getView() {
        return target;
    }

    /**
     * The lock themes and the one in use.
     */
    public SetupStateHolder getSession() {
        return SetupStateHolder.getInstance();
    }
}
