/*
 * Holds one process-wide set of library versions, created lazily with double-checked locking, and
 * gives callers snapshots of it. Reads lock on the set itself, so code that changes the set needs
 * that same lock for a snapshot to be consistent.
 */
package versioning;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Library versions registered while the app runs, added to every user agent. */
public class VersionRegistry {

    private static volatile VersionRegistry instance;

    private final Set<LibraryVersion> versions = new HashSet<>();

    public static VersionRegistry getInstance() {
        // Reading the volatile field once into a local keeps the common path to one volatile read;
        // the second check under the lock stops two threads that both saw null from each creating
        // a registry.
        VersionRegistry localInstance = instance;
        if (localInstance == null) {
            synchronized (VersionRegistry.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new VersionRegistry();
                }
            }
        }
        return localInstance;
    }

    public Set<LibraryVersion> getVersions() {
        synchronized (versions) {
            // The copy is taken under the lock and wrapped read-only, so later changes to the
            // registry never show in a set already returned.
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
