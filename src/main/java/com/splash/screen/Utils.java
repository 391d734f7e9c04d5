package com.splash.screen;

/**
 * The ad unit ids fetched at start.
 */
public class Utils {
    public static String naitve, banner, full, open;
}
