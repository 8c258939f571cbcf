/*
 * Turns a lease server's HTTP status and JSON body into a LeaseResult. A non-200 answer goes to
 * LeaseResponses.parseResponse with the body's "error" text and "limit" number. A 200 answer is
 * checked field by field and yields a LeaseOk only when every check passes; otherwise it yields
 * LeaseOutcome.FAILED. asInteger does the integer checks for the lease timings.
 */
package playback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;
import app.result.LeaseResult;

public abstract class EnforcementParser {
    /**
     * JSONObject.NULL sentinel, so an explicit "exempt": null counts the same as a missing field.
     */
    public static final Object jsonNull = JSONObject.NULL;

    public static final LeaseResult parseResponsePayload(final int statusCode, String body, String expectedPlaybackId) {

        // Returned by a null body and by every 200 answer that fails a check.
        LeaseResult value = LeaseOutcome.FAILED;
        if (statusCode != 200) {
            String error;
            try {
                // A null body becomes "", which the JSONObject constructor rejects, so the catch
                // leaves the error text empty.
                if (body == null) {
                    error = "";
                } else {
                    error = body;
                }

                error = new JSONObject(error).optString("error");
            } catch (Exception e) {
                error = "";
            }

            int limit;

            try {
                if (body == null) {
                    body = "";
                }

                // The limit falls back to 2 both when the key is missing and when the body is not
                // JSON.
                limit = new JSONObject(body).optInt("limit", 2);
            } catch (Exception e) {
                limit = 2;
            }

            Intrinsics.checkNotNull(error);

            return LeaseResponses.parseResponse(statusCode, limit, 28, error);
        } else if (body != null) {
            JSONObject json;

            try {

                if (StringsKt.isBlank(body)) {
                    return value;
                }
                json = new JSONObject(body);

            } catch (Exception e) {
                return value;
            }

            Object enforcedObj = json.opt("enforced");
            // Only a real JSON boolean counts; a string "true" or a missing key gives null and so
            // FAILED.
            Boolean enforced = enforcedObj instanceof Boolean ? (Boolean) enforcedObj : null;

            if (enforced == null) {
                return value;
            } else {
                boolean enforcedValue = enforced.booleanValue();
                Object exemptObj = json.opt("exempt");

                if (enforcedValue) {
                    // An enforced lease is only accepted when exempt is absent, null or false; any
                    // other value, even the string "false", fails.
                    if (exemptObj != null && !exemptObj.equals(jsonNull) && !exemptObj.equals(false)) {
                        return value;
                    } else if (!(json.opt("playbackId") instanceof String) || !json.opt("playbackId").equals(expectedPlaybackId)) {
                        return value;
                    } else {
                        Integer ttlSec = asInteger(json.opt("ttlSec"));

                        if (ttlSec != null) {
                            int ttlSecInt = ttlSec.intValue();
                            Integer renewEverySec = asInteger(json.opt("renewEverySec"));

                            if (renewEverySec != null) {
                                int renewSec = renewEverySec.intValue();
                                // Example: ttl 60 with renew 20 gives LeaseOk(true, 20, 60), while
                                // ttl 60 with renew 60 fails because renewal must come before the
                                // ttl ends.
                                if (ttlSecInt >= 10 && ttlSecInt < 3601 && renewSec >= 5 && renewSec < ttlSecInt) {
                                    return new LeaseOk(true, renewSec, ttlSecInt);
                                } else {
                                    return value;
                                }
                            } else {
                                return value;
                            }
                        } else {
                            return value;
                        }
                    }
                } else if (!Intrinsics.areEqual(exemptObj, true)) {
                    return value;
                } else {
                    // An exempt answer without lease details means playback is not enforced
                    if (!json.has("playbackId") && !json.has("ttlSec") && !json.has("renewEverySec")) {
                        // Passes 30 and 90 in the positions that take renewSec and ttlSec in the
                        // enforced case; if any of the three lease keys is present, FAILED is
                        // kept.
                        value = new LeaseOk(false, 30, 90);
                    }
                    return value;

                }
            }
        } else {
            return value;
        }
    }

    // Accepts whole numbers within the int range, whatever their JSON number type
    public static final Integer asInteger(final Object raw) {
        if (raw instanceof Integer) {
            return (Integer) raw;
        } else {
            // A Long is narrowed only when it fits in an int; 3000000000 gives null.
            if (raw instanceof Long) {
                long longValue = ((Number) raw).longValue();
                if (-2147483648L <= longValue ? longValue <= 2147483647L : false) {
                    return (int) ((Number) raw).longValue();
                }
            } else if (raw instanceof Double) {
                double doubleValue = ((Number) raw).doubleValue();
                // A Double must be finite and whole: 30.0 gives 30, while 30.5 and NaN give null.
                if (!Double.isNaN(doubleValue) && !Double.isInfinite(doubleValue) && ((Double) raw).doubleValue() == Math.floor(((Number) raw).doubleValue())) {
                    double whole = ((Number) raw).doubleValue();
                    if (-2.147483648E9 <= whole ? whole <= 2.147483647E9 : false) {
                        return (int) ((Number) raw).doubleValue();
                    }
                }
            }

            // Any other type, including numeric strings, also yields null.
            return null;
        }
    }
}
