package app.media;

import android.util.Log;

import androidx.profileinstaller.ProfileInstaller;

/** The diagnostics of the background ART profile write: results are logged, nothing else. */
public final class ProfileDiagnostics implements ProfileInstaller.DiagnosticsCallback {
    public static final ProfileDiagnostics NONE = new ProfileDiagnostics();

    @Override
    public void onDiagnosticReceived(int code, Object data) {
    }

    @Override
    public void onResultReceived(int code, Object data) {
        Log.d("ProfileInstaller", "result " + code);
    }
}
