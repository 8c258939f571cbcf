/*
 * Value type for a menu: its options, an optional note and a switch flag, compared and hashed
 * field by field.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * O menu a exibir: as opções, o aviso ([note] null = sem aviso) e se o menu oferece a troca ([canSwitch]).
 */
public final class Menu {
    public final List<Option> options;
    public final String note;
    public final boolean canSwitch;

    /**
     * The constructor takes note first, then options, unlike the field order.
     */
    public Menu(String note, List<Option> options, boolean canSwitch) {
        this.options = options;
        this.note = note;
        this.canSwitch = canSwitch;
    }

    public final String toString() {
        return "Menu(options=" + this.options + ", note=" + this.note + ", canSwitch=" + this.canSwitch + ')';
    }

    public final int hashCode() {
        // A null note hashes as 0, while options must be non-null.
        int hashCode = ((this.options.hashCode() * 31) + (this.note == null ? 0 : this.note.hashCode())) * 31;
        boolean z = this.canSwitch;
        // 1231 and 1237 follow Boolean.hashCode for true and false, so equal menus hash equal.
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
        if (!(obj instanceof Menu)) {
            return false;
        }
        Menu menu = (Menu) obj;
        if (!Intrinsics.areEqual(this.options, menu.options)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, menu.note)) {
            return false;
        }
        return this.canSwitch == menu.canSwitch;
    }
}
