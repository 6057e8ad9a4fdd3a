/*
 * Immutable result of a check: a success flag plus, on failure, an error message and an optional
 * cause. SUCCESS is the shared passing instance.
 */
package certificates;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

/**
 * Tells static checkers that callers should not ignore a returned Outcome.
 */
@CheckReturnValue
public class Outcome {
  public static final Outcome SUCCESS = new Outcome(true, null, null);

  public final boolean success;
  @Nullable public final String errorMessage;
  @Nullable public final Throwable cause;

  public Outcome(boolean success, @Nullable String errorMessage, @Nullable Throwable cause) {
    this.success = success;
    this.errorMessage = errorMessage;
    this.cause = cause;
  }

  /**
   * failure carries only a message; its cause stays null.
   */
  public static Outcome failure(String errorMessage) {
    return new Outcome(false, errorMessage, null);
  }

  @Nullable
  public String getErrorMessage() {
    return errorMessage;
  }
}
