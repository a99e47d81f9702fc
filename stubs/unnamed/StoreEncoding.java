// Stand-in for Firebase / datatransport internals (not served): Encoding, a named payload encoding.
package unnamed;

public final class StoreEncoding {
    public final String name;

    public StoreEncoding(String name) {
        this.name = name;
    }
}
