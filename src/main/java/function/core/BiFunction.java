package function.core;

public interface BiFunction<A, B, R> {
}
