/*
 * Stream kinds with their wire names; REMOTE_TS and IPTV_TS share one wire name.
 */
package app.playback.telemetry;

public enum StreamType {
    P2P_TS("p2p_ts"),
    HLS("hls"),
    REMOTE_TS("http_ts"),
    IPTV_TS("http_ts");

    public final String wireName;

    StreamType(String str) {
        this.wireName = str;
    }
}
