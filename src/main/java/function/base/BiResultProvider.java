package function.base;

import java.util.function.BiFunction;

/**
 * A function that transforms 2 values to another value and returns it.
 *
 * <p>Note that this interface is a combination of
 * {@link BiFunction BiFunction&lt;D, E, V&gt;}
 * and {@link ValueProvider ValueProvider&lt;V&gt;}.</p>
 *
 * @param <D> a type of the first argument to the function.
 * @param <E> a type of the second argument to the function.
 * @param <V> a type of value returned by the function.
 */
public interface BiResultProvider<D, E, V> extends ValueProvider<V>, BiFunction<D, E, V> {

    /**
     * Returns the transformer.
     *
     * @return the transformer.
     */
    Transformer<D, E, V> getTransformer();

    /**
     * Applies this function to the given arguments.
     *
     * @param t the first function argument.
     * @param u the second function argument.
     * @return the function result.
     */
    V apply(D t, E u);

    /**
     * A transformer taking two arguments.
     *
     * @param <D> a type of the first argument to the transformer.
     * @param <E> a type of the second argument to the transformer.
     * @param <V> a type of value returned by the transformer.
     */
    interface Transformer<D, E, V> extends Mapper, BiFunction<D, E, V> { }

}
