/*
 * Value type for one sports section: identity and display data, plus the sport, country and
 * competition keys that SportsSections.selectGames uses to decide which games belong to it.
 * Equality, hashing and toString cover all eight fields.
 */
package app.sports;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

/** Seção de esportes: modalidade, país e competições usadas para escolher
 *  os jogos dela (ver {@link SportsSections#selectGames}). */
public final class SportsSection {

    public final String id, name, country;

    public final String sport, backgroundUrl, standingsId, logoUrl;

    /**
     * When non-empty, a game belongs only if its competitionKey is in this set; when empty,
     * selectGames instead compares country with the game's league country.
     */
    public final Set competitionKeys;

    /**
     * No validation here: hashCode dereferences every field, so all eight must be non-null before
     * an instance is hashed, for example in a HashSet or through SportsSections.hashCode.
     */
    public SportsSection(String id, String name, String sport, String country, Set competitionKeys, String backgroundUrl, String standingsId, String logoUrl) {
        this.id = id;
        this.name = name;
        this.sport = sport;
        this.country = country;
        this.competitionKeys = competitionKeys;
        this.backgroundUrl = backgroundUrl;
        this.standingsId = standingsId;
        this.logoUrl = logoUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SportsSection)) return false;
        final SportsSection section2 = (SportsSection) other;
        if (!Intrinsics.areEqual(this.id, section2.id)) return false;
        if (!Intrinsics.areEqual(name, section2.name)) return false;
        if (!Intrinsics.areEqual(sport, section2.sport)) return false;
        if (!Intrinsics.areEqual(country, section2.country)) return false;
        // Set equality compares contents, so sections with equal keys held in different Set
        // implementations are still equal.
        if (!Intrinsics.areEqual(competitionKeys, section2.competitionKeys)) return false;
        if (!Intrinsics.areEqual(backgroundUrl, section2.backgroundUrl)) return false;
        if (!Intrinsics.areEqual(standingsId, section2.standingsId)) return false;
        if (!Intrinsics.areEqual(logoUrl, section2.logoUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + sport.hashCode();
        result = result * 31 + country.hashCode();
        result = result * 31 + competitionKeys.hashCode();
        result = result * 31 + backgroundUrl.hashCode();
        result = result * 31 + standingsId.hashCode();
        result = result * 31 + logoUrl.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return ("SportsSection(id=" + id + ", name=" + name
                + ", sport=" + sport + ", country=" + country
                + ", competitionKeys=" + competitionKeys
                + ", backgroundUrl=" + backgroundUrl
                + ", standingsId=" + standingsId + ", logoUrl=" + logoUrl + ")");
    }
}
