package app.lazy;

import tasks.TaskSink;
import tasks.TaskSource;

import java.util.ArrayDeque;

/** Task source and sink backed by a queue. */
public final class TaskQueue implements TaskSource, TaskSink {
  /**
   * Declared without an element type, so entries come back as plain Object.
   */
  public ArrayDeque queue;
}
