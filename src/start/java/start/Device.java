package start;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app needs of the device it runs on, set up on Robolectric's device: the launcher and
 * the tests share it.
 */
public final class Device {
    private Device() {
    }

    /** GPUImage refuses a device without OpenGL ES 2, so the device reports it. */
    public static void gles2(Context context) {
        ConfigurationInfo gles = new ConfigurationInfo();
        gles.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
    }

    /**
     * Starts the content providers that the manifest declares, as the platform does before the
     * first activity; Robolectric's host only starts them when first used.
     */
    public static void startProviders(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /**
     * Each test is a new app process on the device, but Robolectric's host keeps androidx's
     * statics: FileProvider forgets the roots it read for the last test's storage folders.
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Gives the device a media store; until then it has none, as Robolectric's device. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Puts a photo on the device as its camera or gallery would: the file, then its media store
     * row, with the folder as its album.
     */
    public static void addPhoto(Context context, File file) {
        String name = file.getName();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        row.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        row.put(MediaStore.Images.Media.BUCKET_ID, file.getParentFile().getAbsolutePath().toLowerCase().hashCode());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Writes bitmap as a JPEG photo at file and adds it to the media store. */
    public static File addPhoto(Context context, File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        addPhoto(context, file);
        return file;
    }

    /** Lets the device run until condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 10; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            settle();
        }
        return false;
    }

    /**
     * Gives the device a soft keyboard of the given height in px: while the input method shows,
     * the visible display frame of the activity's window ends above it, and the window lays out
     * again, as on a phone.
     */
    public static void softKeyboard(final Activity activity, final int height) {
        final Display display = ShadowDisplay.getDefaultDisplay();
        final int full = display.getHeight();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setSoftInputVisibilityHandler(visible -> {
            shadowOf(display).setHeight(visible ? full - height : full);
            activity.getWindow().getDecorView().requestLayout();
        });
    }

    /** Lets posted work and background tasks finish, as the device would between two taps. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
