/*
 * Builds a header and a three-column grid in onCreate. The header uses the name, count and cover
 * path copied into MyUtils, while the grid reads the photo list itself, so the two agree only
 * while imagePo still indexes the same album in videoAlbumsSorted. The loader is fetched here, not
 * initialised.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import spring.medial.controler.MediaGalleryController;

/**
 * Shows the album picked on the albums screen: the one DisplayPhotoActivity.selectAlbumData stored
 * in MyUtils, at index MyUtils.imagePo of MediaGalleryController.videoAlbumsSorted, its photos in
 * a grid. The images come through the loader that DisplayPhotoActivity set up.
 */
public class FolderImageActivity extends Activity {

    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_image);
        imageLoader = ImageLoader.getInstance();

        ((TextView) findViewById(R.id.folder_name)).setText(MyUtils.bucketName);
        ((TextView) findViewById(R.id.folder_count)).setText(String.valueOf(MyUtils.totalimg));
        imageLoader.displayImage("file://" + MyUtils.imgPath, (ImageView) findViewById(R.id.folder_cover));

        RecyclerView grid = (RecyclerView) findViewById(R.id.folder_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter keeps a reference to the album's own list, so it shows that list as it
        // stands.
        grid.setAdapter(new PhotoAdapter(MediaGalleryController.videoAlbumsSorted.get(MyUtils.imagePo).photos));
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<MediaGalleryController.PhotoEntry> photos;

        PhotoAdapter(ArrayList<MediaGalleryController.PhotoEntry> photos) {
            this.photos = photos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_image_item, parent, false);
            // An anonymous ViewHolder is enough here because binding looks up the image view by id
            // each time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView photo = (ImageView) holder.itemView.findViewById(R.id.folder_photo);
            imageLoader.displayImage("file://" + photos.get(position).path, photo);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
