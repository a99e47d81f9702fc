// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): holds the referenced object.
package unnamed;

public class ReferenceHolder {
    public Object referenced;
}
