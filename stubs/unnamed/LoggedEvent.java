// Stand-in for Google clearcut logging internals as the copies use them (not served): one event with its code and value; send hands it to its logger.
package unnamed;

public class LoggedEvent {
    public final EventLogger logger;
    public final byte[] payload;
    public int eventCode;
    public int eventValue;

    public LoggedEvent(EventLogger logger, byte[] payload) {
        this.logger = logger;
        this.payload = payload;
    }

    public void send() {
        logger.sent.add(this);
    }
}
