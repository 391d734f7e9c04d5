/*
 * Drives the photo screens end to end: the start screen opens the picker, a picked photo goes to
 * CropActivity, and the crop hands its bitmap to Garden_Editor through the static
 * MyUtils.realBitmap. setUp seeds a Garden folder under Pictures with a red and blue wide photo, a
 * green tall photo and a text file named broken.jpg. The tests expect grid positions 0, 1 and 2 to
 * hold those three files in that order. Helpers chain the screens: next pulls the next started
 * intent, open checks its target and builds it, and Device.settle is called after clicks before
 * any state is read.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import customgallery.ImagePickerActivity;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {
    private Application app;
    private Uri wide;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.newProcess();
        Device.gles2(app);
        Device.mediaStore();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File garden = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Garden");
        wide = Uri.fromFile(Device.addPhoto(app, new File(garden, "wide.jpg"), halves(400, 300, Color.RED, Color.BLUE)));
        Device.addPhoto(app, new File(garden, "tall.jpg"), halves(300, 400, Color.GREEN, Color.GREEN));
        File broken = new File(garden, "broken.jpg");
        Files.write(broken.toPath(), "not a photo".getBytes());
        Device.addPhoto(app, broken);
        // Cleared so that each test sees only the bitmap its own flow stores.
        MyUtils.realBitmap = null;
    }

    /** A photo whose left half is one colour and right half another. */
    static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // Starts at width / 2, so for an odd width the middle column takes the right colour.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        return bitmap;
    }

    static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()));
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the flow opened a different screen than the test expects, before that
        // screen is built from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Device.settle();
        return activity;
    }

    /** The picker as the start screen opens it, showing the Garden folder's photos. */
    private ImagePickerActivity pickerInGarden() {
        Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.start_photo).performClick();
        return inGarden(open(ImagePickerActivity.class, next(start)));
    }

    private static ImagePickerActivity inGarden(ImagePickerActivity picker) {
        // Taps the first folder tile; the tests then expect the grid to hold the three Garden
        // files.
        picker.folderGridView.performItemClick(picker.folderGridView.getChildAt(0), 0, 0);
        Device.settle();
        return picker;
    }

    private static View photo(ImagePickerActivity picker, int position) {
        // Looks up the holder at an adapter position, so that cell must already be laid out; a
        // caller that keeps the returned view keeps that layout's cell.
        return picker.image_recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail_image);
    }

    private static String count(Activity picker) {
        // The label reads selected over maximum, as in "0/1" or "1/1" in the assertions.
        return ((TextView) picker.findViewById(R.id.txt_count)).getText().toString();
    }

    private CropActivity cropOfWidePhoto() {
        ImagePickerActivity picker = pickerInGarden();
        photo(picker, 0).performClick();
        Device.settle();
        return open(CropActivity.class, next(picker));
    }

    private static boolean near(int pixel, int color) {
        // Sums only the red and blue differences and allows less than 60, which tolerates JPEG
        // loss and ignores green.
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    @Test
    public void pickedPhotoGoesToTheCropScreen() {
        ImagePickerActivity picker = pickerInGarden();
        // Three items means the unreadable file is listed too; it is rejected only when tapped.
        assertEquals(3, picker.image_recyclerView.getAdapter().getItemCount());
        photo(picker, 0).performClick();
        assertEquals("1/1", count(picker));
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.rc_selected_photos)).getAdapter().getItemCount());
        Device.settle();
        Intent crop = next(picker);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries the picked URIs under "imageUriArr", and the picker finishes
        // once it has started the crop.
        assertEquals(wide, crop.getParcelableArrayListExtra("imageUriArr").get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickingAgainAfterADeselectShowsTheStripAndOpensTheCropOnce() {
        ImagePickerActivity picker = pickerInGarden();
        View first = photo(picker, 0);
        first.performClick();
        first.performClick();
        // The second tap deselects the photo, which hides the footer strip again.
        assertEquals(View.GONE, picker.findViewById(R.id.lay_footer).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.lay_footer).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
        Device.settle();
        // After settling, only the picked cell has a foreground drawn over it.
        assertNotNull(picker.image_recyclerView.findViewHolderForAdapterPosition(0).itemView.getForeground());
        assertNull(picker.image_recyclerView.findViewHolderForAdapterPosition(1).itemView.getForeground());

        // The grid binds the picked cell again, as when it scrolls.
        picker.image_recyclerView.getAdapter().notifyDataSetChanged();
        Device.settle();
        // Rebinding must not start a second crop, so exactly one crop intent is queued and the
        // following call finds none.
        assertEquals(CropActivity.class.getName(), next(picker).getComponent().getClassName());
        assertNull(next(picker));
    }

    @Test
    public void unreadablePhotoShowsTheErrorAndMoreThanMaxShowsTheToast() {
        ImagePickerActivity picker = pickerInGarden();
        photo(picker, 2).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertEquals(app.getString(R.string.notfound_image), message.getText().toString());
        // The failed tap shows the error dialog and leaves the selection at zero.
        assertEquals("0/1", count(picker));

        // Two quick taps: the second comes before the grid is laid out again.
        View first = photo(picker, 0);
        photo(picker, 1).performClick();
        first.performClick();
        // first still refers to the cell captured before position 1 was tapped, so this tap
        // arrives while one photo is already chosen; it must show the max-count toast and leave
        // "1/1" unchanged.
        assertEquals(app.getString(R.string.max_count_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", count(picker));
    }

    @Test
    public void cropTurnsThePhotoAndHandsTheCropToTheEditor() {
        CropActivity crop = cropOfWidePhoto();
        crop.findViewById(R.id.rotate11).performClick();
        Device.settle();
        crop.findViewById(R.id.skip).performClick();
        Bitmap cropped = MyUtils.realBitmap;
        // After rotate11, the 400 by 300 photo must come out taller than it is wide and narrower
        // than 300.
        assertTrue(cropped.getHeight() > cropped.getWidth() && cropped.getWidth() < 300);
        // The red left half ends up on top and the blue right half at the bottom, where a quarter
        // turn clockwise would place them.
        assertTrue(near(cropped.getPixel(cropped.getWidth() / 2, 5), Color.RED));
        assertTrue(near(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() - 5), Color.BLUE));
        assertEquals(Garden_Editor.class.getName(), next(crop).getComponent().getClassName());
    }

    @Test
    public void photoThatWontDecodeLeavesTheCropScreenStanding() {
        Intent intent = new Intent(app, CropActivity.class);
        intent.putParcelableArrayListExtra("imageUriArr", new ArrayList<>(Arrays.asList(
                Uri.fromFile(new File(new File(wide.getPath()).getParentFile(), "broken.jpg")))));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        crop.findViewById(R.id.rotate11).performClick();
        crop.findViewById(R.id.skip).performClick();
        // With the broken file nothing is started and MyUtils.realBitmap stays null, so the crop
        // screen is left in place.
        assertNull(next(crop));
        assertNull(MyUtils.realBitmap);
    }

    @Test
    public void cropBackReturnsToThePicker() {
        CropActivity crop = cropOfWidePhoto();
        crop.findViewById(R.id.btnback).performClick();
        assertEquals(ImagePickerActivity.class.getName(), next(crop).getComponent().getClassName());
        assertTrue(crop.isFinishing());
        // Going back stores no bitmap.
        assertNull(MyUtils.realBitmap);
    }

    @Test
    public void galleryButtonChangesTheEditorsPhoto() {
        // A green bitmap is stored first, so the red pixel checked at the end can only come from
        // the new crop.
        MyUtils.realBitmap = halves(200, 200, Color.GREEN, Color.GREEN);
        Garden_Editor editor = open(Garden_Editor.class, new Intent(app, Garden_Editor.class));
        editor.findViewById(R.id.gallery).performClick();
        Intent pick = next(editor);
        ImagePickerActivity picker = inGarden(open(ImagePickerActivity.class, pick));
        photo(picker, 0).performClick();
        Device.settle();
        CropActivity crop = open(CropActivity.class, next(picker));
        crop.findViewById(R.id.skip).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Opened from the editor, the crop reports RESULT_OK and starts no new screen.
        assertNull(next(crop));

        // The picker's result reaches the editor as it comes back on top.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // The result is delivered as cancelled with no data, yet the editor must show the very
        // bitmap held in MyUtils.realBitmap, so its refresh cannot depend on the result intent.
        assertSame(MyUtils.realBitmap, ((BitmapDrawable) editor.zoomimageview.getDrawable()).getBitmap());
        assertTrue(near(MyUtils.realBitmap.getPixel(5, 5), Color.RED));
    }

    @Test
    public void cameraPhotoIsCroppedIntoTheEditorAndBackGoesToStart() throws Exception {
        Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.start_camera).performClick();
        Intent capture = next(start);
        // Plays the camera by writing a 300 by 400 blue and red JPEG to the URI that the capture
        // intent named in EXTRA_OUTPUT.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            halves(300, 400, Color.BLUE, Color.RED).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(start).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent cropIntent = next(start);

        // Two crop screens are built from the same intent: the first checks that back returns to
        // Start, and the second carries on to the editor.
        PhotoCropActivity back = open(PhotoCropActivity.class, cropIntent);
        back.findViewById(R.id.btnback).performClick();
        assertEquals(Start_Activity.class.getName(), next(back).getComponent().getClassName());

        PhotoCropActivity crop = open(PhotoCropActivity.class, cropIntent);
        String taken = new File(Environment.getExternalStorageDirectory(), PhotoCropActivity.TEMP_PHOTO_FILE_NAME).getPath();
        // A 100 by 100 request on the 300 by 400 capture must give a width of at most 150.
        assertTrue(crop.decodeSampledBitmapFromUri(taken, 100, 100).getWidth() <= 150);
        crop.findViewById(R.id.btnApply).performClick();
        Garden_Editor editor = open(Garden_Editor.class, next(crop));
        Bitmap shown = ((BitmapDrawable) editor.zoomimageview.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() < 300 && shown.getHeight() < 400);
        // Blue at the top left matches the capture's left half.
        assertTrue(near(shown.getPixel(5, 5), Color.BLUE));
    }
}
