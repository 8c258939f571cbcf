/*
 * Sends one GET login request over a copy of the shared client with a 10 s connect and 15 s read
 * timeout, logs which attempt it is, and returns the status code with the body text. The typed
 * invoke declares IOException, and the Function2 bridge passes it on unwrapped.
 */
package app.dns;

import android.util.Log;

import java.io.IOException;

import kotlin.Pair;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One P2P login request of TypefaceUtils.loginWithFallback: (url, onFallbackHost) -> (status, body).
 * IOExceptions reach the caller, which decides on the fallback host.
 */
public final class LoginAttempt extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final String primaryUrl;
    public final String label;
    public final int kind;

    public LoginAttempt(String primaryUrl, String label, int kind) {
        super(2);
        this.primaryUrl = primaryUrl;
        this.label = label;
        this.kind = kind;
    }

    public final Pair invoke(String url, Boolean fallback) throws IOException {
        Log.i("LumaNet", label + (fallback ? " fallback" : "") + " login");
        Request request = new Request.Builder().url(url).get().build();
        // The response is closed by try-with-resources after its body is read into a string; a
        // missing body yields null text.
        try (Response response = HttpHelperKt.newClientWithTimeouts(10000, 15000).newCall(request).execute()) {
            ResponseBody body = response.body();
            return new Pair(response.code(), body != null ? body.string() : null);
        }
    }

    @Override
    public final Object invoke(Object url, Object fallback) {
        try {
            return invoke((String) url, (Boolean) fallback);
        } catch (IOException e) {
            // The same IOException is rethrown without a wrapper, because the Function2 signature
            // cannot declare it.
            throw LoginAttempt.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
