/*
 * Fills a grid from a list of image paths or URLs, each cell a square half the screen width wide,
 * loaded through Glide with mask_3 as placeholder and error image. Entries starting with "http"
 * also show a download icon over the image. Every position is its own view type, so a recycled
 * view only comes back for the position it was built for and is returned unchanged.
 */
package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
    String applicationname;
    Context context;
    int extraHeight;
    int extraIndex;
    int extraWidth;
    int height;
    LayoutInflater inflater;
    File[] listFile;
    ArrayList<String> list;
    FrameLayout.LayoutParams params;
    LinearLayout.LayoutParams paramss;
    final int THUMBSIZE = 128;
    int width;

    static class ViewHolder {
        ImageView download_icon;
        ImageView imageview;

        ViewHolder() {
        }
    }

    public CustomAdapter(Context con, ArrayList<String> files) {
        this.inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = con;
        this.list = files;
        // Example: on a 1080 px wide screen each cell is 540 × 540 px.
        this.width = con.getResources().getDisplayMetrics().widthPixels / 2;
        this.height = this.width;
        this.params = new FrameLayout.LayoutParams(this.width, this.width);
        this.paramss = new LinearLayout.LayoutParams(this.width, this.width);
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return position;
    }

    /**
     * One type per item, for example 10 types for 10 entries; an empty list falls back to the
     * BaseAdapter default so the count stays at least 1.
     */
    public int getViewTypeCount() {
        if (getCount() > 0) {
            return getCount();
        }
        return super.getViewTypeCount();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (vi == null) {
            ViewHolder holder = new ViewHolder();

            vi = this.inflater.inflate(R.layout.row_item, null);

            holder.imageview = (ImageView) vi.findViewById(R.id.grid_item);
            holder.download_icon = (ImageView) vi.findViewById(R.id.iv_download);
            // Both views get the same square params, so the download icon covers the whole cell.
            holder.imageview.setLayoutParams(this.params);
            holder.download_icon.setLayoutParams(this.params);

            holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.download_icon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each entry must be at least 4 characters long, or substring throws
            // StringIndexOutOfBoundsException.
            // Entries starting with "http" show the download badge over the thumbnail.
            if (this.list.get(position).substring(0, 4).equals("http")) {
                holder.download_icon.setVisibility(View.VISIBLE);
            }
            if (this.list.size() != 0 && position < this.list.size()) {
                // Glide loads local paths and http URLs alike from the same string.
                Glide.with(this.context)
                        .load(this.list.get(position)).placeholder(R.drawable.mask_3)
                        .error(R.drawable.mask_3).into(holder.imageview);
            }

            vi.setTag(holder);
            return vi;
        }

        // A recycled view here was built for this same position, so it already shows the right
        // image and needs no rebinding.
        ViewHolder holder = (ViewHolder) vi.getTag();
        return vi;
    }
}
