/*
 * Appends one diagnostic event as a JSON line to a log file on whatever thread runs it, usually
 * the handler it is posted to. Variant 0 is the auth log, rotated above 262144 bytes to
 * auth_diag.jsonl.1; any other variant rotates above 524288 bytes to player_diag.jsonl.1. Each
 * line holds t (epoch millis), type, and every extras entry.
 */
package app.session;

import android.util.Log;

import kotlin.io.FilesKt;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TelemetryWriter implements Runnable {
    /**
     * 0 selects the auth log rules; any other value selects the player log rules.
     */
    public final int variant;
    /**
     * Keys are cast to String when written, so a non-String key fails the cast and the event is
     * dropped through the catch.
     */
    public final Map extras;
    public final File file;
    public final String type;

    public TelemetryWriter(File file, String str, Map map, int i) {
        this.variant = i;
        this.file = file;
        this.type = str;
        this.extras = map;
    }

    @Override
    public final void run() {
        File file = this.file;
        switch (this.variant) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "$file");
                String str = this.type;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$type");
                Map map = this.extras;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "$extras");
                try {
                    // One backup is kept: the old .1 file is deleted and the current log renamed,
                    // so the append below starts a new file beside it. The size is checked before
                    // writing, so the log can pass the limit by one line.
                    if (file.exists() && file.length() > 262144L) {
                        File file2 = new File(file.getParentFile(), "auth_diag.jsonl.1");
                        if (file2.exists()) file2.delete();
                        file.renameTo(file2);
                    }
                    JSONObject jSONObject = new JSONObject();
                    // Written before the extras, so an extras key named t or type replaces these
                    // values.
                    jSONObject.put("t", System.currentTimeMillis());
                    jSONObject.put("type", str);
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String str2 = (String) entry.getKey();
                        Object value = entry.getValue();
                        // org.json's put drops the key on a plain null, so JSONObject.NULL keeps
                        // the key with a JSON null.
                        if (value == null) value = JSONObject.NULL;
                        jSONObject.put(str2, value);
                    }
                    // appendText creates the file when absent; the newline keeps one JSON object
                    // per line.
                    FilesKt.appendText(file, jSONObject.toString() + "\n", kotlin.text.Charsets.UTF_8);
                    return;
                } catch (Exception e) {
                    Log.w("AuthTelemetry", "falha ao gravar evento: " + e.getMessage());
                    return;
                }
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "$file");
                String str3 = this.type;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "$type");
                Map map2 = this.extras;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map2, "$extras");
                try {
                    // Same steps as variant 0, with a larger limit, the player backup name and the
                    // PlayerTelemetry tag.
                    if (file.exists() && file.length() > 524288L) {
                        File file3 = new File(file.getParentFile(), "player_diag.jsonl.1");
                        if (file3.exists()) file3.delete();
                        file.renameTo(file3);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("t", System.currentTimeMillis());
                    jSONObject2.put("type", str3);
                    for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
                        String str4 = (String) entry2.getKey();
                        Object value2 = entry2.getValue();
                        if (value2 == null) value2 = JSONObject.NULL;
                        jSONObject2.put(str4, value2);
                    }
                    FilesKt.appendText(file, jSONObject2.toString() + "\n", kotlin.text.Charsets.UTF_8);
                    return;
                } catch (Exception e2) {
                    Log.w("PlayerTelemetry", "falha ao gravar evento: " + e2.getMessage());
                    return;
                }
        }
    }
}
