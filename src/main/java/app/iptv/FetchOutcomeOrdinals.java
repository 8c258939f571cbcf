/*
 * Maps each FetchOutcome ordinal to a case number for switching: CURATION_EMPTY 1, NETWORK_ERROR
 * 2, PARSE_EMPTY 3. An outcome that is absent at run time is skipped and keeps 0.
 */
package app.iptv;

public abstract class FetchOutcomeOrdinals {
    public static final int[] $EnumSwitchMapping$0;

    static {
        $EnumSwitchMapping$0 = new int[FetchOutcome.values().length];
        try {
            $EnumSwitchMapping$0[FetchOutcome.CURATION_EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $EnumSwitchMapping$0[FetchOutcome.NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $EnumSwitchMapping$0[FetchOutcome.PARSE_EMPTY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
