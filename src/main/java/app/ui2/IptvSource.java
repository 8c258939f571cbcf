package app.ui2;

/** One IPTV address of a channel, with the quality label it is listed under. */
public final class IptvSource {
    public final String url;
    public final String quality;

    public IptvSource(String url, String quality) {
        this.url = url;
        this.quality = quality;
    }
}
