/*
 * Forwards each event name and its Bundle to the injected AnalyticsConnector, always under the
 * fixed origin "clx", so callers depend only on EventListener.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsBridge implements EventListener {

    private final AnalyticsConnector analytics;

    public AnalyticsBridge(AnalyticsConnector analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        analytics.logEvent("clx", str, bundle);
    }
}
