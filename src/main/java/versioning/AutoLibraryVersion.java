/*
 * Immutable holder for a library name and version, both required to be non-null at construction.
 * equals compares with any LibraryVersion through its getters, and hashCode mixes the two string
 * hashes, so equal pairs hash alike.
 */
package versioning;

import java.util.Objects;

import javax.annotation.Nonnull;

final class AutoLibraryVersion extends LibraryVersion {

    private final String libraryName;
    private final String version;

    AutoLibraryVersion(String libraryName, String version) {
        // A null argument throws NullPointerException with this message, so the getters and equals
        // never see null fields.
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Nonnull
    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Nonnull
    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Produces text such as "LibraryVersion{libraryName=a, version=1}".
        return "LibraryVersion{"
                + "libraryName=" + libraryName + ", "
                + "version=" + version
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LibraryVersion implementation can be equal to this one, not only another instance of
        // this class.
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return (this.libraryName.equals(that.getLibraryName()))
                    && (this.version.equals(that.getVersion()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h1 = 1;
        // Computes ((1*1000003) ^ nameHash) * 1000003 ^ versionHash, using int arithmetic that
        // wraps on overflow.
        h1 *= 1000003;
        h1 ^= this.libraryName.hashCode();
        h1 *= 1000003;
        h1 ^= this.version.hashCode();
        return h1;
    }

}
