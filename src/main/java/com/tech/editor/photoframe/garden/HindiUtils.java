package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State of the theme frame screens: the theme categories, their thumbs, and the frame picked.
 */
public class HindiUtils {
    public static final String THEME_PREFS = "theme_prefs";
    /** One tab per theme category; Tabid holds each category's folder on the frame server. */
    public static ArrayList<String> TabName = new ArrayList<>(Arrays.asList("Garden", "Flowers", "Nature"));
    public static ArrayList<String> Tabid = new ArrayList<>(Arrays.asList("1", "2", "3"));
    /** The tab shown now. */
    public static int selectedTab;
    /** Bundled thumbs, as asset URLs. */
    public static ArrayList<String> gridArray = new ArrayList<>();
    /** Server thumb URLs, one list per category. */
    public static ArrayList<ArrayList<String>> categoryThumbs = new ArrayList<>();
    public static ArrayList<String> currentThumbs = new ArrayList<>();
    public static ArrayList<String> AppDataFilelistName = new ArrayList<>();
    public static ArrayList<String> AppDataFilepathlist = new ArrayList<>();
    public static ArrayList<String> AllData = new ArrayList<>();
    public static ArrayList<String> ThumbName = new ArrayList<>();
    /** Frame categories of the frame tabs. */
    public static ArrayList<String> CakeName = new ArrayList<>();
    public static List[] arrayList, arrayList11;
    public static String[][] matrix;
    /** The frame picked: a file:///android_asset URL or a downloaded file's path. */
    public static String path;
    public static String SelectedThemeName;

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Empties the app's cache folder. */
    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                file.delete();
            }
        }
    }

    /** Tells that there is no connection; OK closes the theme screen. */
    public static AlertDialog.Builder buildDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Theme frames need a connection. Please connect and try again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
    }

    /** Offers to load the theme screen again when there are no theme tabs. */
    public static AlertDialog.Builder refreshdialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("Nothing to show")
                .setMessage("The theme list is empty.")
                .setCancelable(false)
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.recreate();
                    }
                });
    }

    /** Tells that this theme must be downloaded, which needs a connection. */
    public static AlertDialog.Builder ThemeAvailDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Connect to the internet to download this theme.")
                .setPositiveButton("OK", null);
    }
}
