package function.core;

public interface Consumer<V> {
}
