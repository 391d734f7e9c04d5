package com.stickerview_add;

import android.app.Activity;

/* Placeholder so the app builds; its issue writes the real one. */
public class FlowerViewAct extends Activity {
}
