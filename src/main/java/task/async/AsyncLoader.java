/*
 * Contract for loading a typed value on an executor, delivered to a callback.
 */
package task.async;

import java.util.concurrent.Executor;

public interface AsyncLoader {
    <T> void load(Class<T> type,Executor executor,LoadCallback<? super T> callback);
}
