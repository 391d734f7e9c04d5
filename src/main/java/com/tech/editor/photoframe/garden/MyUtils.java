package com.tech.editor.photoframe.garden;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Static state handed between the photo screens; values last as long as the process.
 */
public class MyUtils {
    /** Folder under external storage that saved pictures go to. */
    public static String savefolder = "GardenPhotoFrame";
    /** The cropped photo the editor shows. */
    public static Bitmap realBitmap;
    public static Bitmap realCameraBitmap;
    /** True when PhotoCropActivity is to read the camera's temp file rather than MyUtils.uri. */
    public static boolean fromCamera;
    public static ArrayList<Uri> uri = new ArrayList<>();
    public static Typeface tf;
    /** Photos counted by the last album load. */
    public static int AllP;
    public static int w, h;
    /** The album picked on the albums screen. */
    public static int imagePo;
    public static String bucketName;
    public static int totalimg;
    public static String imgPath;
}
