package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import frameserver.FrameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: the application, then the launcher activity that the
 * manifest names, with the frame server stand-in up. Each argument is the id name of a view to tap
 * next, id:n for item n of that list, grid or group, or id=TEXT to type TEXT (URL-encoded: + for a
 * space) into that field; activities that a tap starts are started in turn, each with the device's
 * soft keyboard, and the device's camera answers a capture intent. What the screen shows at the end
 * is written to target/screen.png.
 */
public class StartApp {
    public static void main(String[] args) {
        // The host runs in Robolectric's own class loader, so the taps travel as a property.
        System.setProperty("start.taps", String.join(" ", args).trim());
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        /** The soft keyboard's height in px, as the tests give it. */
        private static final int KEYBOARD = 500;
        private final Deque<Activity> stack = new ArrayDeque<>();
        private final Map<Activity, Activity> finishedAbove = new HashMap<>();

        @Test
        public void run() throws Exception {
            FrameServer server = FrameServer.start(FrameServer.defaultContent());
            try {
                Application app = RuntimeEnvironment.getApplication();
                Device.startProviders(app);
                Device.gles2(app);
                Device.mediaStore();
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
                addPhotos(app);
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                start(launch);
                String taps = System.getProperty("start.taps");
                for (String tap : taps.isEmpty() ? new String[0] : taps.split(" ")) {
                    String[] text = tap.split("=", 2);
                    String[] item = text[0].split(":");
                    int id = app.getResources().getIdentifier(item[0], "id", app.getPackageName());
                    View view = shownView(id);
                    if (view == null) {
                        throw new IllegalArgumentException("No view " + tap + " on " + stack.peek().getClass().getSimpleName());
                    }
                    System.out.println("tap " + tap + " on " + stack.peek().getClass().getSimpleName());
                    if (text.length > 1) {
                        ((TextView) view).append(URLDecoder.decode(text[1], "UTF-8"));
                    } else if (item.length > 1) {
                        tapItem(view, Integer.parseInt(item[1]));
                    } else {
                        view.performClick();
                    }
                    Device.settle();
                    follow();
                }
                write(new File("target/screen.png"));
                System.out.println("screen: " + stack.peek().getClass().getName() + " -> target/screen.png");
            } finally {
                server.stop();
            }
        }

        /**
         * Copies the photos in the host folder named by -Dphotos (one subfolder an album) onto the
         * device's storage, under Pictures, and into its media store.
         */
        private static void addPhotos(Context context) throws IOException {
            String photos = System.getProperty("photos", "");
            File[] albums = photos.isEmpty() ? null : new File(photos).listFiles(File::isDirectory);
            if (albums == null) {
                return;
            }
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            for (File album : albums) {
                File[] files = album.listFiles();
                for (File photo : files == null ? new File[0] : files) {
                    File onDevice = new File(new File(pictures, album.getName()), photo.getName());
                    onDevice.getParentFile().mkdirs();
                    Files.copy(photo.toPath(), onDevice.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Device.addPhoto(context, onDevice);
                }
            }
        }

        private void start(Intent intent) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup().get());
            Device.softKeyboard(stack.peek(), KEYBOARD);
            Device.settle();
        }

        /**
         * Starts what the top activity started, and hands a finished activity's result back. One
         * that finished as it started another hands its result to the one below once that one is
         * on top again, as the device does.
         */
        private void follow() throws Exception {
            while (true) {
                Activity top = stack.peek();
                ShadowActivity shadow = shadowOf(top);
                Intent next = shadow.getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    if (top.isFinishing()) {
                        stack.pop();
                        if (!stack.isEmpty()) {
                            finishedAbove.put(stack.peek(), top);
                        }
                    }
                    start(next);
                } else if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                    System.out.println("the camera takes a photo for " + top.getClass().getSimpleName());
                    takePhoto(top, next);
                    Device.settle();
                } else if (next != null) {
                    System.out.println("asks the device for: " + next);
                } else if (top.isFinishing() && stack.size() > 1) {
                    stack.pop();
                    Activity parent = stack.peek();
                    Device.softKeyboard(parent, KEYBOARD);
                    Activity earlier = finishedAbove.remove(parent);
                    if (earlier != null) {
                        handResult(earlier, parent);
                    }
                    handResult(top, parent);
                    Device.settle();
                } else {
                    return;
                }
            }
        }

        private static void handResult(Activity finished, Activity parent) {
            ShadowActivity shadow = shadowOf(finished);
            shadowOf(parent).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }

        /**
         * Taps item n (an id:n tap): the AdapterView's item, the RecyclerView item's clickable view,
         * or the clickable view of another ViewGroup's child n.
         */
        private static void tapItem(View list, int n) {
            if (list instanceof AdapterView) {
                AdapterView<?> adapterView = (AdapterView<?>) list;
                View item = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
                if (item.hasOnClickListeners()) {
                    item.performClick();
                } else {
                    adapterView.performItemClick(item, n, adapterView.getItemIdAtPosition(n));
                }
                return;
            }
            if (!(list instanceof RecyclerView)) {
                clickable(((ViewGroup) list).getChildAt(n)).performClick();
                return;
            }
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            if (holder == null) {
                throw new IllegalArgumentException("No item " + n + " shown in " + list);
            }
            clickable(holder.itemView).performClick();
        }

        private static View clickable(View view) {
            if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
                return view;
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = clickable(((ViewGroup) view).getChildAt(i));
                if (child.hasOnClickListeners()) {
                    return child;
                }
            }
            return view;
        }

        /** Answers a capture intent as the device's camera would: a photo at EXTRA_OUTPUT, then RESULT_OK. */
        private static void takePhoto(Activity asking, Intent capture) throws IOException {
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = asking.getContentResolver().openOutputStream(output)) {
                File[] albums = new File(System.getProperty("photos", "")).listFiles(File::isDirectory);
                File[] first = albums == null || albums.length == 0 ? null : firstSorted(albums).listFiles();
                if (first != null && first.length > 0) {
                    Files.copy(firstSorted(first).toPath(), out);
                } else {
                    Bitmap photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
                    photo.eraseColor(Color.rgb(70, 140, 60));
                    photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
            shadowOf(asking).receiveResult(capture, Activity.RESULT_OK, new Intent());
        }

        private static File firstSorted(File[] files) {
            Arrays.sort(files);
            return files[0];
        }

        /**
         * The view with this id in the windows that show, newest first: the window manager holds the
         * root view of each window, newest last; the top activity's window and those over it
         * (its dialogs and popups) show.
         */
        private View shownView(int id) {
            View top = stack.peek().getWindow().getDecorView();
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View view = windows.get(i).findViewById(id);
                if (view != null || windows.get(i) == top) {
                    return view;
                }
            }
            return null;
        }

        private void write(File out) throws Exception {
            View decor = stack.peek().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
    }
}
