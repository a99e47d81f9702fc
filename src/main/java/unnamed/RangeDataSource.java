/*
 * Joins two sources into one stream at a fixed byte offset. open splits the requested range
 * between headSource and tailSource and opens only the parts it needs. read then serves bytes in
 * order, tracking position so that it switches to the tail once the head range is used up. open
 * must run before read, and close closes both sources.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class RangeDataSource implements StreamSource {
    public final StreamSource headSource;
    public final long splitOffset;
    public final StreamSource tailSource;
    public Uri uri;
    public long position;
    public boolean tailOpened;

    public RangeDataSource(StreamSource headSource, int splitOffset, StreamSource tailSource) {
        this.headSource = headSource;
        // The int offset is widened to long so that it can be compared with stream positions and
        // lengths.
        this.splitOffset = (long) splitOffset;
        this.tailSource = tailSource;
    }

    // Bytes before splitOffset come from headSource, the rest from tailSource.
    @Override
    public final long open(StreamSpec spec) throws IOException {
        this.uri = spec.uri;
        long start = spec.position;
        long splitOffset = this.splitOffset;
        StreamSpec tailSpec = null;
        StreamSpec headSpec;
        // With split 100, a request at 40 for 30 bytes gives a head of 40 with length min(30, 60)
        // = 30; an unbounded request (-1) at 40 gives a head of 60 bytes.
        if (start >= splitOffset) {
            headSpec = null;
        } else {
            long requested = spec.length;
            long headLength = splitOffset - start;
            long clippedLength = requested != -1L ? Math.min(requested, headLength) : headLength;
            headSpec = new StreamSpec(spec.uri, start, clippedLength, null);
        }
        long length = spec.length;
        // With split 100, a request at 40 for 100 bytes gives a tail at 100 of min(100, 40) = 40
        // bytes beside a head of 60. A request at 150 for 20 bytes opens only a tail, at 150 for
        // 20.
        if (length == -1L || spec.position + length > this.splitOffset) {
            long tailStart = Math.max(this.splitOffset, spec.position);
            long requested = spec.length;
            long tailLength = requested != -1L ? Math.min(requested, spec.position + requested - this.splitOffset) : -1L;
            tailSpec = new StreamSpec(spec.uri, tailStart, tailLength, null);
        }
        long tailResult = 0L;
        long headResult;
        if (headSpec != null) {
            headResult = this.headSource.open(headSpec);
        } else {
            headResult = 0L;
        }
        if (tailSpec != null) {
            tailResult = this.tailSource.open(tailSpec);
        }

        this.tailOpened = tailSpec != null;
        this.position = spec.position;
        // Returns the sum of the two opened lengths, or -1 when either side reports an unknown
        // length.
        if (headResult != -1L && tailResult != -1L) {
            return headResult + tailResult;
        }
        return -1L;
    }


    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int headRead = 0;
        if (this.position < this.splitOffset) {
            // The head read is capped at the bytes left before the split: at position 90 with
            // split 100, a 50-byte request reads at most 10 bytes.
            headRead = this.headSource.read(buffer, offset, (int) Math.min((long) length, this.splitOffset - this.position));
            this.position += (long) headRead;
        }
        // A short head read that stops before the split returns only the head bytes, and the tail
        // is not touched.
        if (this.position < this.splitOffset) {
            return headRead;
        }
        // The tail fills the rest of the buffer after the head bytes.
        // A tail that was not opened counts as the end of input; there only the head bytes count.
        int read = this.tailOpened ? this.tailSource.read(buffer, offset + headRead, length - headRead) : -1;
        // Once the tail is exhausted, any head bytes from this call are still returned, and -1 is
        // returned only when there are none.
        if (read == -1) {
            return headRead > 0 ? headRead : -1;
        }
        this.position += (long) read;
        return headRead + read;
    }

    @Override
    public final void close() throws IOException {
        this.headSource.close();
        this.tailSource.close();
    }


    @Override
    public final Uri getUri() {
        return this.uri;
    }
}
