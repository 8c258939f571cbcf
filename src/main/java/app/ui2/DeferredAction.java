/*
 * Packs four untyped values and a kind code into a no-argument callback whose invoke() chooses its
 * work by kind. Kind 0 calls MainActivity.playChannel again with a captured channel and two
 * strings. Any other kind shows a hero video preview, but only when its player is still the
 * current one, its frame is attached and every readiness flag in HeroFlags is set. Each branch
 * casts the slots, so constructor arguments in the wrong order fail with ClassCastException when
 * invoke runs.
 */
package app.ui2;

import android.util.Log;
import android.view.TextureView;

import androidx.media3.exoplayer.ExoPlayer;

import app.catalog.HeroFlags;
import app.carousel.FramePreviewController;
import tv.eagle.ott.MainActivity;

public final class DeferredAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DeferredAction(Object first, Object second, Object third, Object fourth, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj = this.first;
        Object obj2 = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.second;
        // For kind 0 the slots are the activity, the channel and then the two strings. For other
        // kinds they are the controller, the player, the flags and the texture view.
        switch (this.kind) {
            case 0:
                int i = MainActivity.clinitMarker;
                Channel channel = (Channel) obj4;
                String str = (String) obj3;
                String str2 = (String) obj2;
                ((MainActivity) obj).playChannel(channel, str, str2);
                return unit;
            default:
                FramePreviewController this$0 = (FramePreviewController) obj;
                ExoPlayer exoPlayer = (ExoPlayer) obj4;
                HeroFlags heroFlags = (HeroFlags) obj3;
                TextureView textureView = (TextureView) obj2;
                // Reveal the preview once, after all readiness flags are set
                if (this$0.player == exoPlayer && this$0.frame.isAttachedToWindow() && !heroFlags.revealed && heroFlags.surfaceReady
                        && heroFlags.playing && heroFlags.sized) {
                    // Setting revealed first makes later calls fail the check, so the stop
                    // callback is removed and the volume raised only once.
                    heroFlags.revealed = true;
                    this$0.frame.removeCallbacks(this$0.stopRunnable);
                    this$0.thumbnail.setVisibility(4);
                    textureView.setAlpha(1.0f);
                    exoPlayer.setVolume(1.0f);
                    Log.d("HeroPreview", "first frame (enquadrado)");
                }
                return unit;
        }
    }
}
