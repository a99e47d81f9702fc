package destiny.backgroundchanger;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's legacy graphics (the mode on Arm) decode no file through ImageDecoder, which
 * MediaStore.Images.Media.getBitmap uses since Android 10 (every photo comes back 100 x 100 and
 * blank). This decodes the stream as getBitmap did up to Android 9, so screens get the real photo.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // The stream is closed even when decoding fails. An unreadable stream gives null from
        // decodeStream instead of throwing.
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
