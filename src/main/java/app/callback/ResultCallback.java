/*
 * Callback with one method that receives a single AnalyticsEvent result.
 */
package app.callback;

import app.analytics.AnalyticsEvent;

public interface ResultCallback {

    void onResult(AnalyticsEvent result);
}
