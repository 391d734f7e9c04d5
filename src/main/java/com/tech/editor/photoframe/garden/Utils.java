package com.tech.editor.photoframe.garden;

import android.graphics.Bitmap;

/**
 * Static flags and bitmaps shared by the picker, crop, cut, frame and editor screens.
 */
public class Utils {
    /** Picker mode: false leads to CropActivity, true to CutActivity. */
    public static boolean cutMode;
    /** Set when the editor asked for a new photo, so CropActivity returns a result. */
    public static boolean returnToEditor;
    /** Set once a cut trace is closed. */
    public static boolean cutPathClosed;
    public static boolean frame, blend;
    /** The frame category tapped last, and whether it is the offline one. */
    public static String online = "Offline";
    public static boolean offline = true;
    /** The editor canvas captured for saving. */
    public static Bitmap b;
    public static Bitmap realBitmap, tmpBitmap, cutBitmap;
}
