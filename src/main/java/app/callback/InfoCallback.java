package app.callback;

import android.widget.ImageView;

import app.carousel.HeroBannerController;
import app.ui2.TmdbInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the TMDB info looked up for a title (null when none was found), on the main thread.
 * Kind 2: the hero banner item had no image; the TMDB backdrop, else the poster, is shown for it
 * if that item is still the one on screen.
 */
public final class InfoCallback extends Lambda implements Function1 {
    public final Object target;
    public final int kind;
    public final Object item;

    public InfoCallback(Object target, int kind, Object item) {
        super(1);
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object result) {
        TmdbInfo info = (TmdbInfo) result;
        HeroBannerController controller = (HeroBannerController) this.target;
        if (info == null || controller.visibleItems.isEmpty()
                || controller.visibleItems.get(controller.currentIndex) != this.item) {
            return Unit.INSTANCE;
        }
        String url = info.backdropUrl;
        if (url == null || url.isBlank()) {
            url = info.posterUrl;
        }
        if (url == null || !url.startsWith("http")) {
            return Unit.INSTANCE;
        }
        controller.imageUrl = url;
        ImageView backdrop = controller.backdrop;
        coil.request.ImageRequest request = new coil.request.ImageRequest.Builder(backdrop.getContext())
                .data(url).target(backdrop).build();
        coil.Coil.imageLoader(backdrop.getContext()).enqueue(request);
        controller.loadBackgroundImage(url);
        return Unit.INSTANCE;
    }
}
