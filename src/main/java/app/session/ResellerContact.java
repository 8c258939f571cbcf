/*
 * Holds one reseller's contact details with value equality over all six fields. The WhatsApp
 * number is kept as plain digits. whatsappLink accepts only lengths 10 to 15 and returns null for
 * any other length. formattedWhatsapp relies on that same check and formats Brazilian numbers with
 * an area code.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import text.DateUtils2;
import text.StringUtils;

/**
 * One reseller contact with its WhatsApp number stored as digits.
 */
public final class ResellerContact {

    public final String owner;
    public final String name;
    /**
     * Expected to be digits only. The link and format methods use it as it stands, without
     * stripping anything.
     */
    public final String whatsapp;
    public final String message;
    public final String photoUrl;
    public final long savedAtMs;

    public ResellerContact(String owner, String name, String whatsapp, String message, String photoUrl, long savedAtMs) {
        this.owner = owner;
        this.name = name;
        this.whatsapp = whatsapp;
        this.message = message;
        this.photoUrl = photoUrl;
        this.savedAtMs = savedAtMs;
    }

    // Only numbers of 10–15 characters get a wa.me link.
    public final String whatsappLink() {
        String p = this.whatsapp;
        // For example, 11 digits gives a link, while 9 or 16 digits give null.
        String from = p.length() >= 10 && p.length() < 16 ? p : null;
        if (from != null) {
            return "https://wa.me/".concat(from);
        }
        return null;
    }

    // Numbers starting with 55 and 12 or 13 digits long are shown as +55 (DD) XXXX-XXXX or
    // +55 (DD) XXXXX-XXXX. Everything else falls back to raw +digits.
    public final String formattedWhatsapp() {
        // A number that gets no link gets no formatted form either, so both methods agree on which
        // numbers are valid.
        if (whatsappLink() == null) {
            return null;
        }
        String d = this.whatsapp;
        // The false argument marks the prefix check as case-sensitive; it is matched against
        // digits only.
        if (!StringUtils.startsWith(d, "55", false)) {
            return "+".concat(d);
        } else if (d.length() == 12 || d.length() == 13) {
            // The two digits after 55 are the area code. For 5511987654321 (13 digits), the area
            // code is 11, the rest is 987654321, and 4321 follows the hyphen.
            String ddd = d.substring(2, 4);
            Intrinsics.checkNotNullExpressionValue(ddd, "substring(...)");
            String sub = d.substring(4);
            Intrinsics.checkNotNullExpressionValue(sub, "substring(...)");
            // The last four digits always follow the hyphen, and the leading part is built from
            // the remaining sub.length() - 4 digits.
            return "+55 (" + ddd + ") " + DateUtils2.take(sub.length() - 4, sub) + '-' + sub.substring(sub.length() - 4);
        } else {
            return "+".concat(d);
        }
    }

    public String toString() {
        return "ResellerContact(owner=" + this.owner + ", name=" + this.name + ", whatsapp=" + this.whatsapp + ", message=" + this.message + ", photoUrl=" + this.photoUrl + ", savedAtMs=" + this.savedAtMs + ')';
    }

    public int hashCode() {
        // Mixes all six fields with multiplier 31, in the same order equals compares them, so
        // equal contacts share a hash.
        return (((((((((this.owner.hashCode() * 31) + this.name.hashCode()) * 31) + this.whatsapp.hashCode()) * 31) + this.message.hashCode()) * 31) + this.photoUrl.hashCode()) * 31) + Long.hashCode(this.savedAtMs);
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ResellerContact)) {
            return false;
        }
        ResellerContact resellerContact = (ResellerContact) that;
        if (!Intrinsics.areEqual(this.owner, resellerContact.owner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, resellerContact.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.whatsapp, resellerContact.whatsapp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, resellerContact.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photoUrl, resellerContact.photoUrl)) {
            return false;
        }
        return this.savedAtMs == resellerContact.savedAtMs;
    }
}
