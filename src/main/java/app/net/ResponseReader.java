package app.net;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.dnsoverhttps.DnsRecordCodec;

/**
 * Reads one DNS-over-HTTPS answer (application/dns-message) into the addresses it gives for the
 * host name; a failed response or a bad answer throws.
 */
public final class ResponseReader {
    private ResponseReader() {
    }

    public static ArrayList parse(Response response, String hostname) throws Exception {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("response: " + response.code() + ' ' + response.message());
            }
            if (body == null) {
                throw new IOException("response: empty body");
            }
            if (body.contentLength() > 65536L) {
                throw new IOException("response size exceeds limit (65536 bytes): " + body.contentLength() + " bytes");
            }
            return new ArrayList(DnsRecordCodec.INSTANCE.decodeAnswers(hostname, body.source().readByteString()));
        }
    }
}
