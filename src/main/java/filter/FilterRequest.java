package filter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.dns.DrawableUtilsKt;
import app.dns.HttpHelperKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import panel.PanelController;
import panel.ResultCallback;

/**
 * The reseller panel client (kind 5) the renewal screens and session upkeep hand to AuthManager:
 * GET requests on the account host with the bearer access token, answering the JSON object of a
 * 200 reply. Any other status throws an IOException. The paths are not named by the recovered
 * code.
 */
public final class FilterRequest implements ResultCallback, PanelController, app.panel.PanelController {
    private static final String CONTACT_PATH = "/api/panel/contact";
    private static final String LOOKUP_PATH = "/api/panel/lookup";

    public final int kind;

    public FilterRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public JSONObject fetchContact(String publicNumber, String accessToken) throws IOException, JSONException {
        return get(CONTACT_PATH, publicNumber, accessToken);
    }

    @Override
    public JSONObject lookup(String publicNumber, String accessToken) throws IOException, JSONException {
        return get(LOOKUP_PATH, publicNumber, accessToken);
    }

    private static JSONObject get(String path, String publicNumber, String accessToken) throws IOException, JSONException {
        String base = DrawableUtilsKt.decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931");
        HttpUrl url = HttpUrl.get(base + path).newBuilder().addQueryParameter("number", publicNumber).build();
        Request.Builder request = new Request.Builder().url(url).get();
        if (accessToken != null) {
            request.header("Authorization", "Bearer " + accessToken);
        }
        OkHttpClient client = HttpHelperKt.getDefaultClient().newBuilder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(request.build()).execute()) {
            if (response.code() != 200) {
                throw new IOException("panel http " + response.code());
            }
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }
}
