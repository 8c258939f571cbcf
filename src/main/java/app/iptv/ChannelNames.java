/*
 * Merges channels whose names reduce to the same key once accents, case, quality tags and
 * punctuation are removed, keeping one channel per group in first-seen order. mergeByName groups
 * the channels with normalizeName and orders each multi-channel group with the preferred predicate
 * and the quality comparator. It then labels every member with qualityLabel to build the merged
 * channel's source list. The two helpers are pure and can also be used on their own.
 */
package app.iptv;

import kotlin.jvm.functions.Function1;
import app.ui2.Channel;
import app.ui2.StreamSource;
import app.util.AppConfig;
import collections.AddressUtils;
import collections.CollectionSizes;
import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import text.DateUtils2;
import text.StringUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Mescla canais que são a MESMA emissora em mais de uma qualidade (SD/HD/FHD/4K/...), guardando o endereço
 * de cada qualidade. Fica UMA entrada por emissora: primeiro a preferida, depois pela ordem de qualidade.
 */
public abstract class ChannelNames {
    public static final Regex DIACRITICS = new Regex("\\p{M}");
    public static final Regex QUALITY_TOKENS = new Regex("\\b(fhd|full ?hd|uhd|4k|hd|sd|h ?265|h ?264|hevc|alt(ernativo)?)\\b");
    public static final Regex NON_ALPHANUMERIC = new Regex("[^a-z0-9]");
    public static final Regex ALT_TOKEN = new Regex("\\bALT(ERNATIVO)?\\b");
    public static final Regex FHD_TOKEN = new Regex("\\bFHD\\b|FULL ?HD");
    public static final Regex UHD_TOKEN = new Regex("\\b4K\\b|\\bUHD\\b");
    public static final Regex HEVC_TOKEN = new Regex("\\bH ?265\\b|\\bHEVC\\b");
    public static final Regex HD_TOKEN = new Regex("\\bHD\\b");
    /**
     * Uses the same tokens as QUALITY_TOKENS but ignores case, because it runs on the display
     * name, which keeps its original case.
     */
    public static final Regex QUALITY_TOKENS_IGNORE_CASE = new Regex("(?i)\\b(fhd|full ?hd|uhd|4k|hd|sd|h ?265|h ?264|hevc|alt(ernativo)?)\\b");

    public static final Regex WHITESPACE = new Regex("\\s+");

    /**
     * Elements of list must be Channel instances. The result holds one channel per distinct
     * normalized name, so its size equals the number of groups.
     */
    public static ArrayList mergeByName(ArrayList list, Function1 preferred) {
        Intrinsics.checkNotNullParameter(preferred, "preferred");
        LinkedHashMap groups = new LinkedHashMap();
        for (Channel channel : (ArrayList<Channel>) list) {
            String normalizedName = normalizeName(channel.name);
            Object group = groups.get(normalizedName);
            if (group == null) {
                group = new ArrayList();
                groups.put(normalizedName, group);
            }
            ((List) group).add(channel);
        }
        ArrayList merged = new ArrayList(groups.size());
        for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            List group = (List) entry.getValue();
            // A lone channel passes through unchanged; no sources or chid list is built for it.
            if (group.size() == 1) {
                merged.add(group.get(0));
                continue;
            }
            // preferidos primeiro, depois pela ordem de qualidade
            List sorted = AddressUtils.sortedWith(group, AppConfig.comparing(new FilterAdapter(0, preferred), ChannelSortFunction.QUALITY_ORDER));
            ArrayList sources = new ArrayList(CollectionSizes.capacity(sorted, 10));
            for (Channel channel : (List<Channel>) sorted) {
                // Every member becomes a source even when two share a label, so two HD feeds both
                // stay.
                sources.add(new StreamSource(qualityLabel(channel.name), channel.addr));
            }

            Channel best = (Channel) AddressUtils.first(sorted);
            String name = best.name;
            Intrinsics.checkNotNullParameter(name, "name");
            String withoutQuality = QUALITY_TOKENS_IGNORE_CASE.replace(name, " ");
            // Tokens become spaces and whitespace runs collapse, so "Canal HD Alt" becomes
            // "Canal". If only tags remain, as in "HD", the best channel's own name is kept.
            String trim = DateUtils2.trim(WHITESPACE.replace(withoutQuality, " ")).toString();

            if (!StringUtils.isBlank(trim)) {
                name = trim;
            }
            // Address and label come from the first source, which is the best channel's, because
            // sources follow the sorted order.
            String address = ((StreamSource) AddressUtils.first(sources)).address;
            String label = ((StreamSource) AddressUtils.first(sources)).query;
            // Collects every member's chid in sorted order, so the merged channel keeps track of
            // all the originals.
            ArrayList chids = new ArrayList(CollectionSizes.capacity(sorted, 10));
            Iterator iterator = sorted.iterator();
            while (iterator.hasNext()) {
                chids.add(Integer.valueOf(((Channel) iterator.next()).chid));
            }
            merged.add(Channel.copy$default(best, name, address, label, sources, chids, false, 7138));
        }
        return merged;
    }


    /** Chave de um NOME para casar a mesma emissora entre qualidades: sem acentos, minúsculo, sem qualidade, alfanumérico. */
    public static String normalizeName(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        String normalize = Normalizer.normalize(str, Normalizer.Form.NFD);
        Intrinsics.checkNotNullExpressionValue(normalize, "normalize(...)");
        String lowerCase = DIACRITICS.replace(normalize, "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Tokens are deleted without a space after lowercasing, and then all non-alphanumerics go,
        // so "Esporte Ação FHD" yields "esporteacao".
        String withoutQuality = QUALITY_TOKENS.replace(lowerCase, "");
        return NON_ALPHANUMERIC.replace(withoutQuality, "");
    }

    /** Rótulo de qualidade de um nome (FHD, 4K, H265, HD ou SD), com sufixo " ALT" para variantes alternativas. */
    public static String qualityLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        String upperCase = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        boolean matches = ALT_TOKEN.containsMatchIn(upperCase);
        // Checks run in the order FHD, 4K/UHD, H265/HEVC, HD, and the first hit wins. Names with
        // none of these, H264 included, fall back to SD, and "Canal Full HD Alternativo" gives
        // "FHD ALT".
        String label = FHD_TOKEN.containsMatchIn(upperCase) ? "FHD" : UHD_TOKEN.containsMatchIn(upperCase) ? "4K" : HEVC_TOKEN.containsMatchIn(upperCase) ? "H265" : HD_TOKEN.containsMatchIn(upperCase) ? "HD" : "SD";
        return matches ? label.concat(" ALT") : label;
    }
}
