package com.stickerview_add;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tech.editor.photoframe.garden.Customadapter11;
import com.tech.editor.photoframe.garden.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sticker picker: a grid of the thumbnails in assets/sticker11. A tap stores the sticker's
 * file name in stickerUtil.stickerName for Garden_Editor, which reads the full size one from assets/sticker,
 * and returns RESULT_OK.
 */
public class FlowerViewAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_view);
        final ArrayList<String> stickers = new ArrayList<>();
        try {
            stickers.addAll(Arrays.asList(getAssets().list("sticker11")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = (GridView) findViewById(R.id.stickerGrid);
        grid.setAdapter(new Customadapter11(this, stickers));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerUtil.stickerName = stickers.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
