package lookup;

import app.catalog.ImageSize;
import app.nav.NavSection;

import java.util.Locale;

/** The layout config's words for card sizes and nav sections, read case-blind and trimmed. */
public final class CardSizeLookup {
    private CardSizeLookup() {
    }

    /** "sm", "md" or "lg"; anything else is the medium size. */
    public static ImageSize cardSize(String name) {
        String key = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        switch (key) {
            case "sm":
                return ImageSize.SM;
            case "lg":
                return ImageSize.LG;
            default:
                return ImageSize.MD;
        }
    }

    /** A tab's type ("home", "live", "vod", "series"...) as its section; UNKNOWN for any other. */
    public static NavSection navSection(String type) {
        String key = type == null ? "" : type.trim().toLowerCase(Locale.ROOT);
        switch (key) {
            case "home":
                return NavSection.HOME;
            case "live":
                return NavSection.LIVE;
            case "vod":
            case "movies":
                return NavSection.VOD_MOVIES;
            case "series":
                return NavSection.VOD_SERIES;
            case "search":
                return NavSection.SEARCH;
            case "football":
            case "sports":
                return NavSection.FOOTBALL;
            case "reality":
                return NavSection.REALITY;
            case "kids":
                return NavSection.KIDS;
            default:
                return NavSection.UNKNOWN;
        }
    }
}
