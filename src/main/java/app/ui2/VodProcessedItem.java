package app.ui2;

/**
 * One title of the processed VOD index as CacheUtils.saveProcessedVod writes it (the keys c, n, p,
 * k, cn, a, si, nn and ca that CacheUtils.readCategories reads back).
 */
public final class VodProcessedItem {
    public final int id;
    public final String name;
    public final String poster;
    public final String kind;
    public final String catName;
    public final boolean adult;
    public final int seriesId;
    public final String normName;
    public final boolean catAdult;

    public VodProcessedItem(int id, String name, String poster, String kind, String catName, boolean adult, int seriesId, String normName, boolean catAdult) {
        this.id = id;
        this.name = name;
        this.poster = poster;
        this.kind = kind;
        this.catName = catName;
        this.adult = adult;
        this.seriesId = seriesId;
        this.normName = normName;
        this.catAdult = catAdult;
    }
}
