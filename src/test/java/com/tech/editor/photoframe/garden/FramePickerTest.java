/*
 * Checks the frame and background pickers started from Garden_Editor. open taps an editor button
 * and builds the activity started for a result. pick taps a cell and returns the picker's result
 * to the editor. The editor's frame colour at (2, 2) is then compared with a bundled asset or a
 * file served by a local FrameServer. Downloaded files are checked under the app's folder in
 * external storage. The picker and server live in fields so that open and close can tear them
 * down.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import frameserver.FrameServer;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePickerTest {
    private Application app;
    private Activity editor;
    private ActivityController<? extends Activity> picker;
    private FrameServer server;

    @Before
    public void openEditor() {
        app = RuntimeEnvironment.getApplication();
        // Static settings shared between tests, reset before the editor opens.
        Utils.online = "Offline";
        Utils.offline = true;
        Device.gles2(app);
        MyUtils.realBitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(Garden_Editor.class).setup().get();
        Device.settle();
    }

    @After
    public void close() {
        if (picker != null) {
            // Lifecycle calls in order, so no picker outlives its test.
            picker.pause().stop().destroy();
        }
        // Null when no server was started, or when failedDownload has already stopped it.
        if (server != null) {
            server.stop();
        }
    }

    /** Taps an editor button and starts the picker it asks for with the given request code. */
    private Activity open(int button, int requestCode) {
        // Only one picker is alive at a time.
        if (picker != null) {
            picker.pause().stop().destroy();
        }
        editor.findViewById(button).performClick();
        Device.settle();
        ShadowActivity.IntentForResult next;
        // Skips started intents that name no component. If the button started nothing for a
        // result, next is null and this throws.
        do {
            next = shadowOf(editor).getNextStartedActivityForResult();
        } while (next.intent.getComponent() == null);
        assertEquals(requestCode, next.requestCode);
        try {
            // Builds whichever class the intent names, so grid, tab and category pickers all open
            // the same way.
            picker = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Device.settle();
        return picker.get();
    }

    /** Taps a cell, lets a download finish, and hands the picker's result to the editor. */
    private void pick(View cell) {
        cell.performClick();
        Device.settle();
        Activity top = picker.get();
        // The tap must have finished the picker, after any download. The result is delivered under
        // the picker's own intent.
        assertTrue(top.isFinishing());
        shadowOf(editor).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        Device.settle();
    }

    private int frameColour() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhotoImage)).getDrawable()).getBitmap().getPixel(2, 2);
    }

    private static int colour(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return BitmapFactory.decodeStream(stream).getPixel(2, 2);
        }
    }

    private int assetColour(String name) throws IOException {
        return colour(app.getAssets().open("Frames/" + name));
    }

    private static int serverColour(String path) throws IOException {
        // Expected colour of a frame the server hands out, read from its content folder.
        return colour(new FileInputStream(new File(FrameServer.defaultContent(), path)));
    }

    private File stored(String path) {
        // Downloads live under Android/data/<package>/ in external storage. For example,
        // Roses/cack/rose1.png holds the frame and Roses/thumb/rose1.png its thumbnail.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/" + path);
    }

    private static ViewGroup page(Activity tabs, int tab) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.sliding_tabs)).getChildAt(0);
        // The tab strip's children are the tabs. Clicking one selects its page, and that page's
        // grid is returned.
        strip.getChildAt(tab).performClick();
        Device.settle();
        return (ViewGroup) ((OnlineTabActivity) tabs).customFragment11s.get(tab).getView().findViewById(R.id.framegrid);
    }

    /** Taps a label of a grid screen's category strip and returns its grid. */
    private static ViewGroup category(Activity grid, int label) {
        ((ViewGroup) grid.findViewById(R.id.lay)).getChildAt(label).performClick();
        Device.settle();
        return grid.findViewById(R.id.myrecyclerview);
    }

    /**
     * Stops the frame server and taps a server cell: the picker stays open, says so, and stores no
     * thumbnail.
     */
    private void failedDownload(Activity open, View cell, String thumb) {
        // Nulled so that close skips it. Toasts are cleared so only this tap's toast is read.
        server.stop();
        server = null;
        ShadowToast.reset();
        cell.performClick();
        Device.settle();
        assertFalse(open.isFinishing());
        assertEquals("Please Connect To Internet......", ShadowToast.getTextOfLatestToast());
        assertFalse(stored(thumb).exists());
    }

    private static boolean badged(View cell) {
        // A visible badge marks a server frame that is not yet stored.
        return cell.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gridPickerShowsTheTappedAssetFrame() throws IOException {
        ViewGroup grid = open(R.id.frame_grid, Garden_Editor.RESULT_FROM_BACK_GRID).findViewById(R.id.frame_gridview);
        assertEquals(5, grid.getChildCount());
        pick(grid.getChildAt(1));
        assertEquals(assetColour("02.png"), frameColour());
    }

    @Test
    public void tabPickerDownloadsAServerFrameThenListsItAsLocal() throws IOException {
        server = FrameServer.start(FrameServer.defaultContent());
        Activity tabs = open(R.id.adframe, 71);
        assertEquals(Arrays.asList("Offline", "Meadow", "Roses", "Garden", "Nature", "Waterfall", "Flower"), HindiUtils.CakeName);
        ViewGroup roses = page(tabs, 2);
        assertEquals(2, roses.getChildCount());
        assertTrue(badged(roses.getChildAt(0)));
        // Picking an unstored frame stores both the frame and its thumbnail.
        pick(roses.getChildAt(0));
        assertTrue(stored("Roses/cack/rose1.png").isFile());
        assertTrue(stored("Roses/thumb/rose1.png").isFile());
        assertEquals(serverColour("gardenphoto/Roses/rose1.png"), frameColour());

        // Reopened, rose1 loses its badge while the second rose keeps it. The Offline tab grows
        // from five assets to six cells, with the download at index 5.
        roses = page(open(R.id.adframe, 71), 2);
        assertEquals(2, roses.getChildCount());
        assertFalse(badged(roses.getChildAt(0)));
        assertTrue(badged(roses.getChildAt(1)));
        ViewGroup offline = page(picker.get(), 0);
        assertEquals(6, offline.getChildCount());
        pick(offline.getChildAt(2));
        assertEquals(assetColour("03.png"), frameColour());

        pick(page(open(R.id.adframe, 71), 0).getChildAt(5));
        assertEquals(serverColour("gardenphoto/Roses/rose1.png"), frameColour());
    }

    @Test
    public void framesGridDownloadsAFrameThenPicksItFromOffline() throws IOException {
        server = FrameServer.start(FrameServer.defaultContent());
        // A frame of another category under the same name doesn't hide this one's.
        File elsewhere = stored("Roses/thumb/meadow1.png");
        elsewhere.getParentFile().mkdirs();
        Files.write(elsewhere.toPath(), new byte[]{1});
        ViewGroup meadow = category(open(R.id.online_frames, 71), 1);
        // Removed once the listing is built, so only the listing could have seen it.
        elsewhere.delete();
        assertEquals(1, meadow.getChildCount());
        assertTrue(badged(meadow.getChildAt(0)));
        pick(meadow.getChildAt(0));
        assertTrue(stored("Meadow/thumb/meadow1.png").isFile());
        assertEquals(serverColour("gardenphoto/Meadow/meadow1.png"), frameColour());

        // The downloaded meadow frame is the sixth Offline cell.
        ViewGroup offline = category(open(R.id.online_frames, 71), 0);
        assertEquals(6, offline.getChildCount());
        pick(offline.getChildAt(5));
        assertEquals(serverColour("gardenphoto/Meadow/meadow1.png"), frameColour());
    }

    @Test
    public void backgroundsDownloadABackgroundThenPickItFromOffline() throws IOException {
        server = FrameServer.start(FrameServer.defaultContent());
        ViewGroup sky = category(open(R.id.backgrounds, 71), 2);
        assertEquals(1, sky.getChildCount());
        pick(sky.getChildAt(0));
        // Backgrounds are stored under background/ and come from the gardenphoto2 content.
        assertTrue(stored("background/Sky/cack/sky1.png").isFile());
        assertEquals(serverColour("gardenphoto2/Sky/sky1.png"), frameColour());

        ViewGroup offline = category(open(R.id.backgrounds, 71), 0);
        assertEquals(6, offline.getChildCount());
        pick(offline.getChildAt(5));
        assertEquals(serverColour("gardenphoto2/Sky/sky1.png"), frameColour());
    }

    @Test
    public void failedFrameAndBackgroundDownloadsKeepThePickerOpen() throws IOException {
        server = FrameServer.start(FrameServer.defaultContent());
        Activity frames = open(R.id.online_frames, 71);
        failedDownload(frames, category(frames, 1).getChildAt(0), "Meadow/thumb/meadow1.png");

        // Restarted because failedDownload stopped the server.
        server = FrameServer.start(FrameServer.defaultContent());
        Activity backgrounds = open(R.id.backgrounds, 71);
        failedDownload(backgrounds, category(backgrounds, 2).getChildAt(0), "background/Sky/thumb/sky1.png");
    }

    @Test
    public void offlinePickersShowTheNoNetworkImageWhenNothingIsListed() throws IOException {
        // With no active network, the tab list drops the server categories, and empty pages show
        // i11.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity tabs = open(R.id.adframe, 71);
        assertEquals(Arrays.asList("Offline", "Garden", "Nature", "Waterfall", "Flower"), HindiUtils.CakeName);
        page(tabs, 1);
        assertEquals(View.VISIBLE, ((OnlineTabActivity) tabs).customFragment11s.get(1).getView().findViewById(R.id.i11).getVisibility());

        Activity backgrounds = open(R.id.backgrounds, 71);
        category(backgrounds, 1);
        assertEquals(View.VISIBLE, backgrounds.findViewById(R.id.i11).getVisibility());

        Activity frames = open(R.id.online_frames, 71);
        assertEquals(0, category(frames, 1).getChildCount());
        assertEquals(View.VISIBLE, frames.findViewById(R.id.i11).getVisibility());
        ViewGroup offline = category(frames, 0);
        // The Offline category hides i11 again, and its first cell is 01.png.
        assertEquals(View.GONE, frames.findViewById(R.id.i11).getVisibility());
        pick(offline.getChildAt(0));
        assertEquals(assetColour("01.png"), frameColour());
    }

    @Test
    public void serverFailureKeepsThePickerOpenAndFallsBackToTheFixedTabs() throws IOException {
        server = FrameServer.start(FrameServer.defaultContent());
        Activity tabs = open(R.id.adframe, 71);
        failedDownload(tabs, page(tabs, 2).getChildAt(0), "Roses/thumb/rose1.png");

        // After a failed download, the next tab list also falls back to the fixed tabs.
        open(R.id.adframe, 71);
        assertEquals(Arrays.asList("Offline", "Garden", "Nature", "Waterfall", "Flower"), HindiUtils.CakeName);
    }
}
