/*
 * Empty generic type with no fields or methods; it holds no value.
 */
package unnamed;

public class ValueHolder<T> {
}
