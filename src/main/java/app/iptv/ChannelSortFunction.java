/*
 * Supplies two single-argument channel functions selected by kind: ALWAYS_FALSE uses kind 0 and
 * QUALITY_ORDER uses kind 1. ChannelNames uses QUALITY_ORDER as a sort key in which lower values
 * come first.
 */
package app.iptv;

import kotlin.jvm.functions.Function1;
import app.ui2.Channel;
import collections.Lists;
import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import text.DateUtils2;
import text.StringUtils;

/**
 * Funções sobre canais: tipo 0 sempre devolve falso; tipo 1 devolve a posição de ordenação pela
 * qualidade (HD, FHD, 4K, H265, SD; variante ALT logo após a sua qualidade).
 */
public final class ChannelSortFunction extends Lambda implements Function1 {
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Channel channel = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel, "it");
                return Boolean.FALSE;
            default:
                Channel candidate = (Channel) obj;
                Intrinsics.checkNotNullParameter(candidate, "it");
                Regex fieldKey = ChannelNames.DIACRITICS;
                String qualityLabel = ChannelNames.qualityLabel(candidate.name);
                Intrinsics.checkNotNullParameter(qualityLabel, "label");
                // Each base label takes an even slot at twice its list index, giving HD 0, FHD 2,
                // 4K 4, H265 6 and SD 8; an unlisted label falls to slot 10.
                int indexOf = Lists.asList(new String[]{"HD", "FHD", "4K", "H265", "SD"}).indexOf(DateUtils2.removeSuffix(qualityLabel, " ALT"));
                if (indexOf < 0) {
                    indexOf = 5;
                }
                int i = indexOf * 2;
                // An ALT suffix adds one, placing the variant right after its base label: "FHD
                // ALT" gives 1 × 2 + 1 = 3.
                return Integer.valueOf((StringUtils.endsWith(qualityLabel, " ALT", false) ? 1 : 0) + i);
        }
    }

    public static final ChannelSortFunction ALWAYS_FALSE = new ChannelSortFunction(1, 0);
    public static final ChannelSortFunction QUALITY_ORDER = new ChannelSortFunction(1, 1);

    /**
     * arity goes to the Lambda base; both constants pass 1.
     */
    public ChannelSortFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}
