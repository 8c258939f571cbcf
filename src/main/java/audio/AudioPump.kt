package audio

import com.galrotec.retro.GameActivity

/**
 * Kind 12: while the game runs, moves the core's audio samples into the activity's AudioTrack;
 * with none ready it waits 2 ms.
 */
class AudioPump(private val activity: GameActivity, private val kind: Int, private val buffer: ShortArray) : Runnable {
    override fun run() {
        while (activity.running) {
            val count = activity.bridge.nativeReadAudio(buffer)
            val track = activity.audioTrack
            if (count > 0 && track != null) {
                track.write(buffer, 0, count)
            } else {
                try { Thread.sleep(2) } catch (_: InterruptedException) { return }
            }
        }
    }
}
