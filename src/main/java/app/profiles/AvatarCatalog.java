/*
 * Holds two static, insertion-ordered lookup tables that map a short avatar key to a pair of
 * display label and integer value. Both tables are built once in the static initializer, and the
 * extended table is the base table plus five more keys.
 */
package app.profiles;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AvatarCatalog {
    /**
     * Base table of nine entries. Iteration follows the order given to linkedMapOf, so any listing
     * of it starts with "capivara" and ends with "dj".
     */
    public static final LinkedHashMap<String, kotlin.Pair<String, Integer>> avatarIcons;
    /**
     * Holds every base key plus "cinema", "star", "heart", "play" and "luma". Those five keys
     * exist only in this table.
     */
    public static final Map<String, kotlin.Pair<String, Integer>> extendedAvatarIcons;

    static {
        LinkedHashMap baseIcons = kotlin.collections.MapsKt.linkedMapOf(new kotlin.Pair("capivara", new kotlin.Pair("Capivara", 2131230804)), new kotlin.Pair("arara", new kotlin.Pair("Arara-azul", 2131230802)), new kotlin.Pair("astronauta", new kotlin.Pair("Astronauta", 2131230803)), new kotlin.Pair("robo", new kotlin.Pair("Robô de cerâmica", 2131230810)), new kotlin.Pair("onca", new kotlin.Pair("Onça-pintada", 2131230808)), new kotlin.Pair("exploradora", new kotlin.Pair("Exploradora", 2131230807)), new kotlin.Pair("pinguim", new kotlin.Pair("Pinguim", 2131230809)), new kotlin.Pair("dragao", new kotlin.Pair("Dragão lilás", 2131230806)), new kotlin.Pair("dj", new kotlin.Pair("DJ", 2131230805)));
        // avatarIcons is the same map object as baseIcons. The extended table below comes from
        // MapsKt.plus, which returns a new map, so later changes to avatarIcons do not show up in
        // extendedAvatarIcons.
        avatarIcons = baseIcons;
        extendedAvatarIcons = kotlin.collections.MapsKt.plus(baseIcons, kotlin.collections.MapsKt.mapOf(new kotlin.Pair("cinema", new kotlin.Pair("Cinema", 2131230971)), new kotlin.Pair("star", new kotlin.Pair("Estrela", 2131230985)), new kotlin.Pair("heart", new kotlin.Pair("Coração", 2131230975)), new kotlin.Pair("play", new kotlin.Pair("Play", 2131230981)), new kotlin.Pair("luma", new kotlin.Pair("Luma", 2131230976))));
    }
}
