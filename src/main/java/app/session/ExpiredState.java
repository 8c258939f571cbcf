/*
 * Outcome saying access has expired, with the stored account when one is known; equality and
 * hashing depend on that account alone.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ExpiredState extends AuthResult {

    public final AccountSummary account;

    public ExpiredState(AccountSummary account) {
        this.account = account;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExpiredState)) return false;
        ExpiredState other = (ExpiredState) obj;
        return Intrinsics.areEqual(this.account, other.account);
    }

    @Override
    public final int hashCode() {
        AccountSummary acc = this.account;
        // The account may be null, which hashes to 0, consistent with equals treating two null
        // accounts as equal.
        return acc == null ? 0 : acc.hashCode();
    }

    @Override
    public final String toString() {
        return "Expired(account=" + this.account + ")";
    }
}
