// Stand-in for an unidentified transaction step
package unnamed;

public interface ApplyAction {
    void apply(Transaction.Builder builder);
}
