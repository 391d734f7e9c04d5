package com.example.other;

import android.view.View;
import android.widget.ImageView;

/* Placeholder so the app builds; its issue writes the real one. */
public class Util {
    public static ImageView color_img;
    public static View gridview;
}
