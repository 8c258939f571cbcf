package app.session;

/**
 * The reseller contact shown on the renewal screens: the contact (or null), whether it was just
 * fetched, and whether an expired session's owner is recorded.
 */
public final class RenewalContact {
    public final ResellerContact contact;
    public final boolean fresh;
    public final boolean hasExpiredOwner;

    public RenewalContact(ResellerContact contact, boolean fresh, boolean hasExpiredOwner) {
        this.contact = contact;
        this.fresh = fresh;
        this.hasExpiredOwner = hasExpiredOwner;
    }
}
