/*
 * Interface with a single method that returns a Source.
 */
package unnamed;

public interface SourceHolder {

    Source getSource();

}
