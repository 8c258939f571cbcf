/*
 * Receives the outcome of an emoji metadata load for a LoaderState. On success it stores the repo,
 * builds the state's ContentDescriptor from it and the host's metadata and config, then tells the
 * host to finish. A failure goes to the host's error report.
 */
package app.support;

import android.os.Build;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import app.metadata.ContentDescriptor;

public final class EmojiCompatCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final LoaderState state;

    public EmojiCompatCallback(LoaderState loaderState) {
        this.state = loaderState;
    }

    @Override
    public final void onFailed(Throwable th) {
        ((LoaderHost) this.state.listeners).reportError(th);
    }

    @Override
    public final void onLoaded(MetadataRepo compatResult) {
        LoaderState loaderState = this.state;
        loaderState.loadResult = compatResult;
        LoaderHost host;
        // From API 34 the last argument comes from Api34.create(); older releases use the other
        // factory.
        loaderState.resultType = new ContentDescriptor((MetadataRepo) loaderState.loadResult,
                (host = (LoaderHost) loaderState.listeners).metadata, host.emojiConfig,
                Build.VERSION.SDK_INT >= 34 ? Api34.create() : android.support.v4.media.session.b_2.C());
        ((LoaderHost) loaderState.listeners).finishLoad();
    }
}
