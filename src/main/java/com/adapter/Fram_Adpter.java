/*
 * Fills a grid of square frame thumbnails from a list of FrameModel paths, loading each image
 * through the Universal Image Loader instance passed in. Each cell is one third of the screen
 * width, both wide and tall. Tapping a cell tells the hosting Garden_Grid which position was
 * chosen and increments the shared Utils.addcount. notifyData replaces the whole list and asks the
 * grid to redraw.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utility.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.tech.editor.photoframe.garden.Garden_Grid;
import com.tech.editor.photoframe.garden.R;

import java.util.ArrayList;

public class Fram_Adpter extends BaseAdapter {
	private LayoutInflater mInflater;
	int height,width;
	private Context mContext;
	ImageLoader imgLoader;
 
	/**
	 * The adapter's own copy of the entries; later changes to the caller's list appear only after
	 * notifyData is called.
	 */
	ArrayList<FrameModel> photoartList = new ArrayList<FrameModel>();
 
	public Fram_Adpter(Context context, ArrayList<FrameModel> imageList,ImageLoader imgLoader) {
		mInflater = LayoutInflater.from(context);
		photoartList.addAll(imageList);
		mContext=context;
		// Integer division: a 1080-pixel-wide screen gives 360-pixel square cells, so three fit in
		// a row.
		width=context.getResources().getDisplayMetrics().widthPixels/3;
		height = width;
		this.imgLoader=imgLoader;
	}

	@Override
	public int getCount() {
		return photoartList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout file's own size is not applied; the square
			// size is set explicitly on the next line instead.
			convertView = mInflater.inflate(R.layout.img_raw, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			holder = new ViewHolder();
			holder.ico = (ImageView) convertView.findViewById(R.id.custom_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.ico.setAdjustViewBounds(true);
		holder.ico.setScaleType(ImageView.ScaleType.FIT_XY);

		// Options are rebuilt on every bind. Images are cached in memory and on disk, decoded at a
		// power-of-two sample size in RGB_565, then scaled to exactly 150 by 150 pixels whatever
		// their aspect ratio.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.trans)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				 .postProcessor(new BitmapProcessor() {
		                @Override
		                public Bitmap process(Bitmap bmp) {
		                    return Bitmap.createScaledBitmap(bmp, 150, 150, false);
		                }
		            })
				.displayer(new SimpleBitmapDisplayer()).build();

		imgLoader.displayImage(photoartList.get(position).FramePath, holder.ico, options);
		
		// The listener is set again on each bind so a recycled cell reports its new position; the
		// context must be a Garden_Grid or the cast throws.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Garden_Grid)mContext).itemClickOnGrid(position);
				Utils.addcount++;
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView titletxt;
		ImageView ico;
	}

	public void notifyData(ArrayList<FrameModel> myModelArrayList) {
		photoartList.clear();
		photoartList.addAll(myModelArrayList);
		notifyDataSetChanged();
	}

}
