/*
 * Pairs a valid flag with a non-null reason string. Equality and hashing use both fields, and
 * toString prints the class as Result(...).
 */
package app.config;

public final class ValidationResult {
    public final boolean valid;
    public final String reason;

    /**
     * reason comes before valid in the arguments, and a null reason throws NullPointerException
     * naming reason.
     */
    public ValidationResult(String reason, boolean valid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        this.valid = valid;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidationResult)) {
            return false;
        }
        ValidationResult validationResult = (ValidationResult) obj;
        if (this.valid != validationResult.valid || !kotlin.jvm.internal.Intrinsics.areEqual(this.reason, validationResult.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // valid contributes 1231 or 1237, multiplied by 31, plus the hash of reason.
        return this.reason.hashCode() + ((this.valid ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Result(valid=");
        sb.append(this.valid);
        sb.append(", reason=");
        return s.f_2.g(sb, this.reason, ')');
    }
}
