// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): a factory of components from an input.
package unnamed;

public interface ComponentProvider {
    Object create(Object input);
}
