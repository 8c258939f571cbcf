/*
 * Locale helpers: parsing a BCP 47 language tag and deciding whether two locales match. Matching
 * checks exact equality, then language, rejects Android pseudo-locales, and finally compares
 * script or country as taken from the first locale.
 */
package locale.compat;

import java.util.Locale;

import locale.script.SystemDns;

public abstract class LocaleUtils {
    /**
     * Android's English and Arabic pseudo-locales, used for layout testing.
     */
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale parseLocale(String str) {
        return Locale.forLanguageTag(str);
    }

    /**
     * Asymmetric: only the first locale's script or country decides the final check.
     */
    public static boolean isSameLocale(Locale locale, Locale locale2) {
        if (locale.equals(locale2)) {
            return true;
        }
        if (!locale.getLanguage().equals(locale2.getLanguage())) {
            return false;
        }
        // Pseudo-locales only ever match when they are exactly equal
        Locale[] localeArr = PSEUDO_LOCALES;
        int length = localeArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            if (localeArr[i].equals(locale)) {
                return false;
            }
            i++;
        }
        // Same pseudo-locale rejection, now applied to the second locale before comparing script
        // or country.
        int length2 = localeArr.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length2) {
                String script = SystemDns.getScript(locale);
                // If getScript returns empty for both, "en" matches "en-US" because a missing
                // country accepts any, but "en-US" does not match "en-GB".
                if (script.isEmpty()) {
                    String country = locale.getCountry();
                    return country.isEmpty() || country.equals(locale2.getCountry());
                }
                return script.equals(SystemDns.getScript(locale2));
            }
            if (localeArr[i2].equals(locale2)) {
                return false;
            }
            i2++;
        }
    }
}
