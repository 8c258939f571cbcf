package app.profiles;

import java.util.LinkedHashMap;

/**
 * Avatar keys map to a pair of display name and drawable resource.
 */
public abstract class AvatarCatalog {
    public static final LinkedHashMap avatarIcons;
    public static final LinkedHashMap extendedAvatarIcons;

    static {
        // A LinkedHashMap keeps insertion order, so listing order here fixes display order.
        LinkedHashMap baseIcons = g2.u_2.Y(new f2.f_2("capivara", new f2.f_2("Capivara", 2131230804)), new f2.f_2("arara", new f2.f_2("Arara-azul", 2131230802)), new f2.f_2("astronauta", new f2.f_2("Astronauta", 2131230803)), new f2.f_2("robo", new f2.f_2("Robô de cerâmica", 2131230810)), new f2.f_2("onca", new f2.f_2("Onça-pintada", 2131230808)), new f2.f_2("exploradora", new f2.f_2("Exploradora", 2131230807)), new f2.f_2("pinguim", new f2.f_2("Pinguim", 2131230809)), new f2.f_2("dragao", new f2.f_2("Dragão lilás", 2131230806)), new f2.f_2("dj", new f2.f_2("DJ", 2131230805)));
        avatarIcons = baseIcons;
        // The extended set holds every base avatar plus five more. No key appears in both sets.
        extendedAvatarIcons = g2.u_2.c0(baseIcons, g2.u_2.b0(new f2.f_2("cinema", new f2.f_2("Cinema", 2131230971)), new f2.f_2("star", new f2.f_2("Estrela", 2131230985)), new f2.f_2("heart", new f2.f_2("Coração", 2131230975)), new f2.f_2("play", new f2.f_2("Play", 2131230981)), new f2.f_2("luma", new f2.f_2("Luma", 2131230976))));
    }
}
