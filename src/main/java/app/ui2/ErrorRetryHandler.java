/*
 * Kotlin one-argument function used as an error callback. It ignores the error value and hands the
 * start time, the retry task and the activity to a runnable on the activity's UI thread, then
 * returns Unit.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import tv.eagle.ott.MainActivity;

public final class ErrorRetryHandler extends Lambda implements Function1 {
    public final MainActivity activity;
    public final long startTimeMs;
    public final Function0 retryTask;

    public ErrorRetryHandler(final long startTimeMs, final Function0 retryTask, final MainActivity activity) {
        // 1 is the arity passed to Kotlin's Lambda base.
        super(1);
        this.activity = activity;
        this.startTimeMs = startTimeMs;
        this.retryTask = retryTask;
    }

    @Override
    public final Object invoke(final Object error) {
        final MainActivity activity = this.activity;
        final long startTimeMs = this.startTimeMs;
        final Function0 retryTask = this.retryTask;
        // runOnUiThread runs the runnable at once when called on the main thread and otherwise
        // posts it there.
        activity.runOnUiThread(new androidx.media3.exoplayer.video.h_2(startTimeMs, retryTask, activity));
        return Unit.INSTANCE;
    }
}
