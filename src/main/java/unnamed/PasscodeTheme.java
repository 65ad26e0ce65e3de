package unnamed;

/**
 * A PIN pad theme: the images of the keys 0 to 9 at their digit's index and of the delete key at
 * index 10, normal and pressed.
 */
public class PasscodeTheme extends Theme {
    /**
     * Eleven entries: the digits 0 to 9 at their own index, then delete at 10.
     */
    public int[] numberKeys;
    public int[] numberKeysActive;
}
