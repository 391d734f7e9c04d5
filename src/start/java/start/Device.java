package start;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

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
