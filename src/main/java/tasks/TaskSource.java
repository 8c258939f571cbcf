package tasks;

/** Marks a component that hands out deferred work (it declares no members of its own). */
public interface TaskSource {
}
