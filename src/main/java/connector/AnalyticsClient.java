package connector;

import android.os.Bundle;

public interface AnalyticsClient {

    void log(String origin, String name, Bundle params);
}
