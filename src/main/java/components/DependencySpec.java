package components;

/** A dependency of a component: one instance of a type, or the set of all instances of it. */
public final class DependencySpec {

    private DependencySpec() {
    }

    public static DependencySpec required(Class<?> type) {
        return new DependencySpec();
    }

    public static DependencySpec setOf(Class<?> type) {
        return new DependencySpec();
    }
}
