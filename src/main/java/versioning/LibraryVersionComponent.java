/*
 * Publishes a user-agent string of name/version pairs through a Firebase component container.
 * component() registers a factory that collects every LibraryVersion in the container's set. The
 * constructor formats that set once, and getUserAgent re-reads the VersionRegistry versions and
 * appends them on every call.
 */
package versioning;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

public class LibraryVersionComponent implements UserAgentPublisher {

    private final String libraryVersions;
    private final VersionRegistry versionRegistry;

    LibraryVersionComponent(Set<LibraryVersion> libraryVersionList, VersionRegistry versionRegistry) {
        this.libraryVersions = formatVersions(libraryVersionList);
        this.versionRegistry = versionRegistry;
    }

    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(LibraryVersionComponent::create)
                .build();
    }

    private static UserAgentPublisher create(ComponentContainer container) {
        return new LibraryVersionComponent(
                container.setOf(LibraryVersion.class), VersionRegistry.getInstance());
    }

    /**
     * Joins the entries as name/version separated by single spaces, with no trailing space. For
     * example, {a 1, b 2} gives "a/1 b/2", and an empty set gives an empty string. Entry order
     * follows the set's iterator.
     */
    private static String formatVersions(Set<LibraryVersion> libraryVersionList) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersionList.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            sb.append(version.getLibraryName()).append('/').append(version.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // With no registry versions the cached string is returned as it is; otherwise a single
        // space separates the cached string from the formatted registry set.
        if (versionRegistry.getVersions().isEmpty()) {
            return libraryVersions;
        }
        return libraryVersions + ' ' + formatVersions(versionRegistry.getVersions());
    }
}
