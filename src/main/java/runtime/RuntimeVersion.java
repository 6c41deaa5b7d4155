package runtime;

import kotlin.KotlinVersion;

/** The Kotlin runtime on the class path. */
public final class RuntimeVersion {

    public static final KotlinVersion current = KotlinVersion.CURRENT;

    private RuntimeVersion() {
    }
}
