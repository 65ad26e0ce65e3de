package unnamed;

/**
 * The button of a dialog that was pressed.
 */
public enum DialogAction {
    /**
     * POSITIVE is the OK button, NEGATIVE is Cancel.
     */
    POSITIVE, NEGATIVE
}
