/*
 * Shows the device's media albums as a one-column list with a back button and hands the chosen
 * album to FolderImageActivity. onCreate sets the title font, configures the ImageLoader singleton
 * and then builds the list, whose adapter receives that loader. selectAlbumData records the choice
 * in static MyUtils fields before opening the folder view.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tech.adapter.view.AlbumListAdapter;
import com.tech.android.view.GridRecyclerView;

import spring.medial.controler.ApplicationLoader;
import spring.medial.controler.MediaGalleryController;

public class DisplayPhotoActivity extends Activity {

	static int index;
	ImageLoader imageLoader;

	TextView t1;
	ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_displayphoto);

		backImage = (ImageView) findViewById(R.id.backImage);
		t1 = (TextView) findViewById(R.id.textView1);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"googlesansregular.ttf");

		t1.setTypeface(tf);

		// Must run before initRecyclerViewAlbum, because the adapter is given the imageLoader
		// field, which stays null until this call.
		initImageLoader();

		initRecyclerViewAlbum();

		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initRecyclerViewAlbum() {

		GridRecyclerView gridRecyclerViewVideo = (GridRecyclerView) findViewById(R.id.recycler_album);
		gridRecyclerViewVideo.setVisibility(View.VISIBLE);

		// A span count of 1 makes the grid a single column.
		gridRecyclerViewVideo.setLayoutManager(new GridLayoutManager(
				ApplicationLoader.applicationContext, 1));
		AlbumListAdapter albumListAdapterVideo = new AlbumListAdapter(
				DisplayPhotoActivity.this, imageLoader);
		gridRecyclerViewVideo.setAdapter(albumListAdapterVideo);

		// Rows come from the static list MediaGalleryController.videoAlbumsSorted, which is read
		// once when the screen is built.
		albumListAdapterVideo
				.addAll(MediaGalleryController.videoAlbumsSorted);
	}

	/**
	 * Stores the album's position, bucket name, photo count and cover path in MyUtils, then opens
	 * FolderImageActivity and finishes, so going back from there does not return to this list.
	 */
	public void selectAlbumData(int position, String bucketName, int photoCount,
			String coverPath) {
		Intent intent = new Intent(DisplayPhotoActivity.this,
				FolderImageActivity.class);
		MyUtils.imagePo = position;
		MyUtils.bucketName = bucketName;
		MyUtils.totalimg = photoCount;
		MyUtils.imgPath = coverPath;
		startActivity(intent);
		finish();
	}

	/**
	 * A weak-reference memory cache, RGB_565 bitmaps and a 400 ms fade-in become the defaults for
	 * every display call made through this singleton.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	@Override
	public void onBackPressed() {
		finish();

	}

}
