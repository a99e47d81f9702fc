/*
 * Immutable holder of three Element references, set once in the constructor and read through
 * public fields.
 */
package unnamed;

public final class TripleHolder {
    public final Element first;
    public final Element second;
    public final Element third;

    public TripleHolder(Element first, Element second, Element third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
