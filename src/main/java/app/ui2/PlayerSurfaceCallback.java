/*
 * Connects the activity's video surface to its player. When the surface is created, it is handed
 * to the activity's current player as its display; size changes and destruction only check their
 * argument.
 */
package app.ui2;

import android.view.SurfaceHolder;

import app.playback.telemetry.PlayerControl;
import tv.eagle.ott.MainActivity;

public final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    public final MainActivity activity;

    public PlayerSurfaceCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        // The player is read at creation time; if it is null then, this callback does not set the
        // display later.
        PlayerControl player = this.activity.player;
        if (player != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
    }
}
