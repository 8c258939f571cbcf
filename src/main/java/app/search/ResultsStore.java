/*
 * Static holder for the current result list plus change listeners: setItems publishes a new list
 * through the volatile field, then invokes every registered no-argument function in registration
 * order.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ResultsStore {

    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public static volatile List items = kotlin.collections.EmptyList.INSTANCE;

    public static void setItems(ArrayList value) {
        items = value;
        // Listener failures are ignored so that every listener is notified
        for (kotlin.jvm.functions.Function0 listener : (CopyOnWriteArrayList<kotlin.jvm.functions.Function0>) listeners) {
            try {
                listener.invoke();
            } catch (Exception unused) {
            }
        }
    }
}
