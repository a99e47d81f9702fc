// Stand-in for Guava internals as shaded into Google Play services (not served in that form): the splitting iterator that cuts at each char the separator matches.
package unnamed;

public class MatcherSplittingIterator extends SplittingIterator {
    public static final class Strategy {
        public final CharMatcherBase separatorMatcher;

        public Strategy(CharMatcherBase separatorMatcher) {
            this.separatorMatcher = separatorMatcher;
        }
    }

    public final Strategy strategy;

    public MatcherSplittingIterator(TextSplitter splitter, CharSequence toSplit, CharMatcherBase separator) {
        super(splitter, toSplit);
        this.strategy = new Strategy(separator);
    }
}
