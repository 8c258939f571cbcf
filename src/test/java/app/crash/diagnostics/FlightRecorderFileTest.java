/*
 * Writes events straight into a temporary JSON-lines file through the append task, run on the
 * calling thread, then checks the line format and what trimming keeps. Each line carries the
 * static session id set beforehand, the elapsed time, the type, and the extras as top-level keys.
 */
package app.crash.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.recording.EventAppendTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlightRecorderFileTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void eventsAreAppendedAsJsonLinesAndTrimmingKeepsTheAnomalies() throws Exception {
        File file = dir.newFile("flight_recorder.jsonl");
        FlightRecorder.sessionId = "3f2a9c1e";
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("chid", 7);
        // A null extra is still written, as an explicit JSON null under its key.
        extras.put("reason", null);
        new EventAppendTask(1234L, "LIVE_EMPTY", extras, file).run();
        new EventAppendTask(1300L, "CREDS_RESULT", Map.of("result", "success"), file).run();
        new EventAppendTask(1400L, "CREDS_RESULT", Map.of("result", "denied"), file).run();
        for (int i = 0; i < 12; i++) {
            new EventAppendTask(2000L + i, "TICK", Map.of("n", i), file).run();
        }

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // Three named events plus twelve ticks give fifteen lines.
        assertEquals(15, lines.size());
        JSONObject first = new JSONObject(lines.get(0));
        assertEquals("LIVE_EMPTY", first.getString("type"));
        assertEquals("3f2a9c1e", first.getString("sid"));
        assertEquals(1234L, first.getLong("elapsed"));
        assertEquals(7, first.getInt("chid"));
        assertTrue(first.has("reason") && first.isNull("reason"));

        // Keeping 10 of 15 drops the first five lines: the empty-live event, both credential
        // results, and ticks 0 and 1; only the empty-live event and the denied result come back,
        // for 12 lines in all.
        FlightRecorder.trimTo(file, 10);

        List<String> kept = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        List<String> types = new ArrayList<>();
        for (String line : kept) {
            JSONObject event = new JSONObject(line);
            // Builds one label per line: the type, then the tick number if there is one, then the
            // result, or an empty string from optString.
            types.add(event.getString("type") + (event.has("n") ? event.getInt("n") : "") + event.optString("result"));
        }
        // The two anomalies dropped from the head come first (a successful CREDS_RESULT is not
        // one), then the newest ten lines.
        assertEquals(12, kept.size());
        assertEquals("LIVE_EMPTY", types.get(0));
        assertEquals("CREDS_RESULTdenied", types.get(1));
        assertEquals("TICK2", types.get(2));
        assertEquals("TICK11", types.get(11));
    }
}
