// Stand-in for Picasso internals (Action and its collaborators are package-private in Picasso): the loader, giving its context; LoadCallback tells where a bitmap came from.
package unnamed;

import android.content.Context;

public class ImageLoader {
    public enum LoadCallback {
        MEMORY,
        DISK,
        NETWORK
    }

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
