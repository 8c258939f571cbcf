/*
 * Receives the outcome of a load and writes it into a LoaderState. Both callbacks cast
 * state.listeners to LoaderHost, so the state must come from the LoaderHost constructor. onError
 * hands the throwable to the host. onResult stores the result, then builds a ContentDescriptor
 * from it, the host's metadata and emoji config, and a version-dependent object. It then tells the
 * host the load is finished.
 */
package app.support;

import android.os.Build;

import app.emoji.CompatResult;
import app.metadata.ContentDescriptor;
import app.util2.AppUtils;

public final class EmojiCompatCallback extends AppUtils {
    public final LoaderState state;

    public EmojiCompatCallback(LoaderState loaderState) {
        this.state = loaderState;
    }

    @Override
    public final void onError(Throwable th) {
        ((LoaderHost) this.state.listeners).reportError(th);
    }

    @Override
    public final void onResult(CompatResult compatResult) {
        LoaderState loaderState = this.state;
        loaderState.loadResult = compatResult;
        LoaderHost host;
        // The descriptor is built before finishLoad so that the host sees both loadResult and
        // resultType filled in. On API 34 and above Api34.create supplies the third argument.
        loaderState.resultType = new ContentDescriptor((CompatResult) loaderState.loadResult,
                (host = (LoaderHost) loaderState.listeners).metadata, host.emojiConfig,
                Build.VERSION.SDK_INT >= 34 ? Api34.create() : android.support.v4.media.session.b_2.C());
        ((LoaderHost) loaderState.listeners).finishLoad();
    }
}
