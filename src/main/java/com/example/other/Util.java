package com.example.other;

import android.widget.ImageView;

/**
 * The views of the latest emoji panel that the editor reaches directly: the colour map, which it
 * samples on touch, and the emoji grid, which it hides while the colour map is in use.
 */
public class Util {
    public static ImageView color_img;
    public static EmojiconGridView gridview;
}
