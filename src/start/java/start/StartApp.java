package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;

import frameserver.FrameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: the application, then the launcher activity that the
 * manifest names, with the frame server stand-in up. Each argument is the id name of a view to tap
 * next; activities that a tap starts are started in turn. What the screen shows at the end is
 * written to target/screen.png.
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
        private final Deque<Activity> stack = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            FrameServer server = FrameServer.start(FrameServer.defaultContent());
            try {
                Application app = RuntimeEnvironment.getApplication();
                Device.startProviders(app);
                Device.gles2(app);
                Device.mediaStore();
                addPhotos(app);
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                start(launch);
                String taps = System.getProperty("start.taps");
                for (String tap : taps.isEmpty() ? new String[0] : taps.split(" ")) {
                    int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
                    View view = topView().findViewById(id);
                    if (view == null) {
                        throw new IllegalArgumentException("No view " + tap + " on " + stack.peek().getClass().getSimpleName());
                    }
                    System.out.println("tap " + tap + " on " + stack.peek().getClass().getSimpleName());
                    view.performClick();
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
            Device.settle();
        }

        /** Starts what the top activity started, and hands a finished activity's result back. */
        private void follow() throws Exception {
            while (true) {
                Activity top = stack.peek();
                ShadowActivity shadow = shadowOf(top);
                Intent next = shadow.getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    System.out.println("asks the device for: " + next);
                } else if (next != null) {
                    boolean finishing = top.isFinishing();
                    start(next);
                    if (finishing) {
                        stack.remove(top);
                    }
                } else if (top.isFinishing() && stack.size() > 1) {
                    stack.pop();
                    shadowOf(stack.peek()).receiveResult(top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    Device.settle();
                } else {
                    return;
                }
            }
        }

        private View topView() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : stack.peek().getWindow().getDecorView();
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
