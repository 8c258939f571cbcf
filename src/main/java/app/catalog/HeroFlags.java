package app.catalog;

/**
 * Readiness of the hero preview video; all start false and are set one by one: surfaceReady when
 * the video size is known, playing at the first rendered frame, sized once the texture is scaled,
 * revealed when the preview has been shown.
 */
public final class HeroFlags {
    public boolean playing;
    public boolean revealed;
    public boolean sized;
    public boolean surfaceReady;
}
