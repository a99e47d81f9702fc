// Stand-in for Google Mobile Ads internals (the ads SDK is not served here) (an ExoPlayer DataSource): a readable stream source.
package unnamed;

import android.net.Uri;
import java.io.IOException;

public interface StreamSource {
    long open(StreamSpec spec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    Uri getUri();
}
