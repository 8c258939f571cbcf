/*
 * Formats each event as one text line, keeps the newest 200 lines in a shared deque and also
 * writes each line to logcat.
 */
package analytics

import android.util.Log
import java.util.concurrent.ConcurrentLinkedDeque

/** Screen and action events, kept in a short in-memory log. */
object Analytics {
    val recent = ConcurrentLinkedDeque<String>()

    @JvmStatic
    fun log(event: String, props: Map<String, Any?>) {
        // With props, "PLAY" and {id=5, hd=null} become "PLAY id=5,hd=null"; with none, only the
        // event name.
        val line = if (props.isEmpty()) event else event + " " + props.entries.joinToString(",") { it.key + "=" + it.value }
        recent.addLast(line)
        while (recent.size > 200) {
            recent.pollFirst()
        }
        Log.i("Analytics", line)
    }
}
