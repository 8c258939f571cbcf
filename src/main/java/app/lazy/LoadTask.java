/*
 * Error that carries only a message, handed unchanged to IllegalStateError.
 */
package app.lazy;

import errors.IllegalStateError;

public final class LoadTask extends IllegalStateError {
  public LoadTask(String message) {
    super(message);
  }
}
