/*
 * Checks three small helpers. LibraryVersionComponent joins library versions into a user-agent
 * string, ObjectWrapper.Stub.asInterface picks between a local object, a proxy and null, and
 * ThrowableSuppressor attaches a suppressed exception.
 */
package versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import com.google.firebase.platforminfo.UserAgentPublisher;
import error.suppression.ThrowableSuppressor;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wrapper.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionComponentTest {

    @Test
    public void userAgentListsTheLibraryVersions() {
        // A LinkedHashSet keeps insertion order, which the expected string relies on: entries
        // appear as name/version, separated by single spaces.
        Set<LibraryVersion> versions = new LinkedHashSet<>();
        versions.add(LibraryVersion.create("gallery", "1.0"));
        versions.add(LibraryVersion.create("kotlin", VersionProvider.getVersionString()));
        UserAgentPublisher provider = new LibraryVersionComponent(versions, VersionRegistry.getInstance());
        assertEquals("gallery/1.0 kotlin/1.7.10", provider.getUserAgent());
    }

    @Test
    public void asInterfaceReturnsTheLocalObjectOrAProxy() {
        ObjectWrapper.Stub local = new ObjectWrapper.Stub() { };
        // A binder that is itself the local stub comes back unchanged rather than wrapped.
        assertSame(local, ObjectWrapper.Stub.asInterface(local));
        Binder remote = new Binder();
        // A plain Binder is wrapped in a proxy whose asBinder returns that same binder.
        ObjectWrapper proxy = ObjectWrapper.Stub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
        assertNull(ObjectWrapper.Stub.asInterface(null));
    }

    @Test
    public void addSuppressedAttachesTheException() {
        Exception cause = new Exception("cause");
        Exception suppressed = new Exception("later");
        new ThrowableSuppressor().addSuppressed(cause, suppressed);
        assertSame(suppressed, cause.getSuppressed()[0]);
        // Only checks that createRandom returns an object, not what that object holds.
        assertTrue(new ThrowableSuppressor().createRandom() != null);
    }
}
