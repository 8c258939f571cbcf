/*
 * Static holders for continue-watching storage: the static block builds a property reference to a
 * getCwDataStore getter that takes a Context and returns a DataStore, registers it with Kotlin
 * reflection, and builds a key named continue_watching.
 */
package app.cache2;

public abstract class ContinueWatchingKt {
    public static final x2.c_2[] cwDataStoreProperties;
    public static final M.c_2 continueWatchingKey;

    static {
        kotlin.jvm.internal.PropertyReference1Impl propertyReference = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.CallableReference.NO_RECEIVER, ContinueWatchingKt.class, "cwDataStore", "getCwDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        kotlin.jvm.internal.Reflection.property1(propertyReference);
        cwDataStoreProperties = new x2.c_2[]{propertyReference};
        continueWatchingKey = V2.d_2.L("continue_watching", null, 14);
    }
}
