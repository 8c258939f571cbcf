/*
 * A layout listener that rescales a preview TextureView when its bounds change. Each call passes
 * the shared aspect ratio, the texture, the item and the flags to
 * FramePreviewController.scaleTexture, and runs the reveal action only when that call returns
 * true.
 */
package app.carousel;

import android.view.TextureView;
import android.view.View;

import app.catalog.HeroFlags;
import app.catalog.HeroItem2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class TextureLayoutListener implements View.OnLayoutChangeListener {
    public final FloatRef aspect;
    public final HeroFlags gate;
    public final HeroItem2 item;
    public final ObjectRef reveal;
    public final TextureView texture;

    public TextureLayoutListener(ObjectRef reveal, FloatRef aspect, TextureView textureView, HeroItem2 heroItem2, HeroFlags heroFlags) {
        this.reveal = reveal;
        this.aspect = aspect;
        this.texture = textureView;
        this.item = heroItem2;
        this.gate = heroFlags;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The captured references are read fresh on each layout, so a ratio written into aspect or
        // a new function put into reveal.element is used on the next pass.
        ObjectRef reveal = this.reveal;
        Intrinsics.checkNotNullParameter(reveal, "$reveal");
        FloatRef aspect = this.aspect;
        Intrinsics.checkNotNullParameter(aspect, "$aspect");
        TextureView textureView = this.texture;
        Intrinsics.checkNotNullParameter(textureView, "$texture");
        HeroItem2 heroItem2 = this.item;
        Intrinsics.checkNotNullParameter(heroItem2, "$item");
        HeroFlags heroFlags = this.gate;
        Intrinsics.checkNotNullParameter(heroFlags, "$gate");
        // Unlike PlayerEventListener, which reveals after every rescale, this path reveals only on
        // a true result.
        if (FramePreviewController.scaleTexture(aspect, textureView, heroItem2, heroFlags)) {
            ((Function0) reveal.element).invoke();
        }
    }
}
