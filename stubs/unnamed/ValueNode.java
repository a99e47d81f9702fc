// Stand-in for an unidentified JSON-like value node holding text content
package unnamed;

public class ValueNode {
    public final String content;

    public ValueNode(String content) {
        this.content = content;
    }
}
