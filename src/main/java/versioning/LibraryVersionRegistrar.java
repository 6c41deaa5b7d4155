/*
 * Builds Firebase components that each add one LibraryVersion to the container's LibraryVersion
 * set, which is the set LibraryVersionComponent depends on.
 */
package versioning;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionRegistrar {

    public static Component<?> libraryVersion(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * The version is computed only when the container creates this component, from its Context, so
     * a Context must be registered in the container.
     */
    public static Component<?> dynamicVersion(String libraryName, VersionNamer<Context> versionNamer) {
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(
                        container ->
                                LibraryVersion.create(
                                        libraryName, versionNamer.getVersion(container.get(Context.class))))
                .build();
    }

    /**
     * Maps a value, such as the Context here, to a version string.
     */
    public interface VersionNamer<T> {

        String getVersion(T t);
    }

}
