/*
 * Bridges a LoaderState to three callback roles: result events go to its dispatcher, saved-state
 * restores go to its store, and analytics-connector availability is logged and the handle's value
 * passed on. Result delivery holds the LoaderState's monitor, so recording and dispatch of one
 * event finish before another thread can enter.
 */
package app.analytics;

import events.AnalyticsEvent;

import helpers.DrawableUtils;

import connector.AnalyticsConnectorHandle;
import connector.AnalyticsConnectorListener;

import app.callback.ListeningResultCallback;
import app.callback.ResultCallback;

import app.state.SavedStateListener;

import app.support.LoaderState;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public final class AnalyticsBridge implements ResultCallback, SavedStateListener, AnalyticsConnectorListener {
   public final LoaderState connector;

   public AnalyticsBridge(LoaderState connector) {
      this.connector = connector;
   }

   @Override
   public void onResult(AnalyticsEvent event) {
      LoaderState connectorParam = this.connector;
      // Locking on the shared LoaderState keeps the list append and the dispatch together, so a
      // recorded event is never seen apart from its dispatch.
      synchronized (connectorParam) {
         // Events are kept in the listeners list only when the dispatcher is a
         // ListeningResultCallback; any other dispatcher just receives the event.
         if ((ResultCallback) connectorParam.dispatcher instanceof ListeningResultCallback) {
            ((ArrayList) connectorParam.listeners).add(event);
         }
         ((ResultCallback) connectorParam.dispatcher).onResult(event);
      }
   }

   @Override
   public void onAnalyticsAvailable(AnalyticsConnectorHandle handle) {
      // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
      // that tag.
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "AnalyticsConnector now available.", null);
      }
      DrawableUtils.consume(handle.get());
   }

   @Override
   public void restoreState(Bundle bundle) {
      ((SavedStateListener) this.connector.store).restoreState(bundle);
   }
}
