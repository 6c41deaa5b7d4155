package components;

/** A component: the type it provides, the dependencies it needs and the factory that builds it from a container. */
public final class ComponentSpec<T> {

    public interface Factory<T> {
        T create(Container container);
    }

    private final Factory<T> factory;

    private ComponentSpec(Factory<T> factory) {
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>();
    }

    public static <T> Builder<T> setElementBuilder(Class<T> type) {
        return new Builder<>();
    }

    public static <T> ComponentSpec<T> ofValue(T value, Class<T> type) {
        return setElementBuilder(type).factory(container -> value).build();
    }

    public static final class Builder<T> {
        private Factory<T> factory;

        public Builder<T> add(DependencySpec dependency) {
            return this;
        }

        public Builder<T> factory(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        public ComponentSpec<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new ComponentSpec<>(factory);
        }
    }
}
