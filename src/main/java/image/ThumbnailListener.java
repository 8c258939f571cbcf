package image;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import app.ui2.ItemViewHolder;

/**
 * Listener of an episode thumbnail load. The "EP n" line stays visible while the still loads and
 * when it fails; a loaded still hides it. A holder rebound to another still meanwhile is left
 * alone.
 */
public final class ThumbnailListener implements ImageRequest.Listener {
    public final ItemViewHolder successHolder;
    public final String successStill;
    public final ItemViewHolder errorHolder;
    public final String errorStill;

    public ThumbnailListener(ItemViewHolder successHolder, String successStill, ItemViewHolder errorHolder, String errorStill) {
        this.successHolder = successHolder;
        this.successStill = successStill;
        this.errorHolder = errorHolder;
        this.errorStill = errorStill;
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        if (successStill.equals(successHolder.text)) {
            successHolder.subtitle.setVisibility(8);
        }
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        if (errorStill.equals(errorHolder.text)) {
            errorHolder.subtitle.setVisibility(0);
            errorHolder.image.setImageDrawable(null);
        }
    }
}
