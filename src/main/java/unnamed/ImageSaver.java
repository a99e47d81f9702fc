/*
 * Writes a bitmap as a PNG into a Pictures subfolder named by the app_name string, then inserts a
 * media store row describing that file, and returns the File.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import destiny.backgroundchanger.R;

/** Writes a result into the public Pictures folder named after the app, and registers it with the media store. */
public final class ImageSaver {
    /**
     * Private constructor: the class has no instances and is used only through its static method.
     */
    private ImageSaver() {}

    /** Saves bitmap as name.png (name is a yyyyMMdd_HHmmss stamp) and returns the file. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // mkdirs runs only when the folder is absent, and a failed creation ends the call with
        // IOException before any file is opened.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, name + ".png");
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // DATE_ADDED and DATE_MODIFIED take seconds while DATE_TAKEN takes milliseconds, so now =
        // 5000 ms is stored as 5 and 5000.
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        // Read after the stream has closed, so the length is the size actually written.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
        values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());
        // The returned Uri is not kept, and the file is returned whatever the insert gives.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }
}
