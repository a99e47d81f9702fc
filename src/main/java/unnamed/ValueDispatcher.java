/*
 * Forwards only the first value, paired with 0.0f, to the target's receive method.
 */
package unnamed;

public class ValueDispatcher {
    public void applyValues(float first, float second, float third, ValueReceiver target) {
        target.receive(first, 0.0f);
    }
}
