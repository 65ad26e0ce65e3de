package unnamed;

/**
 * The target is null until setTarget and again after clearTarget, so check hasTarget before using
 * it.
 */
public class BasePresenter {
    public BaseView target;

    public BasePresenter() {
        this.getClass().getSimpleName();
    }

    public void clearTarget() {
        target = null;
    }

    public DataManager getDataManager() {
        return DataManager.getInstance();
    }

    public void setTarget(BaseView target) {
        this.target = target;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public BaseView getTarget() {
        return target;
    }
}
