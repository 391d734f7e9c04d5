/*
 * Backs the album list: entries appended through addAll are kept in one list that both binding and
 * the click listener index by adapter position, so a row shows and hands over the same album. Each
 * bound row loads its cover from a local file path through the shared ImageLoader. A tap passes
 * the album's position, name, photo count and cover path to the owning DisplayPhotoActivity.
 */
package com.tech.adapter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tech.editor.photoframe.garden.DisplayPhotoActivity;
import com.tech.editor.photoframe.garden.R;

import java.util.ArrayList;

import spring.medial.controler.MediaGalleryController;

/**
 * One row per album: its cover photo, name and photo count. A tap hands the album to
 * DisplayPhotoActivity.selectAlbumData.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {
    /**
     * Only grows: addAll appends and nothing here removes, so calling addAll twice with the same
     * entries lists them twice.
     */
    private final ArrayList<MediaGalleryController.AlbumEntry> albums = new ArrayList<>();
    DisplayPhotoActivity activity;
    ImageLoader imageLoader;

    public AlbumListAdapter(DisplayPhotoActivity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void addAll(ArrayList<MediaGalleryController.AlbumEntry> entries) {
        albums.addAll(entries);
        // Every row is redrawn, since the appended range is not reported separately.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaGalleryController.AlbumEntry album = albums.get(position);
        holder.name.setText(album.bucketName);
        // The count is the size of the album's photo list, e.g. an album of 12 photos shows "12".
        holder.count.setText(String.valueOf(album.photos.size()));
        imageLoader.displayImage("file://" + album.coverPhoto.path, holder.cover);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name, count;

        public ViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.album_cover);
            name = (TextView) view.findViewById(R.id.album_name);
            count = (TextView) view.findViewById(R.id.album_count);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so the album
                    // matches the row's current place in the list.
                    MediaGalleryController.AlbumEntry album = albums.get(getAdapterPosition());
                    activity.selectAlbumData(getAdapterPosition(), album.bucketName,
                            album.photos.size(), album.coverPhoto.path);
                }
            });
        }
    }
}
