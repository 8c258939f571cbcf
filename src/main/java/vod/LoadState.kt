package vod

/** State of a load that a play action may wait for; the order is relied on by its callers. */
enum class LoadState { COMPLETE, PENDING, FAILED }
