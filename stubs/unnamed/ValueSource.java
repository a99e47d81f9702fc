// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): a source whose current value is read on each get.
package unnamed;

public class ValueSource {
    public volatile Object value;
}
