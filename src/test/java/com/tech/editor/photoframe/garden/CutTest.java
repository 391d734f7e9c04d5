/*
 * Checks the cut screen reached from the start screen. Setup saves a 300 by 300 red photo, taps
 * the cut button, adds the photo in ImagePickerActivity and moves on to CutActivity. Touches go
 * straight to the static CutActivity.fcv view. The apply button then either opens Garden_Editor
 * with the cut photo, or shows a toast and stays. Started activities are read from the
 * application's shadow.
 */
package com.tech.editor.photoframe.garden;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import customgallery.ImagePickerActivity;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutTest {
    CutActivity cut;

    /** The start screen's cut button, then the picker hands a photo on as it does in cut mode. */
    @Before
    public void openCut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Static state, reset before each test. The first test expects it to be false again after
        // apply.
        Utils.cutPathClosed = false;
        Device.gles2(app);
        Device.mediaStore();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = Device.addPhoto(app, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Garden/red.jpg"), photo);

        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.start_cut).performClick();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started()).setup().get();
        Device.settle();
        // Adds the saved photo by its file URI. next must then start CutActivity.
        picker.addImage(Uri.parse("file://" + file.getAbsolutePath()));
        picker.next();
        Device.settle();
        Intent next = started();
        assertEquals(CutActivity.class.getName(), next.getComponent().getClassName());
        cut = Robolectric.buildActivity(CutActivity.class, next).setup().get();
        Device.settle();
    }

    /** The next activity started, past the permission requests, which name no component. */
    private static Intent started() {
        // Returns null once no started intent is left, which the toast test uses to show that
        // nothing was opened.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer events with zero meta state, dispatched to the cut view itself.
        CutActivity.fcv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tracedRegionReachesTheEditorWithTheRestTransparent() {
        float x = CutActivity.fcv.getWidth() / 2f, y = CutActivity.fcv.getHeight() / 2f;
        // Traces the corners of an 80-pixel square around the view's centre, lifting the finger at
        // the fourth corner.
        touch(MotionEvent.ACTION_DOWN, x - 40, y - 40);
        touch(MotionEvent.ACTION_MOVE, x + 40, y - 40);
        touch(MotionEvent.ACTION_MOVE, x + 40, y + 40);
        touch(MotionEvent.ACTION_MOVE, x - 40, y + 40);
        touch(MotionEvent.ACTION_UP, x - 40, y + 40);
        cut.findViewById(R.id.apply).performClick();

        Intent next = started();
        assertEquals(Garden_Editor.class.getName(), next.getComponent().getClassName());
        assertFalse(Utils.cutPathClosed);
        Garden_Editor editor = Robolectric.buildActivity(Garden_Editor.class, next).setup().get();
        Device.settle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView2)).getDrawable()).getBitmap();
        // The editor must show the very bitmap object held in MyUtils.realBitmap.
        assertSame(MyUtils.realBitmap, shown);
        int inside = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Inside the square the photo stays opaque red within JPEG tolerance, while both far
        // corners are fully transparent.
        assertEquals(255, Color.alpha(inside));
        assertTrue(Color.red(inside) > 240 && Color.blue(inside) < 16);
        assertEquals(Color.TRANSPARENT, shown.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, shown.getPixel(shown.getWidth() - 3, shown.getHeight() - 3));
    }

    @Test
    public void applyWithoutAClosedTraceShowsTheToastAndStays() {
        cut.findViewById(R.id.apply).performClick();
        // With no trace at all, this message appears, nothing starts and the screen stays open.
        assertEquals("Pleas Cut Your Photo your Heand", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        assertFalse(cut.isFinishing());
        // A tap is no trace either.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        // Cleared so the assertion below reads the toast from the second apply.
        ShadowToast.reset();
        cut.findViewById(R.id.apply).performClick();
        assertEquals("Pleas Cut Your Photo your Heand", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
