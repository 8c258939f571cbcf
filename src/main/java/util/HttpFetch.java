package util;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.BackendOverride;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** GET through the shared client; gives the body as it came, whatever the status. */
public final class HttpFetch {
    public static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(BackendOverride.INSTANCE).build();

    private HttpFetch() {
    }

    /** Bits of mask mark the defaulted arguments, as Kotlin's $default forms do: 2 and 4 leave the timeouts to timeoutMs. */
    public static String get(String url, int connectTimeoutMs, int readTimeoutMs, Map<String, String> headers, int timeoutMs, int mask) throws IOException {
        int connect = (mask & 2) != 0 ? timeoutMs : connectTimeoutMs;
        int read = (mask & 4) != 0 ? timeoutMs : readTimeoutMs;
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(connect, TimeUnit.MILLISECONDS)
                .readTimeout(read, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = timed.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            return body != null ? body.string() : null;
        }
    }
}
