package function.base;

import java.util.function.Consumer;

/**
 * A value holder that is both a {@link ValueProvider} and a {@link Consumer}
 * of values of the specified type.
 *
 * @param <V> a type of the value being supplied/consumed.
 */
public interface ValueSupplier<V> extends ValueProvider<V>, Consumer<V> {

    /**
     * Returns the currently held value.
     */
    V get();

}
