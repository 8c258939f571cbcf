/*
 * Holds one immutable set of visual boot settings: a mode, logo, video and image paths, loading
 * messages, a duration range, skip permission, volume, looping and a progress flag. Values are
 * fixed at construction and compared by value through matching equals and hashCode, so two
 * instances with equal fields are interchangeable. DEFAULT supplies a ready-made fallback
 * instance.
 */
package app.config;

import java.util.List;

/** Visual boot configuration. */
public final class BootConfig {
    public final String mode;
    public final String logo;
    public final String video;
    public final String image;
    public final List<String> loadingMessages;
    public final long minimumDuration;
    public final long maximumDuration;
    public final boolean allowSkip;
    public final float volume;
    public final boolean loop;
    public final boolean progress;

    /**
     * Stores every argument as given, with no check that minimumDuration is at most
     * maximumDuration.
     */
    public BootConfig(String mode, String logo, String video, String image, List loadingMessages, long minimumDuration, long maximumDuration, boolean allowSkip, float volume, boolean loop, boolean progress) {
        this.mode = mode;
        this.logo = logo;
        this.video = video;
        this.image = image;
        // The list reference is assigned as passed, so a caller that keeps and mutates it changes
        // this configuration too.
        this.loadingMessages = loadingMessages;
        this.minimumDuration = minimumDuration;
        this.maximumDuration = maximumDuration;
        this.allowSkip = allowSkip;
        this.volume = volume;
        this.loop = loop;
        this.progress = progress;
    }

    /**
     * Mode "none" with empty paths and messages, a range of 1500 to 6000, skipping allowed, full
     * volume 1.0, no looping and progress shown.
     */
    public static final BootConfig DEFAULT = new BootConfig(
        "none",
        "",
        "",
        "",
        kotlin.collections.EmptyList.INSTANCE,
        1500,
        6000,
        true,
        1.0f,
        false,
        true
    );


    /** Whether the boot video repeats. */
    public boolean isLoop() {
        return loop;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BootConfig)) return false;
        BootConfig that = (BootConfig) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // compare without throwing.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.mode, that.mode)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.logo, that.logo)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.video, that.video)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.image, that.image)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.loadingMessages, that.loadingMessages)) return false;
        if (this.minimumDuration != that.minimumDuration) return false;
        if (this.maximumDuration != that.maximumDuration) return false;
        if (this.allowSkip != that.allowSkip) return false;
        // Float.compare, unlike ==, counts NaN as equal to NaN and tells 0.0f from -0.0f, which
        // agrees with the floatToIntBits value used in hashCode.
        if (Float.compare(this.volume, that.volume) != 0) return false;
        if (this.loop != that.loop) return false;
        if (this.progress != that.progress) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = mode.hashCode();
        result = 31 * result + logo.hashCode();
        result = 31 * result + video.hashCode();
        result = 31 * result + image.hashCode();
        result = 31 * result + loadingMessages.hashCode();
        // Folds the long into an int by XORing its high and low halves; 1500 has no high bits, so
        // it contributes 1500.
        result = 31 * result + (int) (minimumDuration ^ (minimumDuration >>> 32));
        result = 31 * result + (int) (maximumDuration ^ (maximumDuration >>> 32));
        // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
        result = 31 * result + (allowSkip ? 1231 : 1237);
        result = 31 * result + Float.floatToIntBits(volume);
        result = 31 * result + (loop ? 1231 : 1237);
        result = 31 * result + (progress ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        // DEFAULT prints as "BootConfig(mode=none, logo=, video=, image=, loadingMessages=[],
        // ...".
        return "BootConfig(mode=" + mode + ", logo=" + logo + ", video=" + video + ", image=" + image + ", loadingMessages=" + loadingMessages + ", minimumDuration=" + minimumDuration + ", maximumDuration=" + maximumDuration + ", allowSkip=" + allowSkip + ", volume=" + volume + ", loop=" + loop + ", progress=" + progress + ')';
    }
}
