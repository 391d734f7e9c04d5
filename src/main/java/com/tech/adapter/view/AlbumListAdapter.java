package com.tech.adapter.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import spring.medial.controler.MediaGalleryController;

/* Placeholder so the app builds; its issue writes the real one. */
public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<MediaGalleryController.AlbumEntry> albums = new ArrayList<>();

    public AlbumListAdapter(Activity activity, ImageLoader imageLoader) {
    }

    public void addAll(ArrayList<MediaGalleryController.AlbumEntry> entries) {
        albums.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
