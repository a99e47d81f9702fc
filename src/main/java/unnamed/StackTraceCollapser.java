/*
 * Shortens stack traces by dropping extra back-to-back repeats of a block of frames. The last
 * index of each frame is remembered; when a frame reappears, the frames since that sighting form a
 * candidate block that is compared with the frames that follow.
 */
package unnamed;

import java.util.HashMap;

public class StackTraceCollapser implements StackTraceFilter{
    private final int maxDups;

    public StackTraceCollapser(int maxDups) {
        this.maxDups = maxDups;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] trace) {
        HashMap<StackTraceElement, Integer> visitedElements = new HashMap();
        StackTraceElement[] collapsed = new StackTraceElement[trace.length];
        int newStackTraceIndex = 0;
        int dupsCounter = 1;

        for(int i = 0; i < trace.length; i++) {
            StackTraceElement element = trace[i];
            Integer prevElementIndex = visitedElements.get(element);
            if(prevElementIndex != null) {
                // len is the distance back to the previous sighting; the block counts as repeated
                // only if the next len frames equal the previous len frames and fit inside the
                // trace.
                int len = i - prevElementIndex;
                boolean equivLen = true;
                if (i + len <= trace.length){
                    for (int j = 0; j < len; j++) {
                        if (!trace[prevElementIndex + j].equals(trace[i + j])) {
                            equivLen = false;
                            break;
                        }
                    }
                } else {
                    equivLen = false;
                }
                // With maxDups 2, A B A B A B yields A B A B: the repeat at index 2 is copied and
                // dupsCounter becomes 2, the one at index 4 is skipped.
                if (equivLen) {
                    len = i - prevElementIndex;
                    // a repeated block is copied at most maxDups times in a row
                    if (dupsCounter < maxDups) {
                        System.arraycopy(trace, i, collapsed, newStackTraceIndex, len);
                        newStackTraceIndex += len;
                        ++dupsCounter;
                    }
                    visitedElements.put(element, i);
                    // Only the block's first frame gets its index updated; the loop's own
                    // increment completes the jump past the block.
                    i += len - 1;
                    continue;
                }
            }
            collapsed[newStackTraceIndex++] = trace[i];
            visitedElements.put(element, i);
            dupsCounter = 1;
        }
        StackTraceElement[] result = new StackTraceElement[newStackTraceIndex];
        System.arraycopy(collapsed, 0, result, 0, newStackTraceIndex);
        // The original array is returned when nothing was dropped, including for an empty trace.
        return newStackTraceIndex < trace.length?result:trace;
    }
}
