/*
 * Checks that TrailerActivity plays a trailer in a WebView page served from the app's assets, and
 * falls back to an external viewer when playback never starts. The first test follows the loaded
 * URL into the WebViewClient's interception to get the HTML. The other two let the paused main
 * looper run on: without a ready report, a hint shows at 15 seconds and OK opens the video outside
 * the app and finishes. After the bridge's onReady, no hint appears and OK starts nothing.
 */
package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ui2.TrailerJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrailerActivityTest {
    @Test
    public void aTrailerOpensThePlayerPageServedFromTheAppsAssets() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrailerActivity.class)
                .putExtra("videoId", "dQw4w9WgXcQ").putExtra("chid", 7).putExtra("type", "movie");
        TrailerActivity activity = Robolectric.buildActivity(TrailerActivity.class, intent).setup().get();

        WebView webView = activity.getWebView();
        assertNotNull(webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL carries the intent's videoId as v, followed by a cc parameter.
        assertTrue(url, url.startsWith("https://appassets.androidplatform.net/assets/trailer_player.html?v=dQw4w9WgXcQ&cc="));

        // The shadow only records the loaded URL. The page body comes from the activity's
        // WebViewClient, which answers a hand-built GET for that URL.
        WebResourceResponse page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get(url));
        assertNotNull(page);
        assertEquals("text/html", page.getMimeType());
        String html = read(page.getData());
        assertTrue(html.contains("LumaTrailer") && html.contains("lumaToggle"));
    }

    @Test
    public void withoutPlaybackAfterFifteenSecondsOkOpensTheTrailerOnYouTube() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrailerActivity.class).putExtra("videoId", "dQw4w9WgXcQ");
        TrailerActivity activity = Robolectric.buildActivity(TrailerActivity.class, intent).setup().get();

        // After 14 seconds the hint is still hidden; one more second reaches the 15-second mark,
        // and it appears.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertFalse(activity.getHintShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.getHintShown());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("vnd.youtube:dQw4w9WgXcQ", youtube.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTrailerThatReportedReadyGetsNoHintAndOkStaysInTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrailerActivity.class).putExtra("videoId", "dQw4w9WgXcQ");
        TrailerActivity activity = Robolectric.buildActivity(TrailerActivity.class, intent).setup().get();
        // Gets the object registered under the name the page script uses and calls onReady on it
        // directly, as the page would once the player is ready.
        TrailerJsBridge page = (TrailerJsBridge) shadowOf(activity.getWebView()).getJavascriptInterface("LumaTrailer");
        page.onReady();

        // 16 seconds runs past the 15-second mark, so a hint would have shown here if onReady had
        // not stopped it.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertFalse(activity.getHintShown());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * A top-level GET with no headers, no redirect and no gesture, which is what a plain page load
     * presents to shouldInterceptRequest.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Reads the whole stream and decodes it as UTF-8; transferTo needs Java 9 or later.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
