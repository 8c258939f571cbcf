/*
 * Describes one home section by id, type, title and style strings and keeps the source JSONObject
 * beside them. equals, hashCode and toString cover all five fields.
 */
package app.config;

import org.json.JSONObject;

public final class HomeSection {
    
    public final String id;
    public final String type;
    public final String title;
    public final String style;
    public final JSONObject raw;

    /**
     * No argument is null-checked, but hashCode calls id.hashCode() and raw.hashCode() directly.
     * Both must be non-null for a section to be hashed or used as a map key.
     */
    public HomeSection(String id, String type, String title, String style, JSONObject jSONObject) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.style = style;
        this.raw = jSONObject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeSection)) {
            return false;
        }
        HomeSection homeSection = (HomeSection) obj;
        // Fields are compared in declaration order and the first mismatch returns false. The
        // JSONObject comparison runs only when all four strings match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, homeSection.id) || !kotlin.jvm.internal.Intrinsics.areEqual(this.type, homeSection.type) || !kotlin.jvm.internal.Intrinsics.areEqual(this.title, homeSection.title) || !kotlin.jvm.internal.Intrinsics.areEqual(this.style, homeSection.style) || !kotlin.jvm.internal.Intrinsics.areEqual(this.raw, homeSection.raw)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.raw.hashCode() + G.k_2.f(G.k_2.f(G.k_2.f(this.id.hashCode() * 31, 31, this.type), 31, this.title), 31, this.style);
    }

    @Override
    public final String toString() {
        return "HomeSection(id=" + this.id + ", type=" + this.type + ", title=" + this.title + ", style=" + this.style + ", raw=" + this.raw + ')';
    }
}
