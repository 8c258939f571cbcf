/*
 * Once, when the class is initialised, finds Throwable's public addSuppressed method that takes
 * one Throwable. It exposes that method as ADD_SUPPRESSED and leaves it null when no such method
 * exists.
 */
package app.reflect;

import java.lang.reflect.Method;

/**
 * Looks up {@link Throwable#addSuppressed(Throwable)} by reflection; null when it is not available.
 */
public abstract class SuppressedAccess {
  public static final Method ADD_SUPPRESSED;

  static {
    Method[] methods = Throwable.class.getMethods();
    Method addMethod = null;
    Method getMethod = null;
    for (Method m : methods) {
      if ("addSuppressed".equals(m.getName())) {
        final Class<?>[] params = m.getParameterTypes();
        // Only the single-parameter overload taking a Throwable is accepted.
        if (params.length == 1 && Throwable.class.equals(params[0])) {
          addMethod = m;
          break;
        }
      }
    }
    for (Method m : methods) {
      if ("getSuppressed".equals(m.getName())) {
        getMethod = m;
        break;
      }
    }
    ADD_SUPPRESSED = addMethod;
  }

}
