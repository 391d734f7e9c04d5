/*
 * Supplies one view per string in list, each an image that Glide loads from that string, with the
 * download icon shown for entries starting with http.
 */
package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class QuoteAdapter extends BaseAdapter {
    Context context;
    Typeface fontstyle;
    private LayoutInflater infalter;
    ArrayList<String> list = new ArrayList();
    SharedPreferences.Editor edit;
    SharedPreferences prefs;

    /**
     * Leaves list empty and context and infalter unset, so getCount returns 0.
     */
    public QuoteAdapter(Context context) {
    }

    static class ViewHolder {
        protected ImageView download_icon;
        protected ImageView frameimage;

        ViewHolder() {
        }
    }

    public QuoteAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.list = arrayList;
        this.fontstyle = Typeface.createFromAsset(context.getAssets(), "googlesansregular.ttf");
        this.infalter = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Every position is its own view type, so a recycled view only returns to the position that
     * created it. This is why the download icon is never reset to hidden. An empty list still
     * counts one type, the least a list view takes.
     */
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    public int getCount() {
        return this.list.size();
    }

    public String getItem(int i) {
        return this.list.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public int getItemViewType(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.infalter.inflate(R.layout.quote_item_view, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.frameimage = (ImageView) view.findViewById(R.id.grid_item);
            viewHolder.download_icon = (ImageView) view.findViewById(R.id.iv_download);
            view.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        // substring(0, 4) needs each entry to be at least four characters long; the case-sensitive
        // match covers both http and https addresses.
        if (this.list.get(position).substring(0, 4).equals("http")) {
            holder.download_icon.setVisibility(View.VISIBLE);
        }
        // DiskCacheStrategy.NONE keeps Glide from writing this image to its disk cache, and
        // dontTransform skips the scaling Glide would otherwise apply from the ImageView's scale
        // type.
        Glide.with( this.context ).load( this.list.get( position ) ).diskCacheStrategy( DiskCacheStrategy.NONE).dontTransform().into(holder.frameimage);

        return view;
    }
}
