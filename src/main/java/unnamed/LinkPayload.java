package unnamed;

/**
 * What a Link carries.
 */
public interface LinkPayload {
}
