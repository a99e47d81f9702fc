package unnamed;

/**
 * Immutable holder for three elements, in order.
 */
public final class TripleHolder {
    public final Element first;
    public final Element second;
    public final Element third;

    public TripleHolder(Element component1, Element component2, Element component3) {
        this.first = component1;
        this.second = component2;
        this.third = component3;
    }
}
