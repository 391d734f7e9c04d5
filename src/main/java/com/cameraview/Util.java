package com.cameraview;

import android.graphics.Bitmap;

/**
 * A captured photo handed to CropActivity when it runs in camera mode.
 */
public class Util {
    public static Bitmap bit;
}
