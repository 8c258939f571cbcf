package app.support;

import android.util.Log;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

/**
 * Coil listener of a VOD grid poster load (MultiTaskRunnable kind 11, VodListAdapter's delayed
 * load): a poster that fails to load is logged once per address with the error's class, like the
 * detail screen's poster listeners; the card simply stays without an image.
 */
public final class PosterLoadLogger implements ImageRequest.Listener {
    private static final java.util.Set<String> logged =
        java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<String, Boolean>());

    public final String url;
    public final int kind;

    public PosterLoadLogger(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        if (url != null && logged.add(url)) {
            Log.w("VodGrid", "poster failed url=" + url + " reason=" + result.getThrowable().getClass().getSimpleName());
        }
    }
}
