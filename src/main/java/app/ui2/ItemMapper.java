package app.ui2;

import java.util.Arrays;

import app.dns.TitleLite;
import app.strings.StringTable;

/**
 * Function whose kind, fixed by the three shared instances, picks one of three mappings. Kind 0
 * formats a byte with a pattern from StringTable. Kind 1 reduces a path to its last segment. Kind
 * 2 turns a TitleLite into a ProcessedTitle enriched from VodIndexCache.
 */
public final class ItemMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ItemMapper BYTE_FORMATTER = new ItemMapper(1, 0);
    public static final ItemMapper PATH_SEGMENT = new ItemMapper(1, 1);
    public static final ItemMapper ITEM_BUILDER = new ItemMapper(1, 2);

    public final int kind;

    public ItemMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                byte b = ((Number) obj).byteValue();
                String formatted = String.format(StringTable.decode(-163222271607783L), Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                StringTable.decode(-163175026967527L);
                return formatted;
            case 1:
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                // With no slash, the whole string is returned; "a/b/c" gives "c", while "a/b/"
                // gives a blank segment, so the whole "a/b/" is kept.
                String lastSegment = kotlin.text.StringsKt.substringAfterLast(str, "/", str);
                return !kotlin.text.StringsKt.isBlank(lastSegment) ? lastSegment : str;
            default:
                TitleLite titleLite = (TitleLite) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleLite, "t");
                // A chid missing from the cache yields an empty normName and a catNameAdult of
                // false; the other fields are always copied from the TitleLite.
                VodLight vodLight = (VodLight) VodIndexCache.titlesById.get(Integer.valueOf(titleLite.chid));
                String str2 = vodLight != null ? vodLight.normName : null;
                if (str2 == null) {
                    str2 = "";
                }
                boolean z = vodLight != null ? vodLight.catNameAdult : false;
                int i = titleLite.chid;
                String str3 = str2;
                return new ProcessedTitle(i, titleLite.name, titleLite.poster, titleLite.kind, titleLite.catName, titleLite.adult, titleLite.streamId, str3, z);
        }
    }
}
