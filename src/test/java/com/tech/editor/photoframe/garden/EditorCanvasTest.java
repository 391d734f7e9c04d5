/*
 * Exercises Garden_Editor opened over a 300 by 200 red and blue photo. It checks the frame shown
 * over the photo, how the photo view's image matrix follows touch gestures, and what the exit
 * dialog's buttons do. Touches are built as multi-pointer events from x, y pairs, one pointer per
 * pair.
 */
package com.tech.editor.photoframe.garden;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.InputStream;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCanvasTest {
    private Application app;
    private Garden_Editor editor;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.gles2(app);
        // Must be set before the editor opens, because the editor shows this exact bitmap.
        MyUtils.realBitmap = PhotoFlowTest.halves(300, 200, Color.RED, Color.BLUE);
        editor = PhotoFlowTest.open(Garden_Editor.class, new Intent(app, Garden_Editor.class));
    }

    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void editorShowsTheFifthFrameOverThePhoto() throws Exception {
        ImageView frame = editor.ivPhotoImages;
        ImageView photo = editor.zoomimageview;
        Bitmap asset;
        // Takes asset names in the order AssetManager.list returns them, where index 4 is the
        // fifth.
        try (InputStream in = app.getAssets().open("Frames/" + app.getAssets().list("Frames")[4])) {
            asset = BitmapFactory.decodeStream(in);
        }
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        assertEquals(asset.getPixel(10, 10), shown.getPixel(10, 10));
        assertSame(MyUtils.realBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        ViewGroup canvas = (ViewGroup) frame.getParent();
        assertSame(canvas, photo.getParent());
        // A higher child index draws later, so the frame covers the photo.
        assertTrue(canvas.indexOfChild(frame) > canvas.indexOfChild(photo));
    }

    @Test
    public void photoFollowsDragPinchAndTwoFingerRotate() {
        ImageView photo = editor.zoomimageview;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 150, 130);
        touch(photo, MotionEvent.ACTION_UP, 150, 130);
        // A one-finger drag by (50, 30) from the identity matrix leaves a translation of (50, 30).
        assertEquals(50, values(photo)[Matrix.MTRANS_X], 0.01);
        assertEquals(30, values(photo)[Matrix.MTRANS_Y], 0.01);

        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, secondDown, 100, 100, 200, 100);
        // The fingers spread from 100 to 200 apart without turning, so the scale doubles and
        // MSKEW_Y stays 0.
        touch(photo, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        touch(photo, MotionEvent.ACTION_UP, 50, 100);
        assertEquals(2, values(photo)[Matrix.MSCALE_X], 0.01);
        assertEquals(0, values(photo)[Matrix.MSKEW_Y], 0.01);

        // Fingers turned from level to upright, at the same spacing: a quarter turn, same size.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, secondDown, 100, 100, 200, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 150, 50, 150, 150);
        // Rotating the scale-2 matrix by 90 degrees moves 2 times sin 90 into MSKEW_Y and leaves 2
        // times cos 90, which is 0, in MSCALE_X.
        assertEquals(0, values(photo)[Matrix.MSCALE_X], 0.01);
        assertEquals(2, values(photo)[Matrix.MSKEW_Y], 0.01);
    }

    private Dialog exitDialog() {
        // Back must show a dialog rather than finish, and the latest dialog supplies the buttons.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitYesGoesToTheStartScreen() {
        exitDialog().findViewById(R.id.yess).performClick();
        assertEquals(Start_Activity.class.getName(), PhotoFlowTest.next(editor).getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void exitMoreOpensTheStoreLinkOrToastsWithoutAStore() {
        exitDialog().findViewById(R.id.noo).performClick();
        Intent store = shadowOf(editor).getNextStartedActivity();
        // With a store available, the button starts a view intent for the Play Store host.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        // Makes starting an activity that nothing resolves throw, as on a device with no store.
        // The editor must then toast and stay open.
        shadowOf(app).checkActivities(true);
        exitDialog().findViewById(R.id.noo).performClick();
        assertEquals("Please Install Google Play Store!", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
