/*
 * Resolves a Component by its string name through a single lookup method.
 */
package unnamed;

public interface ComponentLookup {

    Component lookup(String name);

}
