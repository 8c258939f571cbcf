package app.ui.tint;

public final class TintedDrawableState extends android.graphics.drawable.Drawable.ConstantState {
    public int changingConfigs;
    public android.graphics.drawable.Drawable.ConstantState wrappedState;
    public android.content.res.ColorStateList tint;
    public android.graphics.PorterDuff.Mode tintMode;

    @Override
    public final int getChangingConfigurations() {
        // Reports the union of its own flags and the wrapped state's, so a change affecting either
        // one is reported.
        if (this.wrappedState != null) {
            // Combine own changing configurations with the wrapped state's
            return this.changingConfigs | this.wrappedState.getChangingConfigurations();
        } else {
            // Get changing configurations from own fields
            return this.changingConfigs;
        }
    }

    /**
     * The wrapped state then receives null resources as well.
     */
    @Override
    public final android.graphics.drawable.Drawable newDrawable() {
        // Create a newDrawable with no resources
        return this.newDrawable(null);
    }

    /**
     * Every drawable made here points at this same state object, so later changes to tint or
     * tintMode reach all of them. With no wrapped state, no wrapped drawable is set.
     */
    @Override
    public final android.graphics.drawable.Drawable newDrawable(android.content.res.Resources resources) {
        // Create new TintedDrawable
        TintedDrawable tintedDrawable = new TintedDrawable();
        // Set TintedDrawableState
        tintedDrawable.state = this;
        // Set Wrapped drawable
        if (this.wrappedState != null) {
            tintedDrawable.setWrapped(this.wrappedState.newDrawable(resources));
        }
        TintedDrawable.prepareEcho();
        return tintedDrawable;
    }
}
