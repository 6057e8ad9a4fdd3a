package app.di;

/**
 * Marks a DelegateFactory whose delegate has not been provided yet.
 */
public enum UninitializedSentinel {
  /**
   * The only value, a distinct object that no provided delegate can be.
   */
  EMPTY
}
