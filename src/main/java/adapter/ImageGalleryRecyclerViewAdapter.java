/*
 * Binds a list of image URIs to square thumbnail cells in a RecyclerView on the image picker
 * screen. For each position it asks the picker activity whether that URI is selected, and marks
 * selected cells with an overlay drawable. A thumbnail is loaded with Glide only when the URI the
 * cell last showed differs from the one being bound. A tap on a thumbnail is passed, as the cell's
 * layout position, to the listener set through setListner.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tech.editor.photoframe.garden.R;

import customgallery.ImagePickerActivity;

import java.util.List;

public class ImageGalleryRecyclerViewAdapter extends RecyclerView.Adapter<ImageGalleryRecyclerViewAdapter.ViewHolder> {
    ImagePickerActivity activity;
    List<Uri> images;
    LayoutInflater inflater;
    Context context;
    /**
     * Must be set through setListner before any thumbnail is tapped, because the click handler
     * calls it with no null check.
     */
    public OnItemClickListener listener;

    public ImageGalleryRecyclerViewAdapter(ImagePickerActivity activity, Context context, List<Uri> images) {
        this.activity = activity;
        this.context = context;
        this.images = images;

        inflater = LayoutInflater.from(this.context);

    }

    public void setListner(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.picker_grid_item_gallery_thumbnail, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Uri uri = images.get(position);
        // The cast needs the context passed in to be the ImagePickerActivity itself, since
        // selection state is kept there and not in this adapter.
        boolean isSelected = ((ImagePickerActivity) context).containsImage(uri);
        if (holder.root instanceof FrameLayout) {
            if (isSelected && !activity.isFinishing()) {
                activity.next();
            }
            // A selected cell shows the overlay; clearing it otherwise stops a recycled cell from
            // keeping an earlier item's overlay.
            holder.root.setForeground(isSelected ? context.getDrawable(R.drawable.picker_selected) : null);
        }

        // Remembering the URI per holder skips a new Glide request when a cell is rebound to the
        // same image, for example after its selection changes; a recycled cell that showed another
        // URI always reloads.
        if (holder.uri == null || !holder.uri.equals(uri)) {
            Glide.with(context)
                    .load(uri.toString())
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.place_holder_gallery)
                    .error(R.drawable.no_image)
                    .into(holder.mThumbnail);
            holder.uri = uri;
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomSquareFrameLayout root;
        ImageView mThumbnail;
        TextView txt_Size;
        /**
         * URI of the image currently loaded into this cell; null until the cell is first bound.
         */
        Uri uri;

        public ViewHolder(View view) {
            super(view);
            root = (CustomSquareFrameLayout) view.findViewById(R.id.root);
            mThumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);
            txt_Size = (TextView) view.findViewById(R.id.txt_Size);

            mThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the cell's current layout position rather than the position it was
                    // bound with.
                    listener.onImageClick(getLayoutPosition());
                }
            });

        }
    }


    public interface OnItemClickListener {
        void onImageClick(int pos);
    }
}
