/*
 * Shows one grid cell per image folder, from a map of folder name to that folder's image URIs. The
 * constructor copies the map's keys into a sorted list, so position i always means the i-th name
 * in that order, and getItem and getView look the folder up in the map through that list. Each
 * cell shows the folder name, a Glide thumbnail of the folder's first URI, and how many URIs the
 * folder holds.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tech.editor.photoframe.garden.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GalleryFolderAdapter extends BaseAdapter {

    private Context mContext;
    HashMap<String, List<Uri>> hashMap = null;
    List<String> foldersName = null;

    public GalleryFolderAdapter(Context c, HashMap<String, List<Uri>> folderImages) {
        mContext = c;
        hashMap = folderImages;
        // Keys are copied once, so folders added to the map later are not shown; the map must not
        // be null, since keySet is called on it directly.
        foldersName = new ArrayList<>(hashMap.keySet());

        // Natural String order is case-sensitive, so a folder named "Zoo" sorts before one named
        // "apple".
        Collections.sort(foldersName);
    }

    @Override
    public int getCount() {
        return foldersName.size();
    }

    @Override
    public Object getItem(int i) {
        return hashMap.get(foldersName.get(i));
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View grid;

        // A new cell is built only when no recycled view is offered; its child views are looked up
        // once and kept in the tag so later binds skip findViewById.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.image_grid_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) grid.findViewById(R.id.grid_image);
            viewHolder.txtView = (TextView) grid.findViewById(R.id.grid_text);
            viewHolder.txtCount = (TextView) grid.findViewById(R.id.grid_text_count);
            grid.setTag(viewHolder);
        } else {
            grid = view;
        }
        ViewHolder holder = (ViewHolder) grid.getTag();
        String folderName = foldersName.get(position);

        holder.txtView.setText(folderName);

        // The first URI is the cover image, so every folder's list must hold at least one entry or
        // get(0) throws.
        Uri mainImage = hashMap.get(folderName).get(0);
        Glide.with(mContext)
                .load(mainImage.toString())
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.place_holder_gallery)
                .error(R.drawable.no_image)
                .into(holder.imageView);

        holder.txtCount.setText(String.valueOf(hashMap.get(folderName).size()));

        return grid;
    }

    public class ViewHolder {
        ImageView imageView;
        TextView txtView, txtCount;
    }
}
