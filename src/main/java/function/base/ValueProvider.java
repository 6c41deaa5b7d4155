/*
 * Declares no methods; V is only a type parameter with no member that uses it.
 */
package function.base;

public interface ValueProvider<V> {
}
