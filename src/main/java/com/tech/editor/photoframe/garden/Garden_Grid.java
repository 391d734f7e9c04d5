package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.adapter.FrameModel;
import com.adapter.Fram_Adpter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The grid of the bundled frames in the Frames asset folder. A tap hands the frame's path back to
 * the editor in the "position" extra.
 */
public class Garden_Grid extends Activity {
    ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_grid);

        try {
            String[] names = getAssets().list("Frames");
            for (int i = 0; i < names.length; i++) {
                frameList.add(new FrameModel("assets://Frames/" + names[i], true));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        GridView gridView = (GridView) findViewById(R.id.frame_gridview);
        gridView.setAdapter(new Fram_Adpter(this, frameList, imageLoader));
    }

    /**
     * The editor takes the name after the last '/' and opens it under Frames/.
     */
    public void itemClickOnGrid(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", frameList.get(position).FramePath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
