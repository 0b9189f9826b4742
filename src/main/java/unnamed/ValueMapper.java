/*
 * Declares a one-method mapping from a T input to an R result.
 */
package unnamed;

public interface ValueMapper<T, R> {
    R call(T input);
}
