/*
 * A ContentProvider backed by an in-memory SQLite table of image rows, whose columns follow the
 * MediaStore image columns that Device.addPhoto fills. Device.mediaStore registers it under
 * MediaStore.AUTHORITY. Query, insert, update and delete pass straight to that one table and
 * ignore the uri, so every uri sees the same rows.
 */
package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the device's media store, which Robolectric's device lacks: one table of image
 * rows, queried and filled the way the app and the device's gallery do.
 */
public class DeviceMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path makes the database in-memory, so rows last only as long as this provider.
        db = SQLiteDatabase.create(null);
        // orientation defaults to 0, so rows inserted without it read as upright.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER,"
                + " orientation INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row id is appended to EXTERNAL_CONTENT_URI; the first insert gets id 1, and a failed
        // insert appends -1.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }
}
