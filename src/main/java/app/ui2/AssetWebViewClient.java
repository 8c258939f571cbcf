/*
 * Serves WebView requests from the app's bundled assets. shouldInterceptRequest walks the matcher
 * list held in assetPaths and takes the first matcher whose scheme rule, authority and path prefix
 * fit the URL. It strips that prefix, opens the rest of the path through the asset manager and
 * unwraps gzip for .svgz files. Both shouldOverrideUrlLoading overloads return true, so the
 * WebView itself follows no link.
 */
package app.ui2;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import app.wrapper.TaggedHolder;

public final class AssetWebViewClient extends WebViewClient {
    public final TaggedHolder assetPaths;

    public AssetWebViewClient(final TaggedHolder assetPaths) {
        this.assetPaths = assetPaths;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        final Uri url = webResourceRequest.getUrl();
        // The list order sets priority, because the loop stops at the first matcher that fits.
        final Iterator iterator = ((List)this.assetPaths.value).iterator();
        b0.a_2 handler = null;
        String prefix = null;
        // find the first matcher that accepts the scheme, authority and path prefix
        while (true) {
            final boolean hasNext = iterator.hasNext();
            final WebResourceResponse webResourceResponse = null;
            if (!hasNext) {
                // Returning null leaves the request to the WebView's normal loading.
                return webResourceResponse;
            }
            final b0.b_2 matcher = (b0.b_2)iterator.next();
            prefix = matcher.c;
            // Plain http passes only when matcher.a is set, while https always passes. The next
            // check then drops every other scheme.
            if (!url.getScheme().equals("http") || matcher.a) {
                if (url.getScheme().equals("http") || url.getScheme().equals("https")) {
                    if (url.getAuthority().equals(matcher.b) && url.getPath().startsWith(prefix)) {
                        handler = matcher.d;
                        // A matcher that fits but has a null handler is skipped, and the search
                        // goes on.
                        if (handler != null) {
                            break;
                        }
                    }
                }
            }
        }
        final String path = url.getPath();
        // replaceFirst reads prefix as a regular expression. For example, prefix "/assets" on
        // "/assets/img/a.png" leaves "/img/a.png".
        final String replaceFirst = path.replaceFirst(prefix, "");
        try {
            final K0.a_2 assetHelper = handler.a;
            String substring;
            // One leading slash is dropped so the asset manager gets a relative name, as
            // "/img/a.png" becomes "img/a.png". A lone "/" is kept, because the length must exceed
            // 1.
            if (replaceFirst.length() > 1 && replaceFirst.charAt(0) == '/') {
                substring = replaceFirst.substring(1);
            }
            else {
                substring = replaceFirst;
            }
            InputStream inputStream;
            // Access mode 2 is AssetManager.ACCESS_STREAMING.
            final InputStream inputStream2 = inputStream = assetHelper.a.getAssets().open(substring, 2);
            if (substring.endsWith(".svgz")) {
                inputStream = new GZIPInputStream(inputStream2);
            }
            // The MIME argument is computed from replaceFirst, which may still start with a slash,
            // and the encoding is left null.
            return new WebResourceResponse(K0.a_2.e(replaceFirst), null, inputStream);
        }
        catch (final IOException ex) {
            Log.e("WebViewAssetLoader", "Error opening asset path: " + replaceFirst, ex);
            // On a failed open the request is answered with an empty response instead of being
            // passed on.
            return new WebResourceResponse(null, null, null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        return true;
    }
}
