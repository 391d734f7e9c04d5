package com.Utility;

/**
 * Where the photo being cropped came from.
 */
public class ImageUtill {
    public static boolean isFromGallery;
}
