package com.tech.editor.photoframe.garden;

import androidx.fragment.app.Fragment;

/* Placeholder so the app builds; its issue writes the real one. */
public class CustomFragment11 extends Fragment {
    public CustomFragment11(int position) {
    }

    public void update() {
    }
}
