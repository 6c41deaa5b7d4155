/*
 * Declares an empty generic callback type with no methods to implement.
 */
package task.async;

public interface LoadCallback<T> {
}
