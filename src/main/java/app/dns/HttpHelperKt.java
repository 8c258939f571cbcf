package app.dns;

import java.util.concurrent.TimeUnit;

import app.net.BackendOverride;
import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client. It carries the host setting (BackendOverride) like every client
 * the app builds.
 */
public final class HttpHelperKt {
    private static volatile OkHttpClient defaultClient;

    private HttpHelperKt() {
    }

    /** One client for the process, built on first use: 15 s to connect, 30 s to read. */
    public static OkHttpClient getDefaultClient() {
        OkHttpClient client = defaultClient;
        if (client == null) {
            synchronized (HttpHelperKt.class) {
                client = defaultClient;
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .addInterceptor(BackendOverride.INSTANCE)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    defaultClient = client;
                }
            }
        }
        return client;
    }
}
