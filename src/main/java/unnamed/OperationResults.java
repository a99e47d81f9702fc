/*
 * Models operation states as a small class hierarchy: shared IN_PROGRESS and SUCCESS instances,
 * plus Failure objects that each carry their cause.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface OperationResults {
  @SuppressLint("SyntheticAccessor")
  State.InProgress IN_PROGRESS = new State.InProgress();
  @SuppressLint("SyntheticAccessor")
  State.Success SUCCESS = new State.Success();

  /**
   * No subclass overrides equals, so compare states with instanceof; a freshly constructed
   * InProgress or Success is not equal to the shared constants.
   */
  abstract class State {
    public static final class InProgress extends State {
      @Override
      public final String toString() {
        return "IN_PROGRESS";
      }

      public InProgress() {
      }
    }
    public static final class Success extends State {
      @Override
      public final String toString() {
        return "SUCCESS";
      }

      public Success() {
      }
    }

    public static final class Failure extends State {

      public final Throwable cause;

      public Failure(Throwable cause) {
        this.cause = cause;
      }

      @Override
      public final String toString() {
        String format = "FAILURE (%s)";
        // A null cause throws NullPointerException here; a cause with no message prints as FAILURE
        // (null).
        Object[] args = {this.cause.getMessage()};
        return String.format(format, args);
      }
    }
  }
}
