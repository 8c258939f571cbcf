/*
 * Successful auth outcome carrying the resolved account; equality compares that account by value,
 * and SessionRouter follows it with a refreshSession call in both of its paths.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessState extends AuthResult {

    public final AccountSummary account;

    public SuccessState(AccountSummary account) {
        this.account = account;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SuccessState)) return false;
        SuccessState other = (SuccessState) obj;
        return Intrinsics.areEqual(this.account, other.account);
    }

    @Override
    public final int hashCode() {
        // Hash comes from the account alone, matching equals.
        return this.account.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(account=" + this.account + ")";
    }
}
