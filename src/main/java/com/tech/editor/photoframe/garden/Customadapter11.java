package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

public class Customadapter11 extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> extraItems = new ArrayList<>();

    final int THUMBSIZE = 110;
    File listFile[];
    String applicationname;

    /**
     * Keeps only the context; items stays empty, so getCount returns 0.
     */
    public Customadapter11(Context context) {
        this.context = context;

    }

    public Customadapter11(Context mainActivity,
                           ArrayList<String> splitarr) {
        this.context = mainActivity;
        this.items = splitarr;
        // Runs before any getView call, because displayImage needs an initialized ImageLoader.
        initImageLoader(context);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the view's tag is reused, which avoids repeating findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_image, null);

            viewHolder.imageview = (ImageView) view
                    .findViewById(R.id.grid_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }


        ImageLoader.getInstance().displayImage("assets://sticker11/"+items.get(position), viewHolder.imageview);

        return view;
    }

    class ViewHolder {
        ImageView imageview;

    }

    /**
     * Configures the ImageLoader singleton: LIFO task order serves the most recently requested
     * images first, disk cache files get MD5-hashed names, and only one size of each image is kept
     * in memory.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()

                .cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(android.R.drawable.stat_sys_download).showImageForEmptyUri(android.R.drawable.ic_dialog_alert).showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).

                threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(null).build();
        ImageLoader.getInstance().init(configuration);

    }

}
