package analytics;

import android.os.Bundle;

import connector.AnalyticsClient;

public class AnalyticsBridge implements EventListener {

    private final AnalyticsClient analytics;

    public AnalyticsBridge(AnalyticsClient analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        // Every event is logged under the fixed origin "clx".
        analytics.log("clx", str, bundle);
    }
}
