package app.lazy;

import tasks.TaskSink;

/** Task sink with no behaviour of its own. */
public final class NoopListener implements TaskSink {
}
