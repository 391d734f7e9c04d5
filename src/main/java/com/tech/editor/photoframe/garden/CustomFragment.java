/*
 * Builds one page of a frame picker by merging frames already saved under the app's external data
 * folder with the page's remote list, adding ad markers, and showing the result in a two-column
 * grid. onCreateView reads the page index and lists the local thumb folder, which also fills
 * mainData. It then fills thumbPaths and framePaths from the same sources in the same order, and
 * expands thumbPaths into Mainfinal for the adapter. The inner adapter turns each "native" marker
 * into an ad row and every other entry into an image tile. A tap maps the tile's path back through
 * thumbPaths to framePaths and passes the frame to QuotesActivity.setDefaultPhoto.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tech.editor.photoframe.garden.newnativeads.NativeHelp;

import java.io.File;
import java.util.ArrayList;

/**
 * One page of frame thumbnails in a two-column grid. The "value" argument is the page index. It
 * picks both the folder number and the entry of HindiUtils.categoryThumbs.
 */
public class CustomFragment extends Fragment {
    RecyclerView frame_grid;

    GridLayoutManager gridmanager;
    /**
     * Paths shown as tiles, in display order and without ad markers; the click handler finds a
     * tile's index here.
     */
    ArrayList<String> thumbPaths = new ArrayList<String>();
    /**
     * Frame paths read at the same index as thumbPaths, so entry i here is taken as the frame for
     * tile i there; both lists must be filled from the same sources in the same order.
     */
    ArrayList<String> framePaths = new ArrayList<String>();
    LinearLayoutManager linearLayoutManager;
    RecyclerGallaryAlbumAdapter adapter;
    ListView quotesList;
    /**
     * Bare file names of this page's local thumbs, used to drop categoryThumbs entries that are
     * already stored locally.
     */
    ArrayList<String> mainData = new ArrayList<>();
    ArrayList<String> MainFrame = new ArrayList<>();
    /**
     * thumbPaths with "native" markers spliced in; the adapter holds this very list as its items.
     */
    ArrayList<String> Mainfinal = new ArrayList<>();
    /**
     * Page index from the "value" argument; it stays 0 until onCreateView reads it.
     */
    int pos = 0;

    /**
     * Lists the thumb folder for the current page. The folder number is pos + 1, so page 0 reads
     * ".../thumb/1". It also records each bare file name in mainData, which later filters the categoryThumbs
     * entries. The list is empty when the folder is missing, because listFiles then returns null.
     */
    private ArrayList<String> getAppdataFilepath() {
        ArrayList<String> appdatafilepath = new ArrayList<>();
        int folder = pos + 1;

        String   path = Environment.getExternalStorageDirectory()+"/Android/data/"+getActivity().getPackageName()+"/thumb/"+folder;
        File   directory = new File(path);
        File[]   files = directory.listFiles();
        if(files!=null) {
            for (int i = 0; i < files.length; i++) {
                // Only appended here, never reset; onCreateView clears mainData before the call so
                // names from an earlier view do not linger.
                mainData.add(files[i].getName());
                appdatafilepath.add(path+"/"+files[i].getName());
                // Index i is valid because each pass adds exactly one entry to appdatafilepath.
                Log.e("app data valu:", appdatafilepath.get(i) + "");

            }

        }


        return appdatafilepath;
    }

    /**
     * Same walk over the frame folder, but mainData is left alone. These frame paths, not the
     * thumb paths, go into framePaths, which the click handler reads.
     */
    private ArrayList<String> getAppdataFramepath() {
        ArrayList<String> appdatafilepath = new ArrayList<>();
        int folder = pos + 1;


        String   path = Environment.getExternalStorageDirectory()+"/Android/data/"+getActivity().getPackageName()+"/frame/"+folder;
        File   directory = new File(path);
        File[]   files = directory.listFiles();
        if(files!=null) {
            for (int i = 0; i < files.length; i++) {
                appdatafilepath.add(path+"/"+files[i].getName());
                Log.e("app data valu:", appdatafilepath.get(i) + "");

            }

        }
        return appdatafilepath;
    }


    /**
     * Only value goes into the arguments; text is neither stored nor read.
     */
    public static CustomFragment newInstance(String text, int value) {
        CustomFragment f = new CustomFragment();
        Bundle b = new Bundle();
        b.putInt("value", value);

        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cust_fragment, container, false);
        // Read first, because both folder walks derive their folder number from pos.
        pos = getArguments().getInt("value");
        // The HindiUtils lists are static and the other lists are fields, so all of them are
        // cleared here; otherwise recreating the view would append a second copy of every path.
        HindiUtils.AppDataFilepathlist.clear();
        HindiUtils.AllData.clear();
        thumbPaths.clear();
        mainData.clear();
        framePaths.clear();
        Mainfinal.clear();

        // Must run before the categoryThumbs loops, because it fills mainData, which decides which categoryThumbs entries
        // are skipped.
        HindiUtils.AppDataFilepathlist = getAppdataFilepath();
        // After the clear above, AllData holds only this page's local thumb paths.
        HindiUtils.AllData.addAll(HindiUtils.AppDataFilepathlist);
        frame_grid = (RecyclerView) v.findViewById(R.id.framegrid);
        // Two columns; the adapter sizes each tile to half the screen width to match.
        gridmanager = new GridLayoutManager(getActivity(), 2);
        frame_grid.setLayoutManager(gridmanager);

        for (int i = 0; i < HindiUtils.categoryThumbs.get(pos).size(); i++) {
        }
        // Only page 0 starts both lists with HindiUtils.gridArray, so those entries come first and
        // are never filtered by mainData.
        if (pos == 0) {
            thumbPaths.addAll(HindiUtils.gridArray);
            framePaths.addAll(HindiUtils.gridArray);
            // Frame folder paths take the same slots in framePaths that the local thumb paths take
            // in thumbPaths.
            framePaths.addAll(getAppdataFramepath());
            thumbPaths.addAll(HindiUtils.AppDataFilepathlist);
            // A categoryThumbs entry is skipped when a local thumb with the same file name exists, so a
            // downloaded item is not listed twice. thumbPaths gets thumb paths and framePaths
            // gets frame paths, and both get the same categoryThumbs entries.
            for (int i = 0; i < HindiUtils.categoryThumbs.get(pos).size(); i++) {
                String name = new File(HindiUtils.categoryThumbs.get(pos).get(i)).getName();
                if (!mainData.contains(name)) {


                    thumbPaths.add(HindiUtils.categoryThumbs.get(pos).get(i));
                    framePaths.add(HindiUtils.categoryThumbs.get(pos).get(i));
                }

            }

            // When online, a native ad slot is inserted before every sixth item (except the first)
            for (int i = 0; i < thumbPaths.size(); i++) {
                // Connectivity is checked per item. Example: 13 items online give items 0-5,
                // "native", 6-11, "native", 12, so 15 entries. Offline, Mainfinal equals
                // thumbPaths.
                if (isNetworkAvailable()) {
                    if (i % 6 == 0) {
                        if (i == 0) {
                            Mainfinal.add(thumbPaths.get(i));
                        } else {
                            Mainfinal.add("native");
                            Mainfinal.add(thumbPaths.get(i));

                        }
                    } else {
                        Mainfinal.add(thumbPaths.get(i));

                    }


                } else {
                    Mainfinal.add(thumbPaths.get(i));

                }


            }

            // The adapter keeps a reference to Mainfinal itself, because its constructor assigns
            // the list directly.
            adapter = new RecyclerGallaryAlbumAdapter(getActivity(), Mainfinal, getActivity());
            frame_grid.setAdapter(adapter);
        } else {


            // Other pages skip gridArray, start with the local files and then add the page's
            // categoryThumbs entries the same way as page 0.
            framePaths.addAll(getAppdataFramepath());
            thumbPaths.addAll(HindiUtils.AppDataFilepathlist);
            for (int i = 0; i < HindiUtils.categoryThumbs.get(pos).size(); i++) {
                String name = new File(HindiUtils.categoryThumbs.get(pos).get(i)).getName();
                if (!mainData.contains(name)) {


                    thumbPaths.add(HindiUtils.categoryThumbs.get(pos).get(i));
                    framePaths.add(HindiUtils.categoryThumbs.get(pos).get(i));
                }

            }

            // Same ad spacing as page 0: while online, a "native" marker goes before index 6, 12,
            // 18 and so on.
            for (int i = 0; i < thumbPaths.size(); i++) {
                if (isNetworkAvailable()) {
                    if (i % 6 == 0) {
                        if (i == 0) {
                            Mainfinal.add(thumbPaths.get(i));
                        } else {
                            Mainfinal.add("native");
                            Mainfinal.add(thumbPaths.get(i));

                        }
                    } else {
                        Mainfinal.add(thumbPaths.get(i));

                    }


                } else {
                    Mainfinal.add(thumbPaths.get(i));

                }


            }


            adapter = new RecyclerGallaryAlbumAdapter(getActivity(), Mainfinal, getActivity());
            frame_grid.setAdapter(adapter);

        }


        return v;
    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo, as
     * with no network, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Adapter over Mainfinal: a "native" entry becomes an ad row (type 1) and any other entry
     * becomes an image tile (type 0), loaded from a local path or a URL.
     */
    public class RecyclerGallaryAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context ctx;
        LayoutInflater inflater;
        int width, height;
        ArrayList<String> items = new ArrayList<>();
        int h, w;
        FrameLayout.LayoutParams params;
        LinearLayout.LayoutParams paramss;
        Activity activity;

        public RecyclerGallaryAlbumAdapter(Context conext, ArrayList<String> categories, Activity activity) {

            this.ctx = conext;
            this.items = categories;

            this.activity = activity;

            inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Half the screen width in pixels, matching the two grid columns; a 1080-pixel-wide
            // screen gives 540.
            width = height = getResources().getDisplayMetrics().widthPixels / 2;
            params = new FrameLayout.LayoutParams(width, width);
            paramss = new LinearLayout.LayoutParams(width, width);


        }

        /**
         * Compares by string value, so an entry must be exactly "native" to become an ad row.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position).equals("native")) {
                Log.e("reutn of getviewtype", "naticvetrue");
                return 1;
            } else {
                Log.e("reutn of getviewtypeee2", "image");
                return 0;

            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Starts Mobile Ads initialization each time a holder is created, before any ad row is
            // bound; the completion callback does nothing.
            MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // Covers both values that getItemViewType returns, so the default branch is not
            // reached by those types.
            switch (viewType) {

                case 0:
                    View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_view, parent, false);
                    Log.e("reutn of view", "imahe");
                    return new ViewHolderrrronline(view0);
                case 1:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adextra, parent, false);
                    Log.e("reutn of view2222", "native");

                    return new Nativeadviewhodleronline(view);

                default:
                    return null;

            }


        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            // Ad rows hand their container view to NativeHelp, which loads an ad into it on every
            // bind.
            if (items.get(position).equals("native")) {

                NativeHelp nativeHelp=new NativeHelp();
                ViewGroup main=  holder.itemView.findViewById(R.id.Admob_Native_Frame_two);
                nativeHelp.shownativeads(getActivity(),main);
            } else {
                // Entries starting with "http" come from categoryThumbs and are not on the device
                // yet, so the download badge shows, while local file paths hide it. Both branches
                // set the badge because recycled holders keep their last visibility.
                if (items.get(position).substring(0, 4).equals("http")) {
                    ((ViewHolderrrronline) holder).download_icon.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderrrronline) holder).download_icon.setVisibility(View.GONE);
                }


                // Glide skips its disk cache and any transformation, so each bind reloads the
                // image as stored.
                Glide.with(ctx).load(items.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform()
                        .into(((ViewHolderrrronline) holder).frameimage);
                ((ViewHolderrrronline) holder).frameimage.setOnClickListener(new View.OnClickListener() {
                    // Passes the 1-based page number and the framePaths entry of the item at this
                    // adapter position; ad rows shift the positions, so it is found in thumbPaths.
                    @Override
                    public void onClick(View v) {
                        ((QuotesActivity) getActivity()).setDefaultPhoto(pos + 1, framePaths.get(thumbPaths.indexOf(items.get(position))));

                    }
                });

            }


        }

        /**
         * Image tile holder: grid_item shows the thumbnail and iv_download is the badge toggled in
         * onBindViewHolder.
         */
        class ViewHolderrrronline extends RecyclerView.ViewHolder {


            ImageView frameimage, download_icon;
            FrameLayout mainframe;

            public ViewHolderrrronline(View itemView) {
                super(itemView);
                frameimage = (ImageView) itemView.findViewById(R.id.grid_item);
                download_icon = (ImageView) itemView.findViewById(R.id.iv_download);

            }

        }


        /**
         * Ad row holder; binding reaches the ad container through itemView.
         */
        class Nativeadviewhodleronline extends RecyclerView.ViewHolder {
            ImageView nativeAdIcon;
            TextView nativeAdTitle, nativeAdCallToAction;
            LinearLayout linmain, adChoicesContainer;
            FrameLayout f1;

            public Nativeadviewhodleronline(View itemView) {
                super(itemView);


            }

        }
    }

}
