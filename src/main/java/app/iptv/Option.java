/*
 * Value type for one menu option: a label, an address and whether it is the current source,
 * compared and hashed field by field.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uma opção do menu: rótulo, endereço e se é a fonte atual ([current]).
 */
public final class Option {
    public final String label;
    public final String addr;
    public final boolean current;

    public Option(String label, String addr, boolean current) {
        // Only addr is checked; a null label is accepted here but makes hashCode throw.
        Intrinsics.checkNotNullParameter(addr, "addr");
        this.label = label;
        this.addr = addr;
        this.current = current;
    }

    public final String toString() {
        return "Option(label=" + this.label + ", addr=" + this.addr + ", current=" + this.current + ')';
    }

    public final int hashCode() {
        int hashCode = ((this.label.hashCode() * 31) + this.addr.hashCode()) * 31;
        boolean z = this.current;
        // 1231 and 1237 are the Boolean.hashCode values, so equal options hash equal.
        int r1 = 1231;
        if (!z) {
            r1 = 1237;
        }
        return (hashCode + r1);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Option)) {
            return false;
        }
        Option option = (Option) obj;
        if (!Intrinsics.areEqual(this.label, option.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addr, option.addr)) {
            return false;
        }
        return this.current == option.current;
    }
}
