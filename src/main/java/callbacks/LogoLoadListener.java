package callbacks;

import android.view.View;
import android.widget.TextView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * A nav tab's logo load (kind 13): the logo view shows once it loaded; if it fails the logo view
 * goes away and the fallback label shows the tab's name.
 */
public final class LogoLoadListener implements ImageRequest.Listener {
    public final View logoView;
    public final TextView label;
    public final Object item;
    public final TextView fallback;
    public final int kind;

    public LogoLoadListener(View logoView, TextView label, Object item, TextView fallback, int kind) {
        this.logoView = logoView;
        this.label = label;
        this.item = item;
        this.fallback = fallback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        this.logoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        this.logoView.setVisibility(View.GONE);
        this.fallback.setVisibility(View.VISIBLE);
    }
}
