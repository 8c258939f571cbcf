package app.ui2;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import androidx.webkit.WebViewAssetLoader;

/**
 * Serves matching http and https requests from app assets and cancels all page navigation.
 */
public final class AssetWebViewClient extends WebViewClient {
    public final WebViewAssetLoader assetPaths;

    public AssetWebViewClient(final WebViewAssetLoader assetPaths) {
        this.assetPaths = assetPaths;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        // The loader matches scheme, authority and path prefix, opens the asset (gunzipping
        // .svgz) and gives null for any other address, which WebView then loads normally.
        final Uri url = webResourceRequest.getUrl();
        return this.assetPaths.shouldInterceptRequest(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        // Returning true cancels every navigation, so the page never leaves its loaded content.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        return true;
    }
}
