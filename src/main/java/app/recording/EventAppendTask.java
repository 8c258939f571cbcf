package app.recording;

import app.crash.diagnostics.FlightRecorder;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * Appends one flight recorder event as a JSON line: wall time, the elapsed time taken when the
 * event was logged, the recorder session, the event type and its extras (null kept as null).
 */
public final class EventAppendTask implements Runnable {
    public final long elapsedRealtime;
    public final String event;
    public final Map extras;
    public final File file;

    public EventAppendTask(long elapsedRealtime, String event, Map extras, File file) {
        this.elapsedRealtime = elapsedRealtime;
        this.event = event;
        this.extras = extras;
        this.file = file;
    }

    @Override
    public final void run() {
        try {
            JSONObject line = new JSONObject();
            line.put("t", System.currentTimeMillis());
            line.put("elapsed", this.elapsedRealtime);
            line.put("sid", FlightRecorder.sessionId);
            line.put("type", this.event);
            for (Object entry : this.extras.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                line.put(String.valueOf(e.getKey()), e.getValue() == null ? JSONObject.NULL : e.getValue());
            }
            kotlin.io.FilesKt.appendText(this.file, line + "\n", kotlin.text.Charsets.UTF_8);
        } catch (Exception ignored) {
            // A failed write loses this line only; logging never throws to the caller.
        }
    }
}
