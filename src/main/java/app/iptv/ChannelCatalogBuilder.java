/*
 * Builds a per-channel catalog of stream sources by quality. addChannel parses each entry once,
 * and channelsFor then answers with that entry's own source followed by the quality-tagged sources
 * that share its normalized name and category. Both maps are filled only by addChannel, so lookups
 * see every channel added before the call.
 */
package app.iptv;

import app.sequence.SequencesKt;
import app.ui2.StreamSource;
import app.util2.AppUtils;
import collections.AddressUtils;
import collections.CollectionUtils;
import kotlin.text.Regex;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import text.DateUtils2;
import kotlin.text.MatchResult;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/** Monta catálogo por canal com múltiplas fontes de qualidade (SD/HD/FHD). */
public final class ChannelCatalogBuilder {
    /**
     * Matches a whole-word quality marker in any case; addChannel folds "Full HD" and "FullHD" to
     * FHD.
     */
    public static final Regex QUALITY_PATTERN = new Regex("(?i)\\b(full\\s*hd|fhd|hd|sd)\\b");

    /**
     * Runs of whitespace, pipes, underscores, brackets, parentheses and hyphens, which collapse to
     * one space during name normalization.
     */
    public static final Regex SEPARATOR_PATTERN = new Regex("[\\s|_\\[\\]()-]+");

    /**
     * Groups sources by (normalized name, category) in insertion order. Only entries with a
     * recognized quality are added, and adding the same address again appends a second entry.
     */
    public final LinkedHashMap<Pair<String, String>, List<StreamSource>> categoriesByKey = new LinkedHashMap<>();

    /**
     * Keyed by address despite its name; a later add with the same address replaces the earlier
     * key and source.
     */
    public final LinkedHashMap<String, Pair<Pair<String, String>, StreamSource>> channelsByName = new LinkedHashMap<>();

    public final void addChannel(String name, String category, String address) {
        Intrinsics.checkNotNullParameter(address, "address");

        // a qualidade só é reconhecida quando o nome traz exatamente um marcador
        List matches = SequencesKt.toList(QUALITY_PATTERN.findAll(name, 0));
        int size = matches.size();
        String quality = null;
        MatchResult regexMatch = (MatchResult) (size == 1 ? matches.get(0) : null);

        if (regexMatch != null) {
            String group = regexMatch.getValue();
            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String upperCase = group.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            if (StringUtils.startsWith(upperCase, "FULL", false)) {
                upperCase = "FHD";
            }
            quality = upperCase;
        }

        // Every marker is stripped here, even when several were found, so "Globo HD FHD" still
        // normalizes to "globo" but gets no quality.
        String withoutQuality = QUALITY_PATTERN.replace(name, " ");
        Locale rootLocale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(rootLocale, "ROOT");
        String lowerCase = withoutQuality.toLowerCase(rootLocale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");

        String normalizedName = DateUtils2.trim(SEPARATOR_PATTERN.replace(lowerCase, " ")).toString();

        Pair<String, String> key = new Pair<>(normalizedName, category);
        // Untagged entries get the label "Padrão" and are kept only in channelsByName.
        StreamSource channel = new StreamSource(quality == null ? "Padrão" : quality, address);

        this.channelsByName.put(address, new Pair<>(key, channel));

        if (quality != null) {
            if (!StringUtils.isBlank(normalizedName)) {
                List<StreamSource> list = this.categoriesByKey.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    this.categoriesByKey.put(key, list);
                }
                list.add(channel);
            }
        }
    }

    /**
     * Unknown addresses yield a single "Padrão" source. Otherwise duplicates are dropped by label,
     * keeping the first: with group [HD a1, FHD a2, HD a3], channelsFor("a3") gives [HD a3, FHD
     * a2]. An untagged entry still picks up its key's group, so "Globo" gets the sources of "Globo
     * HD".
     */
    public final List<StreamSource> channelsFor(String address) {
        Pair<Pair<String, String>, StreamSource> entry = this.channelsByName.get(address);
        if (entry == null) {
            return AppUtils.listOf(new StreamSource("Padrão", address));
        }

        Pair<String, String> pair = entry.getFirst();

        List<StreamSource> singletonList = AppUtils.listOf(entry.getSecond());

        List sameKey = this.categoriesByKey.get(pair);
        if (sameKey == null) {
            sameKey = CollectionUtils.EMPTY;
        }

        ArrayList<StreamSource> combined = AddressUtils.plus(singletonList, sameKey);

        HashSet seen = new HashSet();
        ArrayList result = new ArrayList();

        for (Object obj : combined) {

            if (seen.add(((StreamSource) obj).query)) {
                result.add(obj);
            }
        }

        return result;
    }
}
