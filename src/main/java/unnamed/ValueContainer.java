/*
 * A generic marker interface with no members, parameterized by a value type.
 */
package unnamed;

public interface ValueContainer<T> {
}
