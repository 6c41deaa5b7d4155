/*
 * Returns the running Kotlin standard library's version string, or null when KotlinVersion is not
 * on the classpath.
 */
package versioning;

import kotlin.KotlinVersion;

public final class VersionProvider {
    public static String getVersionString() {
        try{
            return KotlinVersion.CURRENT.toString();
        }catch (java.lang.NoClassDefFoundError e){
            return null;
        }
    }
}
