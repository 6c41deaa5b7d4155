package versioning;

import runtime.RuntimeVersion;

public final class VersionProvider {
    /**
     * Returns null when the runtime version class is absent at run time.
     */
    public static String getVersionString() {
        try{
            return RuntimeVersion.current.toString();
        }catch (java.lang.NoClassDefFoundError e){
            return null;
        }
    }
}
