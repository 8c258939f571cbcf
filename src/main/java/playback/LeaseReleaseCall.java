/*
 * Packages three lease requests that need only a lease id as a two-argument function taking an
 * ApiClient and a token. Variant 0 calls performRequest with no body and the lease id appended to
 * the target. Variant 1 calls performRequest with an empty JSON object and the lease id placed
 * between two fixed strings. Any other variant calls requestJson with no body. There is no catch
 * here, so exceptions propagate as they are.
 */
package playback;

import app.session.ApiClient;
import app.strings.StringTable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class LeaseReleaseCall extends Lambda implements Function2 {
    public final int variant;
    public final String leaseId;

    /**
     * The lease id comes first and the variant second.
     */
    public LeaseReleaseCall(String str, int i) {
        super(2);
        this.variant = i;
        this.leaseId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ApiClient apiClient = (ApiClient) obj;
                String str = (String) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiClient, "api");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "t");
                StringTable.get(-140806837289959L);
                String paramName = StringTable.get(-140755297682407L);
                String str2 = this.leaseId;
                // Each branch null-checks the lease id before building the target, so a null id
                // throws rather than issuing a request.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, paramName);
                // Sends no body and uses 6000 and 8000 as the final arguments; the response object
                // is returned as is.
                return apiClient.performRequest(StringTable.get(-141283578659815L), StringTable.get(-141244923954151L).concat(str2), null, str, null, false, 6000, 8000);
            case 1:
                ApiClient apiClient2 = (ApiClient) obj;
                String str3 = (String) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiClient2, "api");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "t");
                StringTable.get(-142713802769383L);
                String paramName2 = StringTable.get(-142662263161831L);
                String str4 = this.leaseId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str4, paramName2);
                // The lease id sits between two fixed strings, and an empty JSONObject is sent as
                // the body where variant 0 sends null.
                return apiClient2.performRequest(StringTable.get(-140991520883687L), StringTable.get(-140944276243431L) + str4 + StringTable.get(-140845491995623L), new JSONObject(), str3, null, false, 6000, 8000);
            default:
                ApiClient apiClient3 = (ApiClient) obj;
                String str5 = (String) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiClient3, "api");
                // The token is checked under a different label here, which changes only the
                // exception message.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str5, "token");
                StringTable.get(-141296463561703L);
                String paramName3 = StringTable.get(-141794679768039L);
                String str6 = this.leaseId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str6, paramName3);
                // Uses requestJson with the larger 8000 and 12000 values instead of
                // performRequest.
                return apiClient3.requestJson(StringTable.get(-141773204931559L), StringTable.get(-141734550225895L).concat(str6), null, str5, null, false, 8000, 12000);
        }
    }
}
