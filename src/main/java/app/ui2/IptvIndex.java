package app.ui2;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The IPTV addresses of the live catalogue by normalised channel name, so a P2P channel can fall
 * back to (or, IPTV-only, play) the IPTV stream of the same name.
 */
public final class IptvIndex {
    private final HashMap byName = new HashMap();

    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        String plain = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("\\b(fhd|uhd|hd|sd|4k|h265)\\b", "").replaceAll("[^a-z0-9]", "");
    }

    public synchronized void clear() {
        byName.clear();
    }

    public synchronized void add(String name, String url, String quality) {
        String key = normalize(name);
        List list = (List) byName.get(key);
        if (list == null) {
            list = new ArrayList();
            byName.put(key, list);
        }
        list.add(new IptvSource(url, quality));
    }

    public synchronized List sourcesFor(String name) {
        List list = (List) byName.get(normalize(name));
        return list != null ? new ArrayList(list) : Collections.emptyList();
    }
}
