package components;

import java.util.Set;

/** What a component factory reads its dependencies from. */
public interface Container {

    <T> T get(Class<T> type);

    <T> Set<T> getSet(Class<T> type);
}
