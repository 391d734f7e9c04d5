/*
 * Robolectric tests, with native graphics, of the text layers in Garden_Editor. The helpers open
 * the add-text popup, type, pick an emoji from the shared grid, a font from the font list and a
 * colour from the colour map, then submit. The newest layer is then read from flEditor. Touches
 * are synthetic MotionEvents dispatched straight to views, and drag starts at a view's centre.
 * Popup, grid, colour map and dialog are reached through static fields such as
 * Garden_Editor.popupEditText, Util.gridview and Util.color_img. So the helpers run in order:
 * textButton before tap, and the emoji button before font.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.dragtextview.DragTextView;
import com.example.other.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayerTest {
    /**
     * Positions clicked in the emoji grid through performItemClick. The tests expect 33 to append
     * the emoji written in the "Rose" text check and 34 the one in the "Tulip" check.
     */
    private static final int ROSE = 33, SUNFLOWER = 34;
    private Garden_Editor editor;
    private View popup;
    private EditText edit;

    /**
     * com.Utility.Utils.typedText is static and outlives a test, so it is cleared before the
     * editor is built.
     */
    @Before
    public void openEditor() {
        Device.gles2(RuntimeEnvironment.getApplication());
        com.Utility.Utils.typedText = null;
        editor = Robolectric.buildActivity(Garden_Editor.class).setup().get();
        Device.softKeyboard(editor, 500);
        Device.settle();
    }

    /**
     * Down time and event time are both the current uptime. The event goes straight to the view,
     * so x and y are in that view's own coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags from the middle of the view, where a layer shows its text. */
    private static void drag(View view, float dx, float dy) {
        // A down, a single move and an up. A zero offset makes it a tap at the centre, which the
        // tests use to select a layer or to open its popup.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        Device.settle();
    }

    private void textButton() {
        editor.findViewById(R.id.addtext).performClick();
        Device.settle();
        // The popup and its edit text come from the static Garden_Editor.popupEditText at the time
        // of the call. They must be read again whenever a new popup may have been made, as the
        // tap-on-layer test does.
        popup = Garden_Editor.popupEditText.getContentView();
        edit = popup.findViewById(R.id.emojicon_edit_text);
    }

    private void tap(int id) {
        popup.findViewById(id).performClick();
        Device.settle();
    }

    /** Picks the colour under x on the colour map, as a finger sliding on it; returns that colour. */
    private int pickColour(int x) {
        tap(R.id.color_btn);
        // The colour map is first drawn into a bitmap, so the returned colour is the pixel shown
        // at (x, 3). The down lands 5 px left of x and the move brings the finger onto x. For
        // example, pickColour(500) presses at 495, moves to 500, and returns the drawn pixel at
        // (500, 3).
        Bitmap shown = Bitmap.createBitmap(Util.color_img.getWidth(), Util.color_img.getHeight(), Bitmap.Config.ARGB_8888);
        Util.color_img.draw(new Canvas(shown));
        touch(Util.color_img, MotionEvent.ACTION_DOWN, x - 5, 3);
        touch(Util.color_img, MotionEvent.ACTION_MOVE, x, 3);
        touch(Util.color_img, MotionEvent.ACTION_UP, x, 3);
        return shown.getPixel(x, 3);
    }

    /**
     * Clicks the child at this index of the font list, found from the emoji grid's root view. The
     * emoji panel must therefore have been opened first.
     */
    private void font(int index) {
        ((ViewGroup) Util.gridview.getRootView().findViewById(R.id.font_list)).getChildAt(index).performClick();
    }

    private DragTextView addText(String text, int emoji, int font, int colourX) {
        textButton();
        edit.append(text);
        tap(R.id.emoji_btn);
        Util.gridview.performItemClick(null, emoji, emoji);
        font(font);
        pickColour(colourX);
        tap(R.id.submit_btn);
        return lastLayer();
    }

    private DragTextView lastLayer() {
        // The newest layer is the DragTextView that is the first child of flEditor's last child.
        // This relies on each submit appending one frame at the end, which the first test asserts
        // as a count of layers + 1.
        ViewGroup frame = (ViewGroup) editor.flEditor.getChildAt(editor.flEditor.getChildCount() - 1);
        return (DragTextView) frame.getChildAt(0);
    }

    private static TextView text(DragTextView layer) {
        // Child 0 is the text view. The tests use child 1 as the resize handle and child 2 as the
        // close handle.
        return (TextView) layer.getChildAt(0);
    }

    @Test
    public void textPopupTypesEmojiFontAndMapColourIntoANewLayer() {
        int layers = editor.flEditor.getChildCount();
        textButton();
        assertEquals(View.GONE, editor.firstrow.getVisibility());
        edit.append("Rosez");
        tap(R.id.emoji_btn);
        assertTrue(Util.gridview.isShown());
        // Backspace on the emoji panel removes the trailing "z" of "Rosez", so the expected layer
        // text begins with "Rose".
        Util.gridview.getRootView().findViewById(R.id.backspace).performClick();
        Util.gridview.performItemClick(null, ROSE, ROSE);
        font(2);
        int colour = pickColour(500);
        // pickColour(500) must return this map colour. Moving to x = -20, left of the map, must
        // give the edit text editor.colorbits' pixel at column 0. Moving back to 500 must leave
        // the emoji grid not shown.
        assertEquals(Color.parseColor("#00BCD4"), colour);
        touch(Util.color_img, MotionEvent.ACTION_MOVE, -20, 3);
        assertEquals(editor.colorbits.getPixel(0, 3), edit.getCurrentTextColor());
        touch(Util.color_img, MotionEvent.ACTION_MOVE, 500, 3);
        assertFalse(Util.gridview.isShown());
        tap(R.id.submit_btn);

        // A submit adds exactly one child to flEditor. The layer gets the picked colour and
        // editor.tf1, firstrow is visible again, and the popup is closed.
        assertEquals(layers + 1, editor.flEditor.getChildCount());
        DragTextView layer = lastLayer();
        assertEquals("Rose\uD83C\uDF39", layer.getTextString().toString());
        assertNotNull(editor.tf1);
        assertEquals(editor.tf1, text(layer).getTypeface());
        assertEquals(colour, text(layer).getCurrentTextColor());
        assertEquals(View.VISIBLE, editor.firstrow.getVisibility());
        assertFalse(Garden_Editor.popupEditText.isShowing());
    }

    @Test
    public void closingTheKeyboardClosesTheEmojiPanelAndBringsBackTheMenu() {
        textButton();
        tap(R.id.emoji_btn);
        assertTrue(Util.gridview.isShown());
        InputMethodManager imm = (InputMethodManager) editor.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Only the keyboard is hidden, through InputMethodManager. After settling, the emoji grid
        // must be hidden and firstrow visible.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        Device.settle();
        assertFalse(Util.gridview.isShown());
        assertEquals(View.VISIBLE, editor.firstrow.getVisibility());
    }

    @Test
    public void dragMovesTheLayer() {
        DragTextView layer = addText("Tulip", SUNFLOWER, 0, 50);
        int left = layer.getLeft(), top = layer.getTop(), width = layer.getWidth();
        // A drag of (120, -300) moves left and top by exactly those amounts and keeps the width,
        // so a drag changes position only.
        drag(layer, 120, -300);
        assertEquals(left + 120, layer.getLeft());
        assertEquals(top - 300, layer.getTop());
        assertEquals(width, layer.getWidth());
    }

    @Test
    public void resizeHandleResizesTheLayerAndItsTextWithinTheLimits() {
        DragTextView layer = addText("Tulip", SUNFLOWER, 0, 50);
        View resize = layer.getChildAt(1);
        // A zero-length drag is a tap; it selects the layer and must show child 1, the resize
        // handle.
        drag(layer, 0, 0);
        assertEquals(View.VISIBLE, resize.getVisibility());
        int width = layer.getWidth(), height = layer.getHeight();
        float size = text(layer).getTextSize();
        // Dragging the handle by (100, height) must widen the layer by 100, double its height, and
        // double the text size within 0.5 px. The next two drags try to shrink by the whole width
        // and grow by 5000. Neither may change the size, which tests the lower and upper limits.
        drag(resize, 100, height);
        assertEquals(width + 100, layer.getWidth());
        assertEquals(2 * height, layer.getHeight());
        assertEquals(2 * size, text(layer).getTextSize(), 0.5f);
        drag(resize, -layer.getWidth(), 0);
        drag(resize, 0, 5000);
        assertEquals(width + 100, layer.getWidth());
        assertEquals(2 * height, layer.getHeight());
    }

    @Test
    public void tapOnALayerOpensThePopupThatWritesThroughToIt() {
        DragTextView layer = addText("Tulip", SUNFLOWER, 0, 50);
        drag(layer, 0, 100);
        int width = layer.getWidth();
        View before = popup;
        drag(layer, 0, 0);
        // Waiting past the double-tap timeout lets the single tap be told apart from a double tap.
        // Only then is the popup read. It must be a new content view that holds the layer's text,
        // and the selected layer's text must have a background.
        shadowOf(editor.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
        Device.settle();
        popup = Garden_Editor.popupEditText.getContentView();
        assertNotEquals(before, popup);
        edit = popup.findViewById(R.id.emojicon_edit_text);
        assertEquals(layer.getTextString().toString(), edit.getText().toString());
        assertNotNull(text(layer).getBackground());

        // Typing, emoji, font and colour in this popup must change the layer before submit: its
        // text, typeface and colour, with the layer growing wider. Submitting then adds no new
        // layer.
        edit.append(" red");
        tap(R.id.emoji_btn);
        font(1);
        int colour = pickColour(300);
        assertEquals("Tulip\uD83C\uDF3B red", layer.getTextString().toString());
        Device.settle();
        assertTrue(layer.getWidth() > width);
        assertEquals(editor.tf1, text(layer).getTypeface());
        assertEquals(colour, text(layer).getCurrentTextColor());
        int layers = editor.flEditor.getChildCount();
        tap(R.id.submit_btn);
        assertEquals(layers, editor.flEditor.getChildCount());

        // A touch-down on the photo view deselects. It clears the text background, hides child 2
        // and sets editor.selectview to null.
        touch(editor.findViewById(R.id.ivPhotoImage), MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(text(layer).getBackground());
        assertEquals(View.GONE, layer.getChildAt(2).getVisibility());
        assertNull(editor.selectview);
    }

    @Test
    public void closeHandleDeletesTheLayerItBelongsTo() {
        DragTextView first = addText("Rose", ROSE, 0, 50);
        DragTextView second = addText("Tulip", SUNFLOWER, 2, 590);
        drag(first, 0, -300);
        // The upward drag selects the first layer, then its close handle, child 2, is clicked.
        // Only that layer leaves its parent, and the selection is cleared.
        first.getChildAt(2).performClick();
        Device.settle();
        assertNull(first.getParent());
        assertNotNull(second.getParent());
        assertNull(editor.selectview);
    }

    @Test
    public void showAlertRejectsEmptyTextAndKeepsTheRest() {
        // With editText1 empty, button3 gives a toast and keeps the dialog open. After text is
        // entered, the click stores it in com.Utility.Utils.edttxt and closes the dialog.
        editor.showAlert();
        View dialog = com.Utility.Utils.di.findViewById(R.id.button3).getRootView();
        Button done = dialog.findViewById(R.id.button3);
        done.performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertTrue(com.Utility.Utils.di.isShowing());
        ((EditText) dialog.findViewById(R.id.editText1)).setText("Garden");
        done.performClick();
        assertEquals("Garden", com.Utility.Utils.edttxt);
        assertFalse(com.Utility.Utils.di.isShowing());
    }

    /** Counts the pixels of the layer's place in the picture that pass the test. */
    private int count(Bitmap picture, DragTextView layer, java.util.function.IntPredicate test) {
        // Layer bounds are relative to its frame, so the frame's left and top are added to reach
        // picture coordinates. For example, a frame at left 10 and a layer spanning left 5 to
        // right 105 gives columns 15 to 114.
        View frame = (View) layer.getParent();
        int n = 0;
        for (int x = frame.getLeft() + layer.getLeft(); x < frame.getLeft() + layer.getRight(); x++) {
            for (int y = frame.getTop() + layer.getTop(); y < frame.getTop() + layer.getBottom(); y++) {
                n += test.test(picture.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void savedPictureShowsTwoLayersInTheirFontsAndColoursWithAnEmoji() {
        // Both layers are checked after saving. The "Rose" layer has the SUNFLOWER emoji, font 0
        // and colour x = 45; the photo touch deselects it before "Tulip" is added with ROSE, font
        // 2 and x = 590. Each region must hold over 200 pixels of its own colour, none of the
        // other's, and a set of emoji pixels matching the channel thresholds below.
        DragTextView rose = addText("Rose", SUNFLOWER, 0, 45);
        drag(rose, 0, -300);
        touch(editor.findViewById(R.id.ivPhotoImage), MotionEvent.ACTION_DOWN, 5, 5);
        DragTextView tulip = addText("Tulip", ROSE, 2, 590);
        assertNotEquals(rose, tulip);
        drag(tulip, 0, 100);
        assertNotEquals(text(rose).getTypeface(), text(tulip).getTypeface());
        // The saved picture is read from the static Utils.b right after the save click.
        editor.findViewById(R.id.save_main).performClick();
        Bitmap picture = Utils.b;
        int red = Color.parseColor("#F44336"), blue = Color.parseColor("#2196F3");
        assertTrue(count(picture, rose, p -> p == red) > 200);
        assertEquals(0, count(picture, rose, p -> p == blue));
        assertTrue(count(picture, rose, p -> Color.red(p) > 200 && Color.green(p) > 150 && Color.blue(p) < 100) > 50);
        assertTrue(count(picture, tulip, p -> p == blue) > 200);
        assertEquals(0, count(picture, tulip, p -> p == red));
        assertTrue(count(picture, tulip, p -> Color.green(p) > 100 && Color.red(p) < 100 && Color.blue(p) < 100) > 10);
        assertEquals(0, count(picture, tulip, p -> p == Color.parseColor("#D32F2F")));
    }
}
