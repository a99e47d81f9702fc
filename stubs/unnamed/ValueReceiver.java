// Stand-in for an unidentified receiver of two values
package unnamed;

public interface ValueReceiver {
    void receive(float first, float second);
}
