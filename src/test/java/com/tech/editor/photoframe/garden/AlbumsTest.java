/*
 * Checks the album screens against photos written to public storage. photo saves a 40 by 40
 * single-colour JPEG with a chosen modification time and registers it through Device. albums walks
 * from the start screen's albums button to DisplayPhotoActivity and returns its list. assertAlbum
 * checks one row, then opens FolderImageActivity from it and checks the same name, count and
 * colours there.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumsTest {
    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        Device.mediaStore();
    }

    /** A photo taken at the given time, as the device's camera or gallery would keep it. */
    private void photo(String dir, String folder, String name, int colour, long taken) throws IOException {
        // The album name the tests expect is this folder's name, e.g. Camera or Trips.
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(dir), folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Set after writing, because writing the file would update the time again.
        file.setLastModified(taken);
        Device.addPhoto(app, file);
    }

    /**
     * Asserts that the next started intent targets type. If nothing was started, this throws a
     * NullPointerException.
     */
    private static Intent started(Activity activity, Class<?> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The albums button, then the albums screen it opens once the albums are loaded. */
    private RecyclerView albums() {
        Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.start_albums).performClick();
        Device.settle();
        Intent next = started(start, DisplayPhotoActivity.class);
        Activity albums = Robolectric.buildActivity(DisplayPhotoActivity.class, next).setup().get();
        Device.settle();
        return albums.findViewById(R.id.recycler_album);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The colour an image view shows, rounded to tell pure colours apart through JPEG. */
    private static int colour(View image) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // Keeps the top two bits of each channel, so JPEG noise falls into the same bucket. For
        // example, 0xFE & 0xC0 is 0xC0, the same as 0xFF, and 0x03 masks to 0x00.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFC0C0C0;
    }

    private static void assertAlbum(RecyclerView list, int position, String name, int... colours) {
        // findViewByPosition returns only rows that are laid out. The first colour given must be
        // the cover.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertEquals(name, text(row, R.id.album_name));
        assertEquals(String.valueOf(colours.length), text(row, R.id.album_count));
        assertEquals(colours[0] & 0xFFC0C0C0, colour(row.findViewById(R.id.album_cover)));

        row.performClick();
        // The row's context is the albums activity, and that activity starts the folder screen.
        Activity albums = (Activity) row.getContext();
        Intent next = started(albums, FolderImageActivity.class);
        Activity folder = Robolectric.buildActivity(FolderImageActivity.class, next).setup().get();
        Device.settle();
        assertEquals(name, ((TextView) folder.findViewById(R.id.folder_name)).getText().toString());
        assertEquals(String.valueOf(colours.length), ((TextView) folder.findViewById(R.id.folder_count)).getText().toString());
        RecyclerView grid = folder.findViewById(R.id.folder_grid);
        assertEquals(colours.length, grid.getAdapter().getItemCount());
        // Cells must appear in the same order as the colours are given.
        for (int i = 0; i < colours.length; i++) {
            View cell = grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.folder_photo);
            assertEquals(colours[i] & 0xFFC0C0C0, colour(cell));
        }
    }

    @Test
    public void albumsListAllPhotosThenTheCameraThenTheRestAndEachShowsItsPhotos() throws IOException {
        // Times rise from c1 to t1 to t2, so each album is expected newest first.
        photo(Environment.DIRECTORY_DCIM, "Camera", "c1.jpg", Color.RED, 1_000_000L);
        photo(Environment.DIRECTORY_PICTURES, "Trips", "t1.jpg", Color.GREEN, 2_000_000L);
        photo(Environment.DIRECTORY_PICTURES, "Trips", "t2.jpg", Color.BLUE, 3_000_000L);

        RecyclerView list = albums();
        assertEquals(3, list.getAdapter().getItemCount());
        assertAlbum(list, 0, "All Photos", Color.BLUE, Color.GREEN, Color.RED);
        // Each album gets a freshly opened albums screen.
        assertAlbum(albums(), 1, "Camera", Color.RED);
        assertAlbum(albums(), 2, "Trips", Color.BLUE, Color.GREEN);
    }

    @Test
    public void anEmptyDeviceListsNoAlbums() {
        // With no photos, not even the All Photos entry is listed.
        assertEquals(0, albums().getAdapter().getItemCount());
    }
}
