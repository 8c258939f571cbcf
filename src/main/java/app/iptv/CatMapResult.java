/*
 * Holds the result of one category-mapping run: the category map, names, adult titles and adult
 * ids with four counters, plus value equality, hashing and a readable dump. The fields point at
 * the collections passed in rather than copies, so later changes to those collections show through
 * here and shift equals and hashCode.
 */
package app.iptv;

import app.ui2.StreamSource;
import kotlin.jvm.internal.Intrinsics;
import support.DrawableUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Resultado do mapeamento de categorias: o mapa de categorias, a lista de nomes das categorias, os
 * títulos das categorias adultas, o nº de canais visíveis, o nº de categorias vazias, as contagens de
 * categorias casadas pela curadoria e das restantes sem casamento, e os IDs dos canais adultos.
 */
public final class CatMapResult {
    public final LinkedHashMap<String, List<StreamSource>> catMap;
    public final List<String> catNames;
    public final Set<String> adultCatTitles;
    public final int visibleChannels;
    public final int emptyCategories;
    public final int matchedCurated;
    public final int unmatchedRest;
    public final Set<Integer> adultChids;

    /**
     * The constructor requires the concrete ArrayList and HashSet types for catNames and
     * adultChids but stores them under the List and Set interfaces; no argument is checked for
     * null.
     */
    public CatMapResult(LinkedHashMap<String, List<StreamSource>> catMap, ArrayList<String> catNames, Set<String> adultCatTitles, int visibleChannels, int emptyCategories, int matchedCurated, int unmatchedRest, HashSet<Integer> adultChids) {
        this.catMap = catMap;
        this.catNames = catNames;
        this.adultCatTitles = adultCatTitles;
        this.visibleChannels = visibleChannels;
        this.emptyCategories = emptyCategories;
        this.matchedCurated = matchedCurated;
        this.unmatchedRest = unmatchedRest;
        this.adultChids = adultChids;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatMapResult)) {
            return false;
        }

        // Fields are compared in declaration order, and the first mismatch returns false; areEqual
        // lets two null references match.
        LinkedHashMap<String, List<StreamSource>> catMap = this.catMap;
        CatMapResult catMapResult = (CatMapResult) other;
        LinkedHashMap<String, List<StreamSource>> catMap2 = catMapResult.catMap;

        if (!Intrinsics.areEqual(catMap, catMap2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catNames, catMapResult.catNames)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adultCatTitles, catMapResult.adultCatTitles)) {
            return false;
        }
        if (this.visibleChannels != catMapResult.visibleChannels) {
            return false;
        }
        if (this.emptyCategories != catMapResult.emptyCategories) {
            return false;
        }
        if (this.matchedCurated != catMapResult.matchedCurated) {
            return false;
        }
        if (this.unmatchedRest != catMapResult.unmatchedRest) {
            return false;
        }
        return Intrinsics.areEqual(this.adultChids, catMapResult.adultChids);
    }

    @Override
    public final int hashCode() {
        // Folds catMap, catNames, adultCatTitles, the four counters and adultChids together with a
        // 31 multiplier. Unlike equals, it calls hashCode on each collection directly, so every
        // collection field must be non-null.
        return this.adultChids.hashCode() + (((((this.adultCatTitles.hashCode() + DrawableUtils.combineList(this.catNames, this.catMap.hashCode() * 31, 31)) * 31 + this.visibleChannels) * 31 + this.emptyCategories) * 31 + this.matchedCurated) * 31 + this.unmatchedRest) * 31;
    }

    @Override
    public final String toString() {
        // Each collection is rendered through its own toString, so a large catMap yields a long
        // string.
        return "CatMapResult(catMap=" + this.catMap + ", catNames=" + this.catNames + ", adultCatTitles=" + this.adultCatTitles + ", visibleChannels=" + this.visibleChannels + ", emptyCategories=" + this.emptyCategories + ", matchedCurated=" + this.matchedCurated + ", unmatchedRest=" + this.unmatchedRest + ", adultChids=" + this.adultChids + ')';
    }
}
