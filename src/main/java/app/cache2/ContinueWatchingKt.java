package app.cache2;

public abstract class ContinueWatchingKt {
    public static final x2.c_2[] cwDataStoreProperties;
    public static final M.c_2 continueWatchingKey;

    static {
        // The name and JVM signature must match the cwDataStore getter: getCwDataStore(Context)
        // returning a DataStore.
        s2.j_2 propertyReference = new s2.j_2(s2.a_2.c, ContinueWatchingKt.class, "cwDataStore", "getCwDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        s2.r_2.a.getClass();
        cwDataStoreProperties = new x2.c_2[]{propertyReference};
        continueWatchingKey = V2.d_2.L("continue_watching", null, 14);
    }
}
