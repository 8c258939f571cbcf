/*
 * Validates the three parts of a sports data origin at construction and gives the object value
 * semantics over them: equality, hash and string form all use sport, provider and sourceId.
 */
package app.sports;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;

/** Origem de um dado esportivo: modalidade, provedor e id na origem.
 *  A chave textual e {@code sport:provider:sourceId}. */
public final class SportSource {

    /**
     * A lowercase letter comes first, then up to 31 lowercase letters, digits or underscores, so 1
     * to 32 characters in all. The constructor checks provider against this pattern too.
     */
    public static final Regex SPORT_PATTERN =
            new Regex("[a-z][a-z0-9_]{0,31}");
    /**
     * Allows 1 to 64 letters, digits, underscores, dots or hyphens.
     */
    public static final Regex SOURCE_ID_PATTERN =
            new Regex("[A-Za-z0-9_.-]{1,64}");

    public final String sport;
    public final String provider;
    public final String sourceId;

    public SportSource(String sport, String provider, String sourceId) {
        Intrinsics.checkNotNullParameter(sport, "sport");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        this.sport = sport;
        this.provider = provider;
        this.sourceId = sourceId;

        // Kotlin Regex.matches needs the whole string to match, so a valid part followed by extra
        // characters is still rejected. The fields are assigned before these checks run.
        if (!SPORT_PATTERN.matches(sport))
            throw new IllegalArgumentException("sport inválido".toString());
        if (!SPORT_PATTERN.matches(provider))
            throw new IllegalArgumentException("provider inválido".toString());
        if (!SOURCE_ID_PATTERN.matches(sourceId))
            throw new IllegalArgumentException("sourceId inválido".toString());
    }

    /**
     * No pattern admits ':', so the key always splits back into the same three parts, as in
     * soccer:feed_a:123.
     */
    public String toKey() {
        return sport + ":" + provider + ":" + sourceId;
    }

    @Override
    public String toString() {
        return toKey();
    }

    @Override
    public boolean equals(Object other0) {
        if (this == other0) return true;
        if (!(other0 instanceof SportSource)) return false;
        SportSource other = (SportSource) other0;
        if (!Intrinsics.areEqual(sport, other.sport)) return false;
        if (!Intrinsics.areEqual(provider, other.provider)) return false;
        if (!Intrinsics.areEqual(sourceId, other.sourceId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = sport.hashCode();
        result = result * 31 + provider.hashCode();
        result = result * 31 + sourceId.hashCode();
        return result;
    }
}
