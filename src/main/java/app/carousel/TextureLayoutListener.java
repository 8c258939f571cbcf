package app.carousel;

import android.view.TextureView;
import android.view.View;

import app.catalog.HeroFlags;
import app.catalog.HeroItem2;

import app.provider.Function0;

import s2.Intrinsics;
import s2.n_2;
import s2.q_2;

/**
 * Re-runs texture scaling on every layout change of the watched view, since the view bounds feed
 * into the scale.
 */
public final class TextureLayoutListener implements View.OnLayoutChangeListener {
    public final n_2 aspect;
    public final HeroFlags gate;
    public final HeroItem2 item;
    public final q_2 reveal;
    public final TextureView texture;

    public TextureLayoutListener(q_2 reveal, n_2 aspect, TextureView textureView, HeroItem2 heroItem2, HeroFlags heroFlags) {
        this.reveal = reveal;
        this.aspect = aspect;
        this.texture = textureView;
        this.item = heroItem2;
        this.gate = heroFlags;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        q_2 reveal = this.reveal;
        Intrinsics.e("$reveal", reveal);
        n_2 aspect = this.aspect;
        Intrinsics.e("$aspect", aspect);
        TextureView textureView = this.texture;
        Intrinsics.e("$texture", textureView);
        HeroItem2 heroItem2 = this.item;
        Intrinsics.e("$item", heroItem2);
        HeroFlags heroFlags = this.gate;
        Intrinsics.e("$gate", heroFlags);
        // reveal's callback runs only when FramePreviewController.scaleTexture returns true.
        if (FramePreviewController.scaleTexture(aspect, textureView, heroItem2, heroFlags)) {
            ((Function0) reveal.c).invoke();
        }
    }
}
