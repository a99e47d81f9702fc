// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): a pair of values.
package unnamed;

public class ValuePair<A, B> {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
