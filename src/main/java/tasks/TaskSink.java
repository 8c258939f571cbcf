package tasks;

/** Marks a component that takes deferred work (it declares no members of its own). */
public interface TaskSink {
}
