package spring.medial.controler;

/**
 * Runs work on the main thread through the application's handler.
 */
public class AndroidUtilites {

    public static void runOnUIThread(Runnable runnable) {
        ApplicationLoader.applicationHandler.post(runnable);
    }
}
