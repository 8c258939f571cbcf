package app.ui2;

public abstract class DualAudioRegex {
    /**
     * Matches a "[dual]" or "[dual audio]" tag with its leading spaces, case-insensitively; "
     * [Dual-Áudio]" also matches.
     */
    public static final f2.b_2 dualAudioPattern = new f2.b_2("(?iu)\\s*\\[dual(?:[ -]+[aá]udio)?\\]");
}
