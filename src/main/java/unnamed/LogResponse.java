/*
 * Immutable value holding how long to wait before the next request, in milliseconds, with equality
 * based on that value.
 */
package unnamed;

public final class LogResponse extends NextRequestResponse {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        // Accepts any NextRequestResponse, not only a LogResponse, and compares by wait time
        // alone.
        if (!(obj instanceof NextRequestResponse)) return false;

        NextRequestResponse other = (NextRequestResponse) obj;
        return this.nextRequestWaitMillis == other.getNextRequestWaitMillis();

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit value into 32 bits by XORing its high and low halves, then mixes in a
        // constant; for example, a value of 1 gives 0xf4243 ^ 1 = 0xf4242.
        return 0xf4243 ^ (int) (nextRequestWaitMillis ^ (nextRequestWaitMillis >>> 32));
    }

    @Override
    public String toString() {
        return "LogResponse{" +
                "nextRequestWaitMillis=" + nextRequestWaitMillis +
                "}";
    }
}
