package core;

/** A value built on first use (kotlin.Lazy under the app's shrunk name). */
public interface LazyRef extends kotlin.Lazy {
}
