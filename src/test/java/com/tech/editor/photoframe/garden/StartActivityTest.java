/*
 * Robolectric tests of the launcher screen. Each test builds Start_Activity, either directly or
 * through the package's launch intent, then clicks a button or sends a connectivity broadcast. It
 * then checks the started intents, toasts, log records, or static flags such as Utils.cutMode and
 * MyUtils.fromCamera. Those flags are static and shared, so each one is read right after the click
 * that should set it.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import customgallery.ImagePickerActivity;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Opens the screen the way the launcher would. The package's launch intent must name
     * Start_Activity, or the assertion fails before any activity is built.
     */
    private Activity launch() throws ReflectiveOperationException {
        Device.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Start_Activity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Start_Activity.class, launcher).setup().get();
    }

    /**
     * Takes started intents off the shadow's queue, dropping any that has no component unless it
     * is the image-capture request. It returns null once the queue is empty, so a caller that
     * reads the result's component fails at once if nothing matched.
     */
    private static Intent nextActivity(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent intent;
        do {
            intent = shadow.getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void appOpenAdIsAskedForOnEachReturnToTheForegroundAndTheAppGoesOn() throws Exception {
        Device.startProviders(RuntimeEnvironment.getApplication());
        ActivityController<Start_Activity> controller = Robolectric.buildActivity(Start_Activity.class).setup();
        Device.settle();
        // The number of records under this log tag after the first start is the baseline. At least
        // one must exist before the app is sent to the background.
        int asked = ShadowLog.getLogsForTag("aaaaaaaaaaaaaaaaa").size();
        assertTrue(asked >= 1);

        // Pause and stop, a one-second wait, then restart, start and resume take the activity to
        // the background and back to the foreground. The count is read only after Device.settle
        // returns.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().start().resume();
        Device.settle();
        // ProcessLifecycleOwner outlives each test's application, so earlier tests' managers
        // may be asked too: only growth is checked.
        assertTrue(ShadowLog.getLogsForTag("aaaaaaaaaaaaaaaaa").size() > asked);
        // The photo button must still be shown after the return, so the screen is usable again.
        assertTrue(controller.get().findViewById(R.id.start_photo).isShown());
    }

    @Test
    public void losingTheConnectionIsToldToTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network, the connectivity broadcast must leave this text as the latest
        // toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.settle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoAndCutButtonsOpenThePickerInTheirMode() throws Exception {
        Activity start = launch();
        // Cut is clicked before photo so the static Utils.cutMode is checked after each click:
        // true after cut, false after photo. Both clicks must open ImagePickerActivity.
        start.findViewById(R.id.start_cut).performClick();
        assertEquals(ImagePickerActivity.class.getName(), nextActivity(start).getComponent().getClassName());
        assertTrue(Utils.cutMode);
        start.findViewById(R.id.start_photo).performClick();
        assertEquals(ImagePickerActivity.class.getName(), nextActivity(start).getComponent().getClassName());
        assertFalse(Utils.cutMode);
    }

    @Test
    public void cameraButtonAsksForTheTempPhotoThenCropsIt() throws Exception {
        Activity start = launch();
        start.findViewById(R.id.start_camera).performClick();
        Intent capture = nextActivity(start);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture request's output URI must end with the file name that PhotoCropActivity
        // declares as TEMP_PHOTO_FILE_NAME.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().endsWith(PhotoCropActivity.TEMP_PHOTO_FILE_NAME));

        // Returning RESULT_OK with an empty intent plays a finished capture. The next started
        // screen must be PhotoCropActivity, with MyUtils.fromCamera set.
        shadowOf(start).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(PhotoCropActivity.class.getName(), nextActivity(start).getComponent().getClassName());
        assertTrue(MyUtils.fromCamera);
    }

    @Test
    public void albumsButtonOpensTheAlbumsOnceTheyAreLoaded() throws Exception {
        Activity start = launch();
        start.findViewById(R.id.start_albums).performClick();
        // The found intent is kept in a one-element array because a lambda can only capture
        // effectively final locals. The assertion needs Device.waitFor to report true before the
        // stored intent's component is checked.
        Intent[] albums = new Intent[1];
        assertTrue(Device.waitFor(() -> (albums[0] = nextActivity(start)) != null));
        assertEquals(DisplayPhotoActivity.class.getName(), albums[0].getComponent().getClassName());
    }
}
