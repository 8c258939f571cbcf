/*
 * Opens a trailer by video id through Android VIEW intents. The id is checked against an
 * 11-character pattern, then each candidate intent is started in turn until one succeeds. Every
 * outcome is logged with the chid and type.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public abstract class TrailerLauncher {
    /**
     * Anchored at both ends, so only exactly 11 characters from letters, digits, underscore and
     * hyphen pass.
     */
    public static final kotlin.text.Regex VIDEO_ID_PATTERN = new kotlin.text.Regex("^[A-Za-z0-9_-]{11}$");

    /**
     * Returns true once an activity starts for either intent, and false when the id is invalid or
     * neither intent has a handler; ctx, videoId and type must be non-null.
     */
    public static boolean openTrailer(Context ctx, String videoId, int chid, String type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoId, "videoId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        if (!isValidVideoId(videoId)) {
            Log.w("KestrelVod", "trailer_open_failed reason=invalid_id chid=" + chid + " type=" + type);
            return false;
        }
        // The YouTube app scheme is tried first, then the plain web URL.
        List intents = kotlin.collections.CollectionsKt.listOf(new Intent[]{new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:".concat(videoId))), new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=".concat(videoId)))});
        // Index of the current attempt; 0 marks the app-scheme intent in the success log, and any
        // other value marks the web URL.
        int i = 0;
        for (Object obj : intents) {
            int i2 = i + 1;
            Intent intent = (Intent) obj;
            try {
                ctx.startActivity(intent);
                Log.i("KestrelVod", "trailer_opened via=" + (i == 0 ? "youtube_scheme" : "action_view_url") + " chid=" + chid + " type=" + type + " videoId=" + videoId);
                return true;
            } catch (ActivityNotFoundException unused) {
                i = i2;
            } catch (Exception e) {
                Log.w("KestrelVod", "trailer: tentativa " + i2 + " falhou (" + e.getClass().getSimpleName() + ')');
                i = i2;
            }
        }
        Log.w("KestrelVod", "trailer_open_failed reason=no_handler chid=" + chid + " type=" + type + " videoId=" + videoId);
        return false;
    }

    /**
     * Null, blank or non-matching input gives false.
     */
    public static boolean isValidVideoId(String str) {
        return (str == null || kotlin.text.StringsKt.isBlank(str) || !VIDEO_ID_PATTERN.matches(str)) ? false : true;
    }
}
