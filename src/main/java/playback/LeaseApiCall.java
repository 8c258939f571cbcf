/*
 * Builds one of two lease API requests as a two-argument function that takes an ApiClient and a
 * token at call time, while the lease id, kind and reason are fixed at construction. The variant
 * field picks the request. Variant 0 sends a nested JSON body through performRequest with 6000 and
 * 8000 as its last two arguments. Any other value sends a flat body through requestJson with 8000
 * and 12000. Exceptions thrown inside invoke reach the caller with their original type.
 */
package playback;

import app.session.ApiClient;
import app.strings.StringTable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class LeaseApiCall extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 for the nested-body call, and any other value for the
     * flat-body call.
     */
    public final int variant;
    public final String leaseId;
    public final String kind;
    /**
     * May be null; variant 0 then leaves it out of the inner object, while the other variant
     * passes it straight to put.
     */
    public final String reason;

    /**
     * The argument order differs from the field order: the first three arguments are the lease id,
     * kind and reason, and the last is the variant.
     */
    public LeaseApiCall(String str, String str2, String str3, int i) {
        super(2);
        this.variant = i;
        this.leaseId = str;
        this.kind = str2;
        this.reason = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            switch (this.variant) {
                case 0:
                    ApiClient apiClient = (ApiClient) obj;
                    String str = (String) obj2;
                    // Fails fast with an exception if the caller passed a null client or token.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiClient, "api");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "t");
                    StringTable.get(-142580658783207L);
                    String paramName = StringTable.get(-142529119175655L);
                    String str2 = this.leaseId;
                    // The lease id and kind are null-checked before the body is built, so a
                    // missing value throws instead of producing a partial request.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, paramName);
                    String paramName2 = StringTable.get(-142473284600807L);
                    String str3 = this.kind;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, paramName2);
                    // The inner object always holds the kind, and the reason is added only when it
                    // is non-null.
                    JSONObject jSONObjectPut = new JSONObject().put(StringTable.get(-142460399698919L), str3);
                    String str4 = this.reason;
                    if (str4 != null) {
                        jSONObjectPut.put(StringTable.get(-142447514797031L), str4);
                    }
                    // The outer body has two entries: the lease id under one key and the inner
                    // object under another.
                    JSONObject body = new JSONObject().put(StringTable.get(-142430334927847L), str2).put(StringTable.get(-142924256166887L), jSONObjectPut);
                    // The token goes in as the fourth argument, followed by null, false, 6000 and
                    // 8000, and the result of performRequest is returned unchanged.
                    return apiClient.performRequest(StringTable.get(-142864126624743L), StringTable.get(-142816881984487L), body, str, null, false, 6000, 8000);
                default:
                    ApiClient apiClient2 = (ApiClient) obj;
                    String str5 = (String) obj2;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiClient2, "api");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str5, "t");
                    StringTable.get(-141674420683751L);
                    String paramName3 = StringTable.get(-141622881076199L);
                    String str6 = this.leaseId;
                    // This variant null-checks only the lease id; kind and reason go into the body
                    // without a check.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str6, paramName3);
                    // The lease id is appended to the second request string, and kind and reason
                    // sit side by side as flat entries of the body.
                    return apiClient2.requestJson(StringTable.get(-141601406239719L), StringTable.get(-141592816305127L).concat(str6), new JSONObject().put(StringTable.get(-157441245627367L), this.kind).put(StringTable.get(-157428360725479L), this.reason), str5, null, false, 8000, 12000);
            }
        } catch (Throwable thrown) {
            // Function2.invoke cannot declare checked exceptions, so the throwable is passed
            // through sneakyThrow and the caller still sees its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
