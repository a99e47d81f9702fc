// Stand-in for Guava internals as shaded into Google Play services (not served in that form): Splitter, as far as its iterators read it (the trimmer and the piece limit).
package unnamed;

public class TextSplitter {
    public final CharMatcherBase trimmer;
    public final int limit;

    public TextSplitter(CharMatcherBase trimmer, int limit) {
        this.trimmer = trimmer;
        this.limit = limit;
    }
}
