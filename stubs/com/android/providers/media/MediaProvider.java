// Stand-in for the host's media provider (authority "media"), which Robolectric does not have: keeps
// the images of content://media/external/images/media in an SQLite table, fills the bucket columns
// from the file's folder on insert, and drops rows whose files are gone before it answers a query,
// as the host's scan does after a delete.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;
    private static final String TABLE = "images";

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        matcher.addURI("media", "external/images/media", IMAGES);
        matcher.addURI("media", "external/images/media/#", IMAGE_ID);
        helper = new SQLiteOpenHelper(getContext(), "external.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " title TEXT, _display_name TEXT, mime_type TEXT, date_added INTEGER,"
                        + " date_modified INTEGER, datetaken INTEGER, _size INTEGER, width INTEGER,"
                        + " height INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        dropMissingFiles(db);
        selection = withId(uri, selection);
        selectionArgs = withIdArg(uri, selectionArgs);
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != IMAGES) throw new IllegalArgumentException("Unknown URI " + uri);
        ContentValues row = new ContentValues(values);
        File file = new File(row.getAsString(Media.DATA));
        File folder = file.getAbsoluteFile().getParentFile();
        // The host names a bucket after the folder and numbers it by the hash of its lower-cased path.
        row.put(Media.BUCKET_ID, folder.getPath().toLowerCase(Locale.ROOT).hashCode());
        row.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
        if (!row.containsKey(Media.DISPLAY_NAME)) row.put(Media.DISPLAY_NAME, file.getName());
        // date_added is stored only as given here, while the platform provider sets it itself when
        // a row is inserted.
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
    }

    /** Deletes the matching rows and their files, as the host does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        selection = withId(uri, selection);
        selectionArgs = withIdArg(uri, selectionArgs);
        try (Cursor cursor = db.query(TABLE, new String[] {Media.DATA}, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) new File(cursor.getString(0)).delete();
        }
        int count = db.delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, withId(uri, selection), withIdArg(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return matcher.match(uri) == IMAGE_ID ? "vnd.android.cursor.item/image" : "vnd.android.cursor.dir/image";
    }

    private void dropMissingFiles(SQLiteDatabase db) {
        List<String> gone = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE, new String[] {Media._ID, Media.DATA}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                if (!new File(cursor.getString(1)).exists()) gone.add(cursor.getString(0));
            }
        }
        for (String id : gone) db.delete(TABLE, Media._ID + "=?", new String[] {id});
    }

    private String withId(Uri uri, String selection) {
        if (matcher.match(uri) == IMAGE_ID) return DatabaseUtils.concatenateWhere(selection, Media._ID + "=?");
        if (matcher.match(uri) != IMAGES) throw new IllegalArgumentException("Unknown URI " + uri);
        return selection;
    }

    private String[] withIdArg(Uri uri, String[] selectionArgs) {
        if (matcher.match(uri) != IMAGE_ID) return selectionArgs;
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {String.valueOf(ContentUris.parseId(uri))});
    }
}
