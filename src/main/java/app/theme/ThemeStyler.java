/*
 * Builds backgrounds, text colors and focus animations from a RuntimeTheme and sets them on
 * existing views, so one theme object can restyle a screen without reinflating it. Several methods
 * wrap fresh GradientDrawables in a StateListDrawable keyed by the shared state arrays, and each
 * of them adds emptyState last, because a StateListDrawable picks the first matching entry and the
 * empty set matches every state. Sizes are given in dp and converted with toPx, and translucent
 * variants come from withAlpha, which replaces a color's alpha. applyFocusEffect and
 * applyFocusBackground both draw through buildFocusDrawable, while bindItemColors,
 * applySelectedCard and applyChipStyle combine the other helpers for list items.
 */
package app.theme;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

/**
 * Applies theme styling to views at runtime.
 *
 * Styling is layered onto views programmatically so they follow
 * the runtime theme without re-inflating layouts.
 */
public final class ThemeStyler {

    // ── Focus state helpers ──────────────────────────────────────────────────────

    public static final int[] focusedState = {android.R.attr.state_focused};
    /**
     * Every selector and animator in this class receives these same array instances, so they must
     * never be written to.
     */
    public static final int[] selectedState = {android.R.attr.state_selected};
    /**
     * An empty state set matches any view state, which is why it always serves as the final
     * fallback entry.
     */
    public static final int[] emptyState = {};

    /**
     * Applies outline styling.
     */
    public static void applyOutlineStyle(View view, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        Context ctx = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(ctx);
        // Uses a 9dp corner; at density 2.0 this is 18px, and the 2dp focused stroke below becomes
        // 4px after the int cast.
        float r = toPx(ctx, 9f);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(theme.accent2);
        normal.setCornerRadius(r);
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setColor(theme.accent);
        focusedDrawable.setCornerRadius(r);
        focusedDrawable.setStroke((int) toPx(ctx, 2f), theme.onAccent);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(focusedState, (Drawable) focusedDrawable);
        selector.addState(emptyState, (Drawable) normal);
        view.setBackground((Drawable) selector);
        // Only TextView subclasses get the onAccent text color; other views receive only the
        // background.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(theme.onAccent);
        }
    }

    /**
     * Applies card styling with rounded corners and themed border.
     */
    public static void applyCardStyle(View view, RuntimeTheme theme) {
        int bg = theme.card;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bg);
        Context c2 = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(c2, "getContext(...)");
        drawable.setCornerRadius(toPx(c2, 18f));
        int lineColor = theme.line;
        // The card uses an 18dp radius, and its 1dp border is drawn only when the line color
        // differs from the card fill, so a theme that sets both to the same color gets no stroke
        // at all.
        if (lineColor != bg) {
            Context c3 = view.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(c3, "getContext(...)");
            drawable.setStroke((int) toPx(c3, 1f), lineColor);
        }
        view.setBackground((Drawable) drawable);
    }

    public static float toPx(Context context, float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp times display density: 10dp
        // at density 2.75 gives 27.5px, which callers that cast to int truncate to 27.
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Bits of mask: 4 uses the theme's card radius, 8 turns the scale animation on,
     * 16 adds a selected-state background.
     */
    public static void applyFocusEffect(View v, RuntimeTheme t, float corner, boolean applySelectedState, int mask) {
        // Mask bits override the arguments before anything else: bit 4 replaces corner with
        // cardRadiusDp, bit 8 forces the animator branch on, and bit 16 adds the selected entry.
        // For example, mask 20 = 16 + 4 uses the card radius and the selected background but
        // leaves applySelectedState as passed.
        if ((mask & 4) != 0) {
            corner = t.cardRadiusDp;
        }
        if ((mask & 8) != 0) {
            applySelectedState = true;
        }
        int withSelected = ((mask & 16) != 0) ? 1 : 0;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        Context ctx = v.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        float cornerPx = toPx(ctx, corner);
        // The stroke never goes below 2dp, even when focusBorderWidthDp is smaller or zero.
        int strokePx = (int) toPx(ctx, Math.max(2f, t.focusBorderWidthDp));
        Drawable focusDrawable = buildFocusDrawable(ctx, t, cornerPx, strokePx);
        GradientDrawable selectedDrawable = new GradientDrawable();
        // The selected fill is the text color at alpha 0.13, which withAlpha turns into 33 out of
        // 255.
        selectedDrawable.setColor(withAlpha(t.text, 0.13f));
        selectedDrawable.setCornerRadius(cornerPx);
        GradientDrawable emptyDrawable = new GradientDrawable();
        // This entry is transparent but still rounded, so the unfocused, unselected state draws
        // nothing.
        emptyDrawable.setColor(0);
        emptyDrawable.setCornerRadius(cornerPx);
        StateListDrawable selector = new StateListDrawable();
        // The focused entry is added before the selected one, so a view that is both focused and
        // selected shows the focus drawable.
        selector.addState(focusedState, focusDrawable);
        if (withSelected != 0) {
            selector.addState(selectedState, (Drawable) selectedDrawable);
        }
        selector.addState(emptyState, (Drawable) emptyDrawable);
        v.setBackground((Drawable) selector);
        // applySelectedState only decides whether a scale StateListAnimator is installed; the
        // selected background depends solely on mask bit 16.
        if (applySelectedState) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v.getContext(), "getContext(...)");
            FocusStyle focusStyle = t.focusStyle;
            StateListAnimator animator;
            // Only these four styles animate; any other style gets null, which also removes an
            // animator that an earlier call installed.
            if (focusStyle != FocusStyle.SCALE && focusStyle != FocusStyle.BORDER_SCALE
                    && focusStyle != FocusStyle.GLOW_SCALE && focusStyle != FocusStyle.LEFT_INDICATOR) {
                animator = null;
            } else {
                StateListAnimator stateListAnimator = new StateListAnimator();
                float scale = t.focusScale;
                AnimatorSet focusAnim = new AnimatorSet();
                // The animator targets are null here and are bound by the StateListAnimator to the
                // view it is set on; focus scales to focusScale over 120ms, and unfocus returns to
                // 1.0.
                focusAnim.playTogether(ObjectAnimator.ofFloat(null, View.SCALE_X, scale), ObjectAnimator.ofFloat(null, View.SCALE_Y, scale));
                focusAnim.setDuration(120L);

                AnimatorSet unfocusAnim = new AnimatorSet();
                unfocusAnim.playTogether(ObjectAnimator.ofFloat(null, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(null, View.SCALE_Y, 1.0f));
                unfocusAnim.setDuration(120L);

                stateListAnimator.addState(focusedState, focusAnim);
                stateListAnimator.addState(emptyState, unfocusAnim);
                animator = stateListAnimator;
            }
            v.setStateListAnimator(animator);
        } else {
            // Besides dropping the animator, this resets scale to 1, so a view restyled while
            // enlarged does not stay scaled.
            v.setStateListAnimator((StateListAnimator) null);
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
        // The direct parent stops clipping to its outline, so the child's stroked or scaled focus
        // drawing is not cut at the parent's shape; a view without a View parent is skipped.
        ViewParent parent = v.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView != null) {
            parentView.setClipToOutline(false);
        }
    }

    public static void applySelectableStyle(View view, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        Context c2 = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(c2, "getContext(...)");
        // Uses 10dp corners; focused shows solid accent, and every other state shows the text
        // color at alpha 0.14 (35 of 255).
        float r = toPx(c2, 10f);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(theme.accent);
        normal.setCornerRadius(r);
        GradientDrawable dim = new GradientDrawable();
        dim.setColor(withAlpha(theme.text, 0.14f));
        dim.setCornerRadius(r);
        StateListDrawable state = new StateListDrawable();
        state.addState(focusedState, (Drawable) normal);
        state.addState(emptyState, (Drawable) dim);
        view.setBackground((Drawable) state);
    }

    /**
     * Returns a single GradientDrawable, or, for LEFT_INDICATOR on API 23 and above, a two-layer
     * LayerDrawable; corner and strokePx must already be in pixels.
     */
    public static Drawable buildFocusDrawable(Context context, RuntimeTheme theme, float corner, int strokePx) {
        int accent = theme.accent;
        int accent2 = theme.accent2;
        int glowBase = theme.focusGlowColor;
        GradientDrawable base = new GradientDrawable();
        base.setCornerRadius(corner);
        // Glass mode ignores the focus style for the fill and uses the text color at alpha 0.1.
        if (theme.glass) {
            base.setColor(withAlpha(theme.text, 0.1f));
        } else {
            FocusStyle style = theme.focusStyle;
            // GLOW and GLOW_SCALE apply focusGlowAlpha either to a diagonal accent-to-accent2
            // gradient when focusGradient is set, or to focusGlowColor otherwise; every other
            // style leaves the fill transparent.
            boolean isGlowStyle = style == FocusStyle.GLOW || style == FocusStyle.GLOW_SCALE;
            float alpha = theme.focusGlowAlpha;
            if (isGlowStyle && theme.focusGradient) {
                base.setOrientation(GradientDrawable.Orientation.TL_BR);
                base.setColors(new int[]{withAlpha(accent, alpha), withAlpha(accent2, alpha)});
            } else if (isGlowStyle) {
                base.setColor(withAlpha(glowBase, alpha));
            } else {
                base.setColor(0);
            }
        }
        FocusStyle style2 = theme.focusStyle;
        // LEFT_INDICATOR skips the border on API 23 and above, where it gets a side bar instead;
        // below 23 it falls back to a 2dp accent border, because setLayerWidth and setLayerGravity
        // need API 23. SCALE also uses a fixed 2dp border, and every other style uses strokePx.
        if (style2 != FocusStyle.LEFT_INDICATOR || Build.VERSION.SDK_INT < 23) {
            int strokeW = style2 == FocusStyle.SCALE ? (int) toPx(context, 2f) : strokePx;
            if (style2 == FocusStyle.LEFT_INDICATOR) {
                strokeW = (int) toPx(context, 2f);
            }
            int strokeW2 = strokeW;
            base.setStroke(strokeW2, accent);
        }
        if (style2 != FocusStyle.LEFT_INDICATOR || Build.VERSION.SDK_INT < 23) {
            return base;
        }
        // The bar is at least 3dp wide; when focusGradient is set it is painted top to bottom from
        // accent to accent2.
        int indicatorW = (int) toPx(context, Math.max(3.0f, theme.focusBorderWidthDp));
        GradientDrawable indicator = new GradientDrawable();
        if (theme.focusGradient) {
            indicator.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            indicator.setColors(new int[]{accent, accent2});
        } else {
            indicator.setColor(accent);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{base, indicator});
        ((LayerDrawable) layerDrawable).setLayerWidth(1, indicatorW);
        // Layer 1 is the bar: START with FILL_VERTICAL pins it to the leading edge at full height,
        // while layer 0 keeps the fill across the full bounds.
        layerDrawable.setLayerGravity(1, android.view.Gravity.START | android.view.Gravity.FILL_VERTICAL);
        return layerDrawable;
    }

    public static void applyFocusBackground(View view, RuntimeTheme theme) {
        float radius = theme.cardRadiusDp;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        Context ctx = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(ctx);
        // Unlike applyFocusEffect, this sets the focus drawable directly with no selector, so it
        // shows in every state; the radius comes from cardRadiusDp, and the stroke is at least
        // 2dp.
        view.setBackground(buildFocusDrawable(ctx, theme, toPx(ctx, radius), (int) toPx(ctx, Math.max(2.0f, theme.focusBorderWidthDp))));
    }

    public static void bindItemColors(View item, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        // The item must contain R.id.evtBadge, or the null check throws; mask 20 gives that view
        // the card radius and a selected background, and false means no scale animator and a scale
        // reset to 1.
        View card = item.findViewById(R.id.evtBadge);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(card, "findViewById(...)");
        applyFocusEffect(card, theme, 0.0f, false, 20);
        ((TextView) item.findViewById(R.id.episode_subtitle)).setTextColor(theme.muted);
        ((TextView) item.findViewById(R.id.episode_time)).setTextColor(theme.text);
        // The title and the progress tint share the accent color; the tint list holds that single
        // color for every state.
        TextView titleView = (TextView) item.findViewById(R.id.episode_title);
        int accent = theme.accent;
        titleView.setTextColor(accent);
        ((ProgressBar) item.findViewById(R.id.episode_progress)).setProgressTintList(ColorStateList.valueOf(accent));
    }

    public static void applyInputStyle(View view, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        Context c2 = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(c2);
        // Both states share the bg2 fill and the 10dp radius, and only the stroke changes, from
        // 1.5dp in the line color to 2dp in accent, so focus shows as a border change.
        float r = toPx(c2, 10f);
        GradientDrawable normalDrawable = new GradientDrawable();
        int bg2 = theme.bg2;
        normalDrawable.setColor(bg2);
        normalDrawable.setCornerRadius(r);
        normalDrawable.setStroke((int) toPx(c2, 1.5f), theme.line);
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setColor(bg2);
        focusedDrawable.setCornerRadius(r);
        focusedDrawable.setStroke((int) toPx(c2, 2f), theme.accent);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(focusedState, (Drawable) focusedDrawable);
        selector.addState(emptyState, (Drawable) normalDrawable);
        view.setBackground((Drawable) selector);
        // The hint text is muted at alpha 0.7, which is 178 of 255.
        if (view instanceof TextView) {
            ((TextView) view).setHintTextColor(withAlpha(theme.muted, 0.7f));
        }
    }

    public static void applyLabelColor(TextView textView, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        // A null TextView is allowed and is simply ignored.
        if (textView != null) {
            textView.setTextColor(theme.muted);
        }
    }

    public static void applyButtonStyle(View view, RuntimeTheme theme) {
        boolean isFullWidth = false;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        Context c2 = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(c2);
        Context context = c2;
        float r = toPx(context, 10f);
        GradientDrawable normal = new GradientDrawable();
        int accent = theme.accent;
        normal.setColor(accent);
        normal.setCornerRadius(r);
        // The entry named normal is the focused one: solid accent with a 2.5dp opaque white (-1)
        // border. The default entry is accent at alpha 0.38, so unfocused buttons look faded.
        normal.setStroke((int) toPx(context, 2.5f), -1);
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(withAlpha(accent, 0.38f));
        focused.setCornerRadius(r);
        GradientDrawable pressed = new GradientDrawable();
        // The pressed color scales each RGB channel to 72% and keeps accent's alpha: red 200
        // becomes 144, and blue 50 becomes 36.
        int dark = Color.argb(Color.alpha(accent), (int) (Color.red(accent) * 0.72f), (int) (Color.green(accent) * 0.72f), (int) (Color.blue(accent) * 0.72f));
        pressed.setColor(dark);
        pressed.setCornerRadius(r);
        pressed.setStroke((int) toPx(context, 2.5f), -1);
        GradientDrawable disabled = new GradientDrawable();
        disabled.setColor(withAlpha(theme.text, 0.12f));
        disabled.setCornerRadius(r);
        StateListDrawable bg = new StateListDrawable();
        // Entries are checked in order, so the negative-state entry wins over pressed, pressed
        // wins over focused, and focused wins over the default.
        bg.addState(new int[]{-16842910}, (Drawable) disabled);
        bg.addState(new int[]{android.R.attr.state_pressed}, (Drawable) pressed);
        bg.addState(focusedState, (Drawable) normal);
        bg.addState(emptyState, (Drawable) focused);
        view.setBackground((Drawable) bg);
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // The first text entry uses the same negative state as the background and shows
            // onAccent at alpha 0.45 (114 of 255); all other states show plain onAccent.
            int[][] textColorStates = {new int[]{-16842910}, new int[0]};
            int[] textColors = {withAlpha(theme.onAccent, 0.45f), theme.onAccent};
            tv.setTextColor(new ColorStateList(textColorStates, textColors));
        }
        int pad = (int) toPx(context, 12f);
        // Vertical padding is raised to 12dp only where the existing value is smaller, and
        // horizontal padding is kept as is.
        view.setPadding(view.getPaddingLeft(), Math.max(view.getPaddingTop(), pad), view.getPaddingRight(), Math.max(view.getPaddingBottom(), pad));
        // A TextView keeps a larger existing minimum height, while other views get exactly 48dp.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setMinHeight(Math.max(textView.getMinHeight(), (int) toPx(context, 48.0f)));
        } else {
            view.setMinimumHeight((int) toPx(context, 48.0f));
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width -1 is MATCH_PARENT: such buttons keep scale 1.0 on focus, while others grow to
        // 1.05. A view without layout params counts as not full width.
        if (layoutParams != null && layoutParams.width == -1) {
            isFullWidth = true;
        }
        boolean keepScale = isFullWidth;
        StateListAnimator animator = new StateListAnimator();
        AnimatorSet focusedAnim = scaleAnimator(keepScale ? 1.0f : 1.05f);
        AnimatorSet unfocusedAnim = scaleAnimator(1.0f);
        animator.addState(focusedState, focusedAnim);
        animator.addState(emptyState, unfocusedAnim);
        view.setStateListAnimator(animator);
    }

    /**
     * Both axes animate to the same absolute scale in 120ms; the null targets are bound when the
     * set runs inside a StateListAnimator.
     */
    public static final AnimatorSet scaleAnimator(float scale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{ObjectAnimator.ofFloat(null, View.SCALE_X, new float[]{scale}), ObjectAnimator.ofFloat(null, View.SCALE_Y, new float[]{scale})});
        set.setDuration(120L);
        return set;
    }

    public static void applyRecyclerStyle(RecyclerView recyclerView, RuntimeTheme theme, Function2 childStyler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        if (recyclerView == null) {
            return;
        }
        // Clipping depends on the id: mainRecycler clips both children and padding,
        // detailsEpisodes clips children only, and any other RecyclerView and its ViewGroup parent
        // clip nothing, so focused items can draw outside their bounds.
        boolean isMain = recyclerView.getId() == R.id.mainRecycler;
        boolean isEpisodes = recyclerView.getId() == R.id.detailsEpisodes;
        recyclerView.setClipChildren(isMain || isEpisodes);
        recyclerView.setClipToPadding(isMain);
        ViewParent parent = recyclerView.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.setClipChildren(isMain || isEpisodes);
        }
        // Only the children attached at call time are passed to childStyler as (child, theme);
        // views bound later are not styled here.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
            childStyler.invoke(childAt, theme);
        }
    }

    public static void applyHeaderGradient(View view, RuntimeTheme t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        // Three stops from left to right fade bg from alpha 0.94 (239) through 0.69 (175) to 0.25
        // (63); withAlpha discards bg's own alpha.
        int[] colors = new int[3];
        int bg = t.bg;
        colors[0] = withAlpha(bg, 0.94f);
        colors[1] = withAlpha(bg, 0.69f);
        colors[2] = withAlpha(bg, 0.25f);
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        view.setBackground((Drawable) gradientDrawable);
    }

    public static void applyTextColor(TextView textView, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        if (textView != null) {
            textView.setTextColor(theme.text);
        }
    }

    public static void applyChipStyle(View item, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        Context ctx = item.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(ctx);
        // This matches the 10dp toPx would give, computed inline. The focused entry adds a 2dp
        // accent border and the default entry has none; both use the card color as fill.
        float r = TypedValue.applyDimension(1, (float) 10, ctx.getResources().getDisplayMetrics());
        GradientDrawable gradientDrawable = new GradientDrawable();
        int cardColor = theme.card;
        gradientDrawable.setColor(cardColor);
        gradientDrawable.setCornerRadius(r);
        gradientDrawable.setStroke((int) TypedValue.applyDimension(1, (float) 2, ctx.getResources().getDisplayMetrics()), theme.accent);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(cardColor);
        gradientDrawable2.setCornerRadius(r);
        StateListDrawable state = new StateListDrawable();
        state.addState(focusedState, (Drawable) gradientDrawable);
        state.addState(emptyState, (Drawable) gradientDrawable2);
        item.setBackground((Drawable) state);
        applyIconTint(item, theme);
    }

    public static void applyIconTint(View item, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        int[] defaultState = new int[0];
        // Focused views use the text color, and every other state uses muted.
        ColorStateList iconColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, defaultState}, new int[]{theme.text, theme.muted});
        // Each lookup may return null, and missing children are skipped.
        TextView label = (TextView) item.findViewById(2131361939);
        if (label != null) {
            label.setTextColor(iconColors);
        }
        int[] iconIds = {R.id.tvCountryIcon, R.id.tvTrendingIcon};
        for (int i = 0; i < 2; i++) {
            ImageView imageView = (ImageView) item.findViewById(iconIds[i]);
            if (imageView != null) {
                // Any existing color filter is cleared first, so it cannot override the tint list.
                imageView.clearColorFilter();
                imageView.setImageTintList(iconColors);
            }
        }
    }

    public static void applyBadgeStyle(View item, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        // Sizes use raw density instead of toPx: a 7dp radius, and a 2dp stroke rounded down but
        // never below 1px, so density 0.4 still draws a 1px border; the fill is transparent,
        // leaving only the accent outline.
        float density = item.getResources().getDisplayMetrics().density;
        View badge = item.findViewById(2131362041);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0);
        gradientDrawable.setCornerRadius(7.0f * density);
        int strokeWidth = (int) (2.0f * density);
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }
        gradientDrawable.setStroke(strokeWidth, theme.accent);
        badge.setBackground((Drawable) gradientDrawable);
        TextView textView = (TextView) item.findViewById(2131362042);
        if (textView != null) {
            textView.setTextColor(theme.text);
        }
    }

    public static void applySelectedCard(View item, RuntimeTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "t");
        // Unlike bindItemColors, this passes true, so scaling styles also get the focus animator
        // on top of the card radius and selected background from mask 20.
        applyFocusEffect(item, theme, 0.0f, true, 20);
        TextView textView = (TextView) item.findViewById(2131362293);
        if (textView != null) {
            textView.setTextColor(theme.text);
        }
    }

    public static int withAlpha(int color, float alpha) {
        // Clamps alpha to 0..1, scales it to 0..255 and truncates, then rebuilds the color from
        // its RGB channels; the input color's own alpha is ignored, so 0.5 on any color gives
        // alpha 127.
        return Color.argb((int) (kotlin.ranges.RangesKt.coerceIn(alpha, 0.0f, 1.0f) * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
