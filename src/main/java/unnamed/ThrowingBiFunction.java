/*
 * Two-argument function whose apply may throw any checked Exception to its caller.
 */
package unnamed;

public interface ThrowingBiFunction<T1, T2, R> {
  R apply(T1 argument1, T2 argument2) throws Exception;
}
