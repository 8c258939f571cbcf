/*
 * Passes status codes and reply bodies, together with the expected lease id lease-1, to
 * EnforcementParser.parseResponsePayload and compares the typed results. A 200 reply gives LeaseOk
 * or FAILED depending on its fields, a 409 is sorted by its error field, and other statuses map to
 * their own outcomes.
 */
package playback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How the account host's lease replies are read (EnforcementParser, LeaseResponses). */
public class LeaseReplyRulesTest {
    private static final String ID = "lease-1";

    @Test
    public void anEnforcedLeaseMustEchoItsIdWithARenewShorterThanItsTtl() {
        // LeaseOk(true, 30, 90) carries renewEverySec and then ttlSec, taken from this body.
        assertEquals(new LeaseOk(true, 30, 90), parse(200, "{\"enforced\":true,\"playbackId\":\"lease-1\",\"ttlSec\":90,\"renewEverySec\":30}"));
        assertEquals(LeaseOutcome.FAILED, parse(200, "{\"enforced\":true,\"playbackId\":\"other\",\"ttlSec\":90,\"renewEverySec\":30}"));
        // A renew of 60 with a ttl of 60 fails: the renew must be strictly shorter.
        assertEquals(LeaseOutcome.FAILED, parse(200, "{\"enforced\":true,\"playbackId\":\"lease-1\",\"ttlSec\":60,\"renewEverySec\":60}"));
        // An enforced reply that is also exempt fails, even though its id and numbers are valid.
        assertEquals(LeaseOutcome.FAILED, parse(200, "{\"enforced\":true,\"exempt\":true,\"playbackId\":\"lease-1\",\"ttlSec\":90,\"renewEverySec\":30}"));
        // Not enforced: only an exempt answer without lease fields plays unenforced.
        assertEquals(new LeaseOk(false, 30, 90), parse(200, "{\"enforced\":false,\"exempt\":true}"));
        // The unenforced LeaseOk above carries 30 and 90 although its body had no numbers, and
        // adding ttlSec alone is enough to make the reply fail.
        assertEquals(LeaseOutcome.FAILED, parse(200, "{\"enforced\":false,\"exempt\":true,\"ttlSec\":90}"));
        assertEquals(LeaseOutcome.FAILED, parse(200, "{\"enforced\":false}"));
        // A body that is not JSON gives FAILED rather than an exception.
        assertEquals(LeaseOutcome.FAILED, parse(200, "not json"));
    }

    @Test
    public void refusalsAreToldApartByStatusAndError() {
        assertEquals(new PlaybackLimit(3), parse(409, "{\"error\":\"playback_limit\",\"limit\":3}"));
        // Without a limit field, playback_limit is read as a limit of 2.
        assertEquals(new PlaybackLimit(2), parse(409, "{\"error\":\"playback_limit\"}"));
        assertEquals(LeaseOutcome.LOST, parse(409, "{\"error\":\"playback_lease_lost\"}"));
        assertEquals(LeaseOutcome.ERROR, parse(409, "{\"error\":\"other\"}"));
        // A 404 is read without needing a body, even a null one.
        assertEquals(LeaseOutcome.NOT_FOUND, parse(404, null));
        assertEquals(new LeaseRefused(401), parse(401, ""));
        assertEquals(new LeaseRefused(403), parse(403, "{\"error\":\"access_denied\"}"));
        // A 503 with an HTML body is a plain ERROR.
        assertEquals(LeaseOutcome.ERROR, parse(503, "<html>"));
    }

    private static Object parse(int status, String body) {
        return EnforcementParser.parseResponsePayload(status, body, ID);
    }
}
