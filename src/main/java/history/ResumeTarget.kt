package history

/** What the play button of a title does with its watch history. */
sealed class ResumeTarget

/** No history: playback starts from the beginning. */
object NotStarted : ResumeTarget()

/** An unfinished entry, resumed at its saved position with [key]. */
class Resume(val entry: HistoryEntry, val key: String) : ResumeTarget()

/** The episode after a finished one; [entry] describes that episode, at position 0. */
class NextEpisode(val entry: HistoryEntry, val key: String) : ResumeTarget()

/** History exists but its stream is no longer in the title's list. */
class Unavailable(val entry: HistoryEntry) : ResumeTarget()
