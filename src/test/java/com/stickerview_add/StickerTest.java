/*
 * Drives the editor's sticker flow through Robolectric. The Sticker button starts FlowerViewAct, a
 * grid tap finishes it with a result, and that result is fed back to the editor, which adds a
 * StickerView as the canvas's last child. add sets cx, cy and r from that sticker, so later
 * touches and pixel probes are placed relative to its centre. Colours are read from a fresh render
 * of the canvas, so the checks see what is drawn rather than view state.
 */
package com.stickerview_add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.tech.editor.photoframe.garden.Garden_Editor;
import com.tech.editor.photoframe.garden.MyUtils;
import com.tech.editor.photoframe.garden.R;
import com.tech.editor.photoframe.garden.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /**
     * Opaque ARGB colours that rendered pixels are compared against. The tests expect PINK on the
     * flower sticker, YELLOW on the sun and RED on handles.
     */
    static final int PINK = 0xFFE91E63, YELLOW = 0xFFFDD835, RED = 0xFFD32F2F;
    Garden_Editor editor;
    FrameLayout canvas;
    /**
     * Centre and quarter-width of the sticker last returned by add. Tests shift cx themselves
     * after a drag, because nothing reads these back from the view.
     */
    float cx, cy, r;

    @Before
    public void openEditor() {
        // Cleared before each test. add asserts that the picker wrote the tapped name here, and
        // the first test asserts that the editor cleared it again.
        stickerUtil.stickerName = "";
        Device.gles2(RuntimeEnvironment.getApplication());
        // Set before the editor is built, so the editor opens on a plain white 100 by 100 photo.
        MyUtils.realBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        MyUtils.realBitmap.eraseColor(Color.WHITE);
        editor = Robolectric.buildActivity(Garden_Editor.class).setup().get();
        Device.settle();
        canvas = editor.findViewById(R.id.flEditor);
    }

    /** The editor's Sticker button, a tap on the named thumbnail, and the result handed back. */
    private StickerView add(String name) {
        editor.findViewById(R.id.Sticker).performClick();
        // The starting intent is kept so the picker's result can later be delivered against it.
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(FlowerViewAct.class.getName(), open.getComponent().getClassName());
        FlowerViewAct picker = Robolectric.buildActivity(FlowerViewAct.class, open).setup().get();
        Device.settle();
        GridView grid = picker.findViewById(R.id.stickerGrid);
        assertEquals(3, grid.getChildCount());
        // The search has no upper bound, so name must be one of the grid's three items.
        int at = 0;
        while (!grid.getItemAtPosition(at).equals(name)) {
            at++;
        }
        grid.performItemClick(grid.getChildAt(at), at, at);
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(name, stickerUtil.stickerName);
        // Replays the finished picker's result code and intent into the editor, as the framework
        // would on return.
        shadowOf(editor).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        Device.settle();
        // The editor must append the sticker, since it is taken to be the last child. For example,
        // with a 200-pixel-wide sticker, r is 50. The probes land at multiples of r from the
        // centre and are used directly as canvas coordinates.
        StickerView sticker = (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
        cx = sticker.getWidth() / 2f;
        cy = sticker.getHeight() / 2f;
        r = sticker.getWidth() / 4f;
        return sticker;
    }

    /**
     * Builds one event with a pointer per x, y pair, with ids 0 to n-1. For ACTION_POINTER_DOWN,
     * the caller must already have packed the pointer index into action.
     */
    private void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Three events from one finger. When the start and end points are equal, this acts as a tap on
     * a sticker or handle.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(canvas, MotionEvent.ACTION_DOWN, x0, y0);
        touch(canvas, MotionEvent.ACTION_MOVE, x1, y1);
        touch(canvas, MotionEvent.ACTION_UP, x1, y1);
    }

    /**
     * Renders the whole canvas on every call and truncates the coordinates. A point off the canvas
     * makes getPixel throw.
     */
    private int pixel(float x, float y) {
        Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    /** A handle's colour, beside its label and off the border. */
    private int handle(float x, float y) {
        return pixel(x - 10, y - 10);
    }

    @Test
    public void pickedStickerShowsOnTheCanvasAndInTheSavedPicture() {
        add("sun.png");
        // Taking the result must reset the shared name.
        assertEquals("", stickerUtil.stickerName);
        // The new sticker is in edit mode, so its top-left handle is drawn red.
        assertEquals(RED, handle(cx - r, cy - r));
        editor.findViewById(R.id.save_main).performClick();
        // The saved picture shows the sun at the centre but no red at the handle spot, so handles
        // are not saved.
        assertEquals(YELLOW, Utils.b.getPixel((int) cx, (int) cy));
        assertTrue(Utils.b.getPixel((int) (cx - r) - 10, (int) (cy - r) - 10) != RED);
    }

    @Test
    public void dragMovesItAndTheCornerHandleOrTwoFingersScaleAndTurnIt() {
        add("flower.png");
        // Dragging by r/2 moves the sticker by r/2. With r = 50, the centre moves 25 pixels right,
        // so pink reaches 0.8r right of the new centre and is gone at 1.3r left of it.
        drag(cx, cy, cx + r / 2, cy);
        cx += r / 2;
        assertEquals(PINK, pixel(cx + 0.8f * r, cy));
        assertFalse(PINK == pixel(cx - 1.3f * r, cy));
        // The corner handle from (r, r) off the centre to (-1.2r, 1.2r): a quarter turn, a fifth bigger.
        drag(cx + r, cy + r, cx - 1.2f * r, cy + 1.2f * r);
        // The corner at distance r times √2 ends at 1.2r times √2, 90 degrees round. So pink now
        // reaches 1.1r to the right, and the top-right handle sits at (1.2r, -1.2r) from the
        // centre.
        assertEquals(PINK, pixel(cx + 1.1f * r, cy));
        assertEquals(RED, handle(cx + 1.2f * r, cy - 1.2f * r));
        // Two fingers from upright to level and 1.2 times as far apart: a quarter turn back.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy - r / 2);
        // The second finger's index 1 sits in the action bits above ACTION_POINTER_INDEX_SHIFT.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy - r / 2, cx, cy + r / 2);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 0.6f * r, cy, cx + 0.6f * r, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx, cy);
        // A further factor of 1.2 gives a total scale of 1.44. That puts the top-left handle 1.44r
        // out on each axis.
        assertEquals(PINK, pixel(cx, cy + 1.35f * r));
        assertEquals(RED, handle(cx - 1.44f * r, cy - 1.44f * r));
    }

    @Test
    public void deleteAndTopHandlesActOnTheStickerBeingEdited() {
        StickerView flower = add("flower.png");
        StickerView sun = add("sun.png");
        // Only the sun, the newer sticker, is dragged, and cx still marks the flower's centre.
        // Yellow at cx + 0.5r shows that the sun now covers that point.
        drag(cx, cy, cx + r, cy);
        assertEquals(YELLOW, pixel(cx + 0.5f * r, cy));
        // A tap on the flower where the sun isn't makes the flower the one in edit mode.
        drag(cx - 0.5f * r, cy, cx - 0.5f * r, cy);
        // Tapping the flower's bottom-left handle brings it on top, so pink replaces yellow.
        drag(cx - r, cy + r, cx - r, cy + r);
        assertEquals(PINK, pixel(cx + 0.5f * r, cy));
        // Tapping the top-left handle removes the flower being edited, and the sun stays.
        drag(cx - r, cy - r, cx - r, cy - r);
        assertEquals(-1, canvas.indexOfChild(flower));
        assertTrue(canvas.indexOfChild(sun) >= 0);
        assertEquals(YELLOW, pixel(cx + 0.5f * r, cy));
    }
}
