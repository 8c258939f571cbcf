/*
 * Provider backed by the platform android.os.LocaleList, to which tags, equality, hashing and
 * string form all delegate. equals compares against the other provider's unwrapped object.
 */
package locale.compat;

import android.os.LocaleList;

public final class LocaleListPlatform implements LocaleListProvider {
    public final LocaleList localeList;

    /**
     * Takes Object so callers need not reference LocaleList; anything but a LocaleList fails the
     * cast.
     */
    public LocaleListPlatform(Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final String toLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        return this.localeList.equals(((LocaleListProvider) obj).unwrap());
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
