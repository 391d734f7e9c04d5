/*
 * Robolectric tests of picking theme frames. The editor's themes button starts QuotesActivity for
 * a result, with one tab and grid page per category that FrameServer provides. A tapped cell
 * either uses a bundled asset frame, reuses a frame already on storage, or downloads thumb and
 * frame into the app's external folder. returnTo hands the finished screen's result to the editor,
 * whose photo view then shows the frame. setUp starts a new server and resets the static
 * HindiUtils fields the screens share, and tearDown stops it. Tests that stop it early or clear
 * the network check the failure dialogs.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import frameserver.FrameServer;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeFramesTest {
    /**
     * Prefix of every server thumb entry in the grid. An entry is this prefix plus
     * "<category>/thumb/<name>", for example "1/thumb/theme2.png".
     */
    private static final String SERVER = "http://frames.example/app/assets/android/gardenphotoframe/";
    private FrameServer server;

    @Before
    public void setUp() throws Exception {
        // The HindiUtils fields are static and survive between tests, so the tab, chosen path and
        // thumb list are reset before each one.
        server = FrameServer.start(FrameServer.defaultContent());
        HindiUtils.selectedTab = 0;
        HindiUtils.path = null;
        HindiUtils.categoryThumbs = new ArrayList<>();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Settling on both sides of a two-second advance of the main looper lets delayed main-thread
     * posts run as well as immediate ones.
     */
    private static void settle() {
        Device.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Device.settle();
    }

    /**
     * For example, appFolder("frame", "1") is <external storage>/Android/data/<package>/frame/1.
     * Downloaded frames and thumbs are expected under such folders.
     */
    private static File appFolder(String kind, String id) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/" + kind + "/" + id);
    }

    /** The editor with a photo, its themes button tapped: the theme screen it asked for. */
    private static Garden_Editor editor() {
        Device.gles2(RuntimeEnvironment.getApplication());
        // A 40x40 bitmap in MyUtils.realBitmap gives the editor a photo before it is built. The
        // caller reads the intent that the themes click started for a result.
        MyUtils.realBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Garden_Editor editor = Robolectric.buildActivity(Garden_Editor.class).setup().get();
        settle();
        editor.findViewById(R.id.themes).performClick();
        return editor;
    }

    private static QuotesActivity themes(Intent intent) {
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
        settle();
        return quotes;
    }

    /**
     * The fragment manager can hold pages that are not on screen. A page counts only if its
     * "value" argument matches and it has a view; otherwise the test fails with "page N not
     * shown".
     */
    private static RecyclerView page(QuotesActivity quotes, int page) {
        for (Fragment f : quotes.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomFragment && f.getArguments().getInt("value") == page && f.getView() != null) {
                return (RecyclerView) f.getView();
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    /** What the page's grid shows, in order; ad rows are "native". */
    private static List<String> shown(QuotesActivity quotes, int page) {
        // The adapter's item list is returned as it is, "native" ad entries included, so an index
        // in it is an adapter position.
        RecyclerView grid = page(quotes, page);
        CustomFragment.RecyclerGallaryAlbumAdapter adapter = (CustomFragment.RecyclerGallaryAlbumAdapter) grid.getAdapter();
        return adapter.items;
    }

    private static void tap(QuotesActivity quotes, int page, String entry) {
        RecyclerView grid = page(quotes, page);
        int position = shown(quotes, page).indexOf(entry);
        assertTrue(entry + " not on page " + page, position >= 0);
        // Scrolling first gets the row laid out, since findViewHolderForAdapterPosition only finds
        // bound rows. The click then goes to the cell's grid_item view.
        grid.scrollToPosition(position);
        settle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grid_item).performClick();
        settle();
    }

    private static Bitmap frameShown(Garden_Editor editor) {
        // The frame is read as the photo view's BitmapDrawable. Any other drawable type would
        // throw ClassCastException here.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhotoImage)).getDrawable()).getBitmap();
    }

    private static void returnTo(Garden_Editor editor, Intent asked, QuotesActivity quotes) {
        // The theme screen must already be finishing. Its result code and intent are delivered as
        // the result of the editor's original request.
        assertTrue(quotes.isFinishing());
        shadowOf(editor).receiveResult(asked, shadowOf(quotes).getResultCode(), shadowOf(quotes).getResultIntent());
        settle();
    }

    @Test
    public void bundledThemeFrameShowsInTheEditorAtOnce() throws Exception {
        Garden_Editor editor = editor();
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(QuotesActivity.class.getName(), asked.getComponent().getClassName());
        QuotesActivity quotes = themes(asked);

        // A bundled thumb, 02, is tapped. The editor must then show exactly the pixels of the
        // asset Frames/02.png.
        tap(quotes, 0, "file:///android_asset/thumb/02.png");
        returnTo(editor, asked, quotes);

        Bitmap bundled = BitmapFactory.decodeStream(editor.getAssets().open("Frames/02.png"));
        assertTrue(frameShown(editor).sameAs(bundled));
    }

    @Test
    public void downloadedThemeFrameShowsInTheEditorAndStaysOnStorage() throws Exception {
        Garden_Editor editor = editor();
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        QuotesActivity quotes = themes(asked);

        // Behind an ad row: the grid's position is not the frame list's.
        List<String> garden = shown(quotes, 0);
        // Positions 6 and 7 hold an ad entry and then theme2's thumb, which is why tap looks
        // entries up by value, not by frame index.
        assertEquals(Arrays.asList("native", SERVER + "1/thumb/theme2.png"), garden.subList(6, 8));
        tap(quotes, 0, SERVER + "1/thumb/theme2.png");
        returnTo(editor, asked, quotes);

        File frame = new File(appFolder("frame", "1"), "theme2.png");
        // After the return, HindiUtils.path names the downloaded frame. Its thumb must be saved
        // under thumb/1, and the editor must show the same pixels as the served file.
        assertEquals(frame.getPath(), HindiUtils.path);
        assertTrue(new File(appFolder("thumb", "1"), "theme2.png").isFile());
        Bitmap served = BitmapFactory.decodeFile("stubs/frameserver/content/gardenphotoframe/1/theme2.png");
        assertTrue(frameShown(editor).sameAs(served));
    }

    @Test
    public void withoutNetworkTheNoNetworkDialogShowsAndOkCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network at start, the screen must show the no-connection dialog and set no pager
        // adapter. Its positive button, once the looper idles, must finish the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        QuotesActivity quotes = themes(new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        assertNull(((MyViewPagerGreen) quotes.findViewById(R.id.pager)).getAdapter());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quotes.isFinishing());
    }

    @Test
    public void eachCategoryHasItsTabPageAndFolder() {
        QuotesActivity quotes = themes(new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class));
        // The stand-in serves three categories, gardenphotoframe/1..3.
        MyViewPagerGreen pager = quotes.findViewById(R.id.pager);
        // Three categories give three pages and three tabs. Tab 2 is "Nature". Clicking it must
        // show only folder 3's theme4 thumb, and tapping that must save frame/3/theme4.png.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) quotes.findViewById(R.id.tabHost)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        // The Nature tab shows the third folder's themes only, and a pick there goes to folder 3.
        assertEquals("Nature", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        settle();
        assertEquals(Arrays.asList(SERVER + "3/thumb/theme4.png"), shown(quotes, 2));
        tap(quotes, 2, SERVER + "3/thumb/theme4.png");
        assertTrue(new File(appFolder("frame", "3"), "theme4.png").isFile());

        // Opened again it shows the Garden page: a pick there comes from folder 1, not 3.
        quotes = themes(new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class));
        // On a new screen, a pick from page 0 must be saved under folder 1 as a non-empty file, so
        // the category of the earlier pick does not carry over.
        tap(quotes, 0, SERVER + "1/thumb/theme1.png");
        assertEquals(new File(appFolder("frame", "1"), "theme1.png").getPath(), HindiUtils.path);
        assertTrue(new File(HindiUtils.path).length() > 0);
    }

    @Test
    public void aDownloadedThemeIsListedOnceAndReturnsWithoutDownloading() throws Exception {
        // An 8x8 PNG written as theme1.png into both thumb/1 and frame/1 before opening marks
        // theme1 as downloaded. The grid must then list the local thumb path at position 5, before
        // the ad entry and theme2, and must not list theme1's server URL.
        for (String kind : new String[]{"thumb", "frame"}) {
            File file = new File(appFolder(kind, "1"), "theme1.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        QuotesActivity quotes = themes(new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class));

        List<String> garden = shown(quotes, 0);
        String thumb = new File(appFolder("thumb", "1"), "theme1.png").getPath();
        assertEquals(Arrays.asList(thumb, "native", SERVER + "1/thumb/theme2.png"), garden.subList(5, 8));
        assertFalse(garden.contains(SERVER + "1/thumb/theme1.png"));

        // A cell that showed a server theme shows a downloaded one without the badge.
        RecyclerView grid = page(quotes, 0);
        CustomFragment.RecyclerGallaryAlbumAdapter adapter = (CustomFragment.RecyclerGallaryAlbumAdapter) grid.getAdapter();
        // One holder is bound to position 7, a server thumb, and then to 5, the local one.
        // iv_download must be visible for the first and hidden again after rebinding. The
        // QuoteAdapter line after this checks that an empty list can be set on a grid.
        RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(cell, 7);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.iv_download).getVisibility());
        adapter.onBindViewHolder(cell, 5);
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.iv_download).getVisibility());
        // The theme cells' list adapter takes an empty list too.
        new GridView(quotes).setAdapter(new QuoteAdapter(quotes, new ArrayList<>()));

        // Tapping the local thumb must set HindiUtils.path to the frame already on storage and
        // finish the screen.
        tap(quotes, 0, thumb);
        assertEquals(new File(appFolder("frame", "1"), "theme1.png").getPath(), HindiUtils.path);
        assertTrue(quotes.isFinishing());
    }

    @Test
    public void aThemeDownloadThatFailsSaysSoAndKeepsTheScreen() {
        QuotesActivity quotes = themes(new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class));
        // The server stops after the grid has loaded, while the network still reports as
        // connected. So the tap's download fails, its message dialog shows, and the screen stays
        // open.
        server.stop();
        tap(quotes, 0, SERVER + "1/thumb/theme1.png");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connect to the internet to download this theme.", shadowOf(dialog).getMessage().toString());
        assertFalse(quotes.isFinishing());
    }

    @Test
    public void aServerThemeTappedWithoutNetworkAsksForIt() {
        QuotesActivity quotes = themes(new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class));
        ConnectivityManager cm = (ConnectivityManager) quotes.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared only after the grid has loaded, so the check happens at the tap.
        // The dialog must show, and no frame folder for category 1 may be created.
        shadowOf(cm).setActiveNetworkInfo(null);

        tap(quotes, 0, SERVER + "1/thumb/theme1.png");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connect to the internet to download this theme.", shadowOf(dialog).getMessage().toString());
        assertFalse(quotes.isFinishing());
        assertFalse(appFolder("frame", "1").exists());
    }
}
