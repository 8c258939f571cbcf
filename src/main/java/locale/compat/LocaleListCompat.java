/*
 * Wraps a list of locales behind LocaleListProvider, using the platform LocaleList on API 24 and
 * above and a fallback elsewhere. Instances come from forLocales or forLanguageTags; equals,
 * hashCode and toString all delegate to the wrapped provider.
 */
package locale.compat;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {

    /**
     * Built once at class load and returned for every null or empty tag string, so empty lists
     * share one instance.
     */
    public static final LocaleListCompat EMPTY_LOCALE_LIST = forLocales();
    public final LocaleListProvider impl;

    public LocaleListCompat(LocaleListProvider provider) {
        this.impl = provider;
    }

    public static LocaleListCompat forLanguageTags(String tags) {
        if (tags != null && !tags.isEmpty()) {
            // The -1 limit keeps trailing empty entries, so "en,fr," yields three parts; entries
            // are not trimmed before parsing.
            String[] parts = tags.split(",", -1);
            int count = parts.length;
            Locale[] locales = new Locale[count];

            for (int i = 0; i < count; ++i) {
                locales[i] = LocaleUtils.parseLocale(parts[i]);
            }
            return forLocales(locales);
        } else {
            return EMPTY_LOCALE_LIST;
        }
    }

    public static LocaleListCompat forLocales(Locale... locales) {
        // android.os.LocaleList exists only from API 24, so older devices get the fallback
        // provider.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList list = LocaleListHelper.toLocaleList(locales);
            return new LocaleListCompat(new LocaleListPlatform(list));
        } else {
            return new LocaleListCompat(new LocaleListFallback(locales));
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is decided by the providers, so two wrappers over equal lists compare equal.
        if (other instanceof LocaleListCompat) {
            LocaleListProvider otherImpl = ((LocaleListCompat) other).impl;
            return this.impl.equals(otherImpl);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
