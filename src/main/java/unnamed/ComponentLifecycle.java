/*
 * Declares four lifecycle callbacks; implementations decide what each does and when.
 */
package unnamed;

public interface ComponentLifecycle {
  void start();

  void restart();

  void stop();

  void release();
}
