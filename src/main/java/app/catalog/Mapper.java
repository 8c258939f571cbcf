/*
 * A single Function1 class whose variant, fixed at construction, selects one of four unrelated
 * one-argument functions. The four shared instances differ only in variant. Variant 0 feeds a
 * config into HeroLoader.refresh, and variant 1 turns a hero item into a signature string.
 * Variants 2 and 3 pull sort keys out of a Pair.
 */
package app.catalog;

import app.config.AppConfig;

/** Single-argument functions of the hero pipeline, chosen by variant. */
public final class Mapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int variant;

    public static final Mapper CONFIG = new Mapper(1, 0);

    public static final Mapper ITEM = new Mapper(1, 1);

    public static final Mapper VOD = new Mapper(1, 2);

    public static final Mapper DEFAULT = new Mapper(1, 3);

    /**
     * arity is passed to Lambda; every shared instance uses 1.
     */
    public Mapper(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                AppConfig appConfig = (AppConfig) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appConfig, "cfg");
                HeroLoader.refresh(appConfig);
                return kotlin.Unit.INSTANCE;
            }
            // Joins twelve HeroItem2 fields with a pipe, so two items get different signatures
            // whenever the string form of any of those fields differs.
            case 1: {
                HeroItem2 heroItem2 = (HeroItem2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(heroItem2, "it");
                return heroItem2.title + "|" + heroItem2.subtitle + "|" + heroItem2.description + "|" + heroItem2.image + "|" + heroItem2.logo + "|" + heroItem2.badge + "|" + heroItem2.action + "|" + heroItem2.liveFrom + "|" + heroItem2.liveUntil + "|" + heroItem2.imageX + "|" + heroItem2.imageY + "|" + heroItem2.previewVideo;
            }
            case 2: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "it");
                return ((FeedRow) pair.getSecond()).getOrder();
            }
            // Any variant other than 0, 1 or 2 lands here and returns the pair's first element
            // cast to Comparable.
            default: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "it");
                return (Comparable) pair.getFirst();
            }
        }
    }
}
