/*
 * Holds the lazily built device info map and two telemetry helpers. One labels an endpoint URL as
 * staging, production or unknown from its host. The other copies a map into a JSON object, leaving
 * out null values.
 */
package app.crash.diagnostics;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class TelemetryUtil {
    /**
     * Built by DeviceInfoProvider on first access, then reused.
     */
    public static final kotlin.Lazy deviceInfo = kotlin.LazyKt.lazy(DeviceInfoProvider.INSTANCE);

    public static String environmentFromUrl(String str) {
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {

            String base = kotlin.text.StringsKt.substringAfterLast(str, "://", str);
            String hostAndPort = kotlin.text.StringsKt.substringBefore(base, '/', base);
            String host = kotlin.text.StringsKt.substringBefore(hostAndPort, ':', hostAndPort).toLowerCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
            return kotlin.text.StringsKt.isBlank(host) ? "unknown" : kotlin.text.StringsKt.contains(host, "staging", false) ? "staging" : "production";
        }

        return "unknown";
    }

    public static JSONObject toJson(Map map) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");
            JSONObject jSONObject = new JSONObject();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                // Null values are skipped, so missing fields are absent from the JSON rather than
                // written as JSON null.
                if (value != null) {
                    jSONObject.put(str, value);
                }
            }
            return jSONObject;
        } catch (Throwable thrown) {
            // The throwable reaches the caller as it is, without wrapping; the declared
            // RuntimeException return is never actually produced.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
