package app.brinono;

/**
 * The boot screen's background media: none, an image file or a video file (BootActivity picks
 * one from the cached boot media).
 */
public abstract sealed class BootMedia permits NoMedia, ImageMedia, VideoMedia {
}
