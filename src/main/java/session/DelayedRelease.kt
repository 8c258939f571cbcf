package session

/** Releases the session after a delay unless it is used again: ScheduleRenewTask(session, delayMs). */
typealias DelayedRelease = playback.ScheduleRenewTask
