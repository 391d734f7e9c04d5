/*
 * Checks the editor's save dialog and the share screen that follows a save. openEditor stores a
 * 1000 by 1600 blue photo in MyUtils.realBitmap, sets Utils.b to null, builds Garden_Editor and
 * empties the save folder, so each test counts only the files its own taps write. saveDialog taps
 * the save button and returns the newest dialog. nextShare skips started intents that name no
 * component.
 */
package com.tech.editor.photoframe.garden;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import start.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * The colour expected at the saved picture's corner, while PHOTO is expected at its centre.
     */
    private static final int FRAME = 0xFFEF6C00;
    private static final int PHOTO = Color.BLUE;
    private Application app;
    private Garden_Editor editor;
    private File folder;

    @Before
    public void openEditor() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        Device.newProcess();
        Device.gles2(app);
        Bitmap photo = Bitmap.createBitmap(1000, 1600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        MyUtils.realBitmap = photo;
        // Reset before the editor is built; one test nulls it again after the dialog is open, to
        // reach the error path.
        Utils.b = null;
        editor = Robolectric.buildActivity(Garden_Editor.class).setup().get();
        Device.settle();
        folder = new File(Environment.getExternalStorageDirectory(), MyUtils.savefolder);
        // listFiles returns null when the path is missing or is not a directory, so null is
        // treated as an empty list.
        File[] old = folder.listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
    }

    private Dialog saveDialog() {
        editor.findViewById(R.id.save_main).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private Intent nextShare() {
        Intent next;
        do {
            next = shadowOf(editor).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void twoSavesWriteFramedPngsAndTheShareScreenSharesTheLatest() throws Exception {
        saveDialog().findViewById(R.id.yess).performClick();
        Device.settle();
        // Two separate saves are expected to produce two distinct files.
        saveDialog().findViewById(R.id.yess).performClick();
        Device.settle();
        assertEquals("Your pic is stored successfully", ShadowToast.getTextOfLatestToast());

        File[] saved = folder.listFiles();
        assertEquals(2, saved.length);
        Arrays.sort(saved);
        for (File file : saved) {
            byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
            // Each file must start with the PNG signature, 0x89 followed by "PNG".
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
            Bitmap picture;
            try (InputStream in = new FileInputStream(file)) {
                picture = BitmapFactory.decodeStream(in);
            }
            // The corner pixel must be exactly the frame colour and the centre exactly the blue
            // photo, so the photo sits inside the frame and both colours survive unchanged.
            assertEquals(FRAME, picture.getPixel(5, 5));
            assertEquals(PHOTO, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        }

        Intent open = nextShare();
        assertEquals(NewShareActivity.class.getName(), open.getComponent().getClassName());
        NewShareActivity share = Robolectric.buildActivity(NewShareActivity.class, open).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        // After sorting by path, the second file is the one whose path the share screen must
        // receive.
        assertEquals(saved[1].getPath(), open.getStringExtra(NewShareActivity.EXTRA_PATH));
        assertEquals(FRAME, shown.getPixel(5, 5));

        share.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which is read back through EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is queried through the content resolver, and its display name and size
        // must match the saved file's name and byte count.
        try (Cursor file = app.getContentResolver().query(stream, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(saved[1].getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved[1].length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void withNothingCapturedOrNoFolderSaveShowsItsErrorAndNoShareScreen() throws Exception {
        Dialog dialog = saveDialog();
        Utils.b = null;
        // Nulling Utils.b after the dialog opens but before confirming must give the error toast,
        // write no file and open no share screen.
        dialog.findViewById(R.id.yess).performClick();
        Device.settle();
        assertTrue(ShadowToast.showedToast("Some Thing Went Wrong Please try again.. :)"));
        assertEquals(0, folder.listFiles().length);
        assertNull(nextShare());

        // A file where the save folder should be.
        folder.delete();
        // An empty file now takes the folder's path, so no directory can exist there and the save
        // must fail without the success toast.
        Files.write(folder.toPath(), new byte[0]);
        ShadowToast.reset();
        saveDialog().findViewById(R.id.yess).performClick();
        Device.settle();
        assertTrue(ShadowToast.showedToast("Some Thing Went Wrong Please try again.. :)"));
        assertFalse(ShadowToast.showedToast("Your pic is stored successfully"));
        assertNull(nextShare());
        // Removes the placeholder file so that the folder path is free again.
        folder.delete();
    }

    @Test
    public void theOtherButtonOnlyClosesTheDialog() {
        Dialog dialog = saveDialog();
        dialog.findViewById(R.id.n11).performClick();
        Device.settle();
        // n11 must dismiss the dialog, leave the folder empty and start no share screen.
        assertFalse(dialog.isShowing());
        assertEquals(0, folder.listFiles().length);
        assertNull(nextShare());
    }
}
