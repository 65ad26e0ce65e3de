/*
 * Untyped two-argument function that takes two objects and returns one object.
 */
package unnamed;

public interface BinaryFunction {
	public Object invoke(Object first, Object second);
}
