/*
 * Keeps its own copy of the picked image Uris and shows each one as a 64 dp square thumbnail that
 * Glide loads, with a placeholder while it loads and a fallback image if the load fails. Callers
 * replace the whole list through updateItems, which redraws every cell.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tech.editor.photoframe.garden.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of photos picked so far, shown as small square thumbnails.
 */
public class Adapter_SelectedPhoto extends RecyclerView.Adapter<Adapter_SelectedPhoto.ViewHolder> {
    private final Context context;
    private final List<Uri> items = new ArrayList<>();

    public Adapter_SelectedPhoto(Context context) {
        this.context = context;
    }

    /**
     * The Uris are copied into items, so later changes to the caller's list show only after
     * another call. notifyDataSetChanged redraws every cell because no finer change is known.
     */
    public void updateItems(List<Uri> uris) {
        items.clear();
        items.addAll(uris);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 64 dp to pixels; at density 2.0 this gives 128 px, and Math.round takes the
        // nearest whole pixel.
        int size = Math.round(64 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context)
                .load(items.get(position).toString())
                .placeholder(R.drawable.place_holder_gallery)
                .error(R.drawable.no_image)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
