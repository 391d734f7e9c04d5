package com.tech.editor.photoframe.garden;

import android.app.Activity;

/* Placeholder so the app builds; its issue writes the real one. */
public class NewShareActivity extends Activity {
}
