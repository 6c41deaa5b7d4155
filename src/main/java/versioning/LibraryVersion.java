/*
 * Abstract library name and version pair. create is its only factory and returns an
 * AutoLibraryVersion, so both values must be non-null.
 */
package versioning;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
abstract class LibraryVersion {

    static LibraryVersion create(String libraryName, String version) {
        return new AutoLibraryVersion(libraryName, version);
    }

    @Nonnull
    public abstract String getLibraryName();
    @Nonnull
    public abstract String getVersion();


}
