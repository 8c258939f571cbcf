package app.session;

import android.content.Context;

import app.crash.diagnostics.FlightRecorder;
import app.crash.diagnostics.HttpError;
import app.crash.diagnostics.NetworkError;
import app.crash.diagnostics.OtherError;
import app.crash.diagnostics.SerializationError;
import app.crash.diagnostics.EventSent;
import app.dns.DrawableUtilsKt;
import app.net.BackendOverride;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the account host (account, session, profiles, lease, diagnostics policy, events): JSON
 * over HTTPS with the bearer access token when one is given, through the host setting
 * (BackendOverride). A call answers (status, JSON body); an empty body, or one that is not a JSON
 * object, reads as an empty object. A failed connection throws its IOException, undeclared, as
 * the Kotlin callers expect.
 */
public final class ApiClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder().addInterceptor(BackendOverride.INSTANCE).build();
    /** The event upload path; the recovered code does not name it. */
    private static final String EVENTS_PATH = "/api/app/events";

    public final Context context;
    public final String baseUrl;

    public ApiClient(Context context) {
        this.context = context.getApplicationContext();
        this.baseUrl = DrawableUtilsKt.decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931");
    }

    /**
     * Sends method to path with body (none when null) and headers, with the bearer token when not
     * null; connectMs and readMs bound the call. signed is false at every call site: the host
     * takes unsigned requests.
     */
    public final Pair requestJson(String method, String path, JSONObject body, String token, Map headers, boolean signed, int connectMs, int readMs) {
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .connectTimeout(connectMs, TimeUnit.MILLISECONDS)
                .readTimeout(readMs, TimeUnit.MILLISECONDS)
                .build();
        RequestBody payload = body != null ? RequestBody.create(body.toString(), JSON)
                : ("GET".equals(method) || "HEAD".equals(method) ? null : RequestBody.create(new byte[0], null));
        // The path is joined under the host's root whether or not it starts with a slash.
        Request.Builder request = new Request.Builder().url(this.baseUrl + (path.startsWith("/") ? "" : "/") + path).method(method, payload);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        if (headers != null) {
            for (Object entry : headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                request.header(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : "";
            JSONObject json;
            try {
                json = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException notAnObject) {
                json = new JSONObject();
            }
            return new Pair(Integer.valueOf(response.code()), json);
        } catch (IOException failure) {
            throw sneakyThrow(failure);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The same call, as the lease requests name it. */
    public final Pair performRequest(String method, String path, JSONObject body, String token, Map headers, boolean signed, int connectMs, int readMs) {
        return requestJson(method, path, body, token, headers, signed, connectMs, readMs);
    }

    /**
     * requestJson with the defaults: bits 32, 64 and 128 of mask leave signed, connectMs and
     * readMs at false, 8 s and 12 s.
     */
    public static Pair request(ApiClient api, String method, String path, JSONObject body, String token, Map headers, int mask) {
        return api.requestJson(method, path, body, token, headers, false, 8000, 12000);
    }

    public static Pair sendRequest(ApiClient api, String method, String path, JSONObject body, String token, Map headers, int mask) {
        return request(api, method, path, body, token, headers, mask);
    }

    /** The token rotation path; the recovered code does not name it. */
    private static final String REFRESH_PATH = "/api/auth/refresh";

    /**
     * The error of a failed answer: the body's "code" (or "error"), else "http_<status>", and its
     * "retryAfterSeconds" (0 when absent) as the sub-code.
     */
    public static ApiException errorFor(int status, JSONObject body) {
        JSONObject json = body != null ? body : new JSONObject();
        String code = json.optString("code", "");
        if (code.isEmpty()) code = json.optString("error", "");
        if (code.isEmpty()) code = "http_" + status;
        return new ApiException(code, status, json.optInt("retryAfterSeconds", 0));
    }

    /** The same as errorFor, under the name the background tasks call. */
    public static ApiException parseError(int status, JSONObject body) {
        return errorFor(status, body);
    }

    /**
     * An ISO-8601 UTC time ("yyyy-MM-dd'T'HH:mm:ss[.SSS]'Z'") in epoch milliseconds, or null when
     * blank or not in that form.
     */
    public static Long parseExpiry(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
                format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                format.setLenient(false);
                return format.parse(text.trim()).getTime();
            } catch (java.text.ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /**
     * Rotates the session tokens with the refresh token: a 200 answer's session (or the body
     * itself) holds accessToken, refreshToken and their ISO expiries; any other status throws its
     * ApiException.
     */
    public final SessionTokens fetchSubscription(String refreshToken) throws IOException, ApiException, JSONException {
        Pair response = requestJson("POST", REFRESH_PATH, new JSONObject().put("refreshToken", refreshToken), null, null, false, 8000, 12000);
        int status = ((Number) response.getFirst()).intValue();
        JSONObject body = (JSONObject) response.getSecond();
        if (status != 200) {
            throw errorFor(status, body);
        }
        JSONObject session = body.optJSONObject("session");
        if (session == null) session = body;
        Long accessExp = parseExpiry(session.optString("accessTokenExpiresAt"));
        Long refreshExp = parseExpiry(session.optString("refreshTokenExpiresAt"));
        return new SessionTokens(session.getString("accessToken"), session.optString("refreshToken", refreshToken),
                accessExp != null ? accessExp : 0L, refreshExp != null ? refreshExp : 0L);
    }

    /**
     * Uploads one event (abnormal_exit, event_batch...) with its request id, session and
     * diagnostics level; up to three tries while the network fails. The answer is EventSent
     * on a 2xx (the success value), HttpError(status) otherwise, NetworkError or
     * SerializationError with the failure's class, or OtherError.
     */
    public final FlightRecorder sendEvent(String token, String requestId, String type, String sessionId, String level, JSONObject data) {
        JSONObject event;
        try {
            event = new JSONObject().put("requestId", requestId).put("type", type)
                    .put("sessionId", sessionId != null ? sessionId : JSONObject.NULL).put("level", level).put("data", data);
        } catch (JSONException e) {
            return new SerializationError(e.getClass().getSimpleName());
        }
        FlightRecorder result = OtherError.INSTANCE;
        for (int attempt = 0; attempt < 3; attempt++) {
            try {
                int status = ((Number) requestJson("POST", EVENTS_PATH, event, token, null, false, 8000, 12000).getFirst()).intValue();
                return status >= 200 && status < 300 ? EventSent.INSTANCE : new HttpError(status);
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    return OtherError.INSTANCE;
                }
                result = new NetworkError(e.getClass().getSimpleName());
            }
        }
        return result;
    }

    // The account calls of AuthManager. The recovered code does not name their paths.
    private static final String ACCOUNT_PATH = "/api/account";
    private static final String GRANT_PATH = "/api/session/grant";
    private static final String SERVICE_TOKEN_PATH = "/api/session/service-token";
    private static final String RESELLER_PATH = "/api/account/reseller";
    private static final String FREE_CONFIG_PATH = "/api/free/config";
    private static final String REDEEM_PATH = "/api/activation/redeem";
    private static final String LOGIN_PATH = "/api/activation/login";
    private static final String TRIAL_PATH = "/api/activation/trial";

    /** The account JSON of the signed-in session (bearer access token). */
    public final JSONObject verifySession(String accessToken) throws IOException, ApiException {
        return expectOk(request(this, "GET", ACCOUNT_PATH, null, accessToken, null, 0));
    }

    /** Pair(status, JSON) of the session grant; 2xx (202 = not ready) is returned, anything else thrown. */
    public final Pair fetchGrant(String accessToken) throws IOException, ApiException {
        Pair response = request(this, "GET", GRANT_PATH, null, accessToken, null, 0);
        int status = ((Number) response.getFirst()).intValue();
        if (status < 200 || status >= 300) {
            throw errorFor(status, (JSONObject) response.getSecond());
        }
        return response;
    }

    /** The service token for the reseller panel: Pair(token, expiry epoch ms). */
    public final Pair fetchServiceToken(String accessToken) throws IOException, ApiException {
        JSONObject body = expectOk(request(this, "POST", SERVICE_TOKEN_PATH, null, accessToken, null, 0));
        Long expiry = parseExpiry(body.optString("expiresAt"));
        return new Pair(body.optString("token"), expiry != null ? expiry : Long.valueOf(0L));
    }

    /** The account service's copy of the reseller contact, or null when it has none. */
    public final JSONObject fetchResellerContact(String serviceToken) throws IOException, ApiException {
        Pair response = request(this, "GET", RESELLER_PATH, null, serviceToken, null, 0);
        return ((Number) response.getFirst()).intValue() == 200 ? (JSONObject) response.getSecond() : null;
    }

    public final JSONObject fetchFreeConfig(String installationId, String deviceId) throws IOException, ApiException, JSONException {
        JSONObject body = new JSONObject().put("installationId", installationId).put("deviceId", deviceId);
        return expectOk(request(this, "POST", FREE_CONFIG_PATH, body, null, null, 0));
    }

    public final JSONObject redeem(String code, String installationId, String deviceId, Object deviceInfo, JSONObject meta)
            throws IOException, ApiException, JSONException {
        JSONObject body = new JSONObject().put("code", code).put("installationId", installationId)
                .put("deviceId", deviceId).put("device", deviceInfo).put("meta", meta);
        return expectOk(request(this, "POST", REDEEM_PATH, body, null, null, 0));
    }

    public final JSONObject login(String username, String password, String installationId, Object deviceInfo, JSONObject meta)
            throws IOException, ApiException, JSONException {
        JSONObject body = new JSONObject().put("username", username).put("password", password)
                .put("installationId", installationId).put("device", deviceInfo).put("meta", meta);
        return expectOk(request(this, "POST", LOGIN_PATH, body, null, null, 0));
    }

    public final JSONObject startTrial(String installationId, String deviceId, Object deviceInfo, JSONObject meta)
            throws IOException, ApiException, JSONException {
        JSONObject body = new JSONObject().put("installationId", installationId).put("deviceId", deviceId)
                .put("device", deviceInfo).put("meta", meta);
        return expectOk(request(this, "POST", TRIAL_PATH, body, null, null, 0));
    }

    /** Analytics and flow-error events of AuthManager; the answer is not read. */
    public final void postEvent(JSONObject event) throws IOException {
        request(this, "POST", EVENTS_PATH, event, null, null, 0);
    }

    /** A 2xx body with its status in "_http" (202 means pending); any other status is thrown. */
    private static JSONObject expectOk(Pair response) throws ApiException {
        int status = ((Number) response.getFirst()).intValue();
        JSONObject body = (JSONObject) response.getSecond();
        if (status < 200 || status >= 300) {
            throw errorFor(status, body);
        }
        try {
            body.put("_http", status);
        } catch (JSONException ignored) {
        }
        return body;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
