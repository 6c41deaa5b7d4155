package versioning;

import android.content.Context;

import components.ComponentSpec;
import components.DependencySpec;

public class LibraryVersionRegistrar {

    /**
     * Registers a fixed name and version as a component value.
     */
    public static ComponentSpec<?> libraryVersion(String libraryName, String version) {
        return ComponentSpec.ofValue(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * The version is computed on resolution from the required Context and added to the
     * LibraryVersion set.
     */
    public static ComponentSpec<?> dynamicVersion(String libraryName, VersionNamer<Context> versionNamer) {
        return ComponentSpec.setElementBuilder(LibraryVersion.class)
                .add(DependencySpec.required(Context.class))
                .factory(
                        container ->
                                LibraryVersion.create(
                                        libraryName, versionNamer.getVersion(container.get(Context.class))))
                .build();
    }

    /**
     * Maps a dependency to a version string.
     */
    public interface VersionNamer<T> {

        String getVersion(T t);
    }

}
