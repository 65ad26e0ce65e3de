package unnamed;

/**
 * A screen that a presenter drives.
 */
public interface BaseView {
}
