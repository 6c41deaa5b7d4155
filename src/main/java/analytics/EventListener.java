/*
 * Single-method callback that receives an event name together with its parameter Bundle.
 */
package analytics;

import android.os.Bundle;

public interface EventListener {
    public void logEvent(String str, Bundle bundle);
}
