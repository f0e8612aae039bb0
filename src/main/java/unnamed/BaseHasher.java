/*
 * Abstract base implementing HashBuilder, adding no members of its own.
 */
package unnamed;

public abstract class BaseHasher implements HashBuilder {
}
