/*
 * Shared case-insensitive pattern for a bracketed dual-audio tag together with the whitespace
 * before it.
 */
package app.ui2;

public abstract class DualAudioRegex {
    public static final kotlin.text.Regex dualAudioPattern = new kotlin.text.Regex("(?iu)\\s*\\[dual(?:[ -]+[aá]udio)?\\]");
}
