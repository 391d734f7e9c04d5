/*
 * Lists the bundled thumbnail and frame assets, then fetches a JSON catalogue of frame categories
 * in the background and shows one category's remote thumbnail URLs in a pager under a tab strip.
 * The pager, the tab host and the shared HindiUtils.selectedTab index are kept in step, and
 * selectedTab later picks both the remote folder and the local folder when a frame is downloaded.
 * setDefaultPhoto ends the screen: a remote path goes through DownloadImage, which saves the frame
 * and its thumbnail before returning RESULT_OK, and any other path is put in HindiUtils.path and
 * returned at once. Most state is held in HindiUtils statics, so the order onCreate, fetch, then
 * onPostExecute matters.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onTabSelected does work among the tab callbacks. The other two are left empty, so
 * reselecting a tab does nothing.
 */
public class QuotesActivity extends FragmentActivity implements MaterialTabListener{
    MaterialTabHost tabHost;
    ProgressDialog mProgressDialog;
    TextView headertext;
    MyViewPagerGreen pager;
    Typeface titlestyle;
    /**
     * Static reference to the most recently created instance. It is passed to the HindiUtils
     * dialogs and to the fetch task.
     */
    public static Activity act;
    ImageView back;
    AlertDialog dialog;
    AdRequest adRequest;
    /**
     * Name of the file being downloaded. It is one field shared by every DownloadImage, so it
     * always holds the name from the most recently started download. Both output-file builders and
     * onPostExecute read it.
     */
    String myfilenametpstore;
    MyPagerAdapter adapter;
    String filename1;
    String[] names,themenames;
    ArrayList<String> themeArray=new ArrayList<>();
    public static String[]TabName={"ads"};
    SharedPreferences thprefs;
    SharedPreferences.Editor tedit;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_quotes);

        RelativeLayout adbanner = (RelativeLayout) findViewById(R.id.bannerads);
        // The banner is requested before any other setup, so it loads while the catalogue is
        // fetched.
        AdBanner.getInstance().showBanner(this, adbanner);

        act = this;
        thprefs = getSharedPreferences(HindiUtils.THEME_PREFS, Context.MODE_PRIVATE);
        tedit = thprefs.edit();

        act = QuotesActivity.this;
        tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
        // One tab is added per HindiUtils.TabName entry, in order. Tab position i is later treated
        // as pager page i and as selectedTab i.
        for (int i = 0; i < HindiUtils.TabName.size(); i++) {
            tabHost.addTab(tabHost.newTab()
                    .setText(HindiUtils.TabName.get(i))
                    .setTabListener(this));
        }
        adRequest = new AdRequest.Builder().build();

        // Cleared first so that a second onCreate does not append the asset thumbnails again.
        HindiUtils.gridArray.clear();
        try {
            names = getImage("thumb");

        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int x = 0; x < names.length; x++) {
            HindiUtils.gridArray.add("file:///android_asset/thumb/" + names[x]);
        }

//---------------------- theme frame ------------------------------------

        try {
            themenames = getImage("Frames");

        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int x = 0; x < themenames.length; x++) {
            themeArray.add("file:///android_asset/Frames/" + themenames[x]);
        }


        // Nothing refills this list before the log lines below, so the path log always prints an
        // empty list here.
        HindiUtils.AppDataFilepathlist.clear();

        Log.e("Appdata file name :", "" + HindiUtils.AppDataFilelistName);
        Log.e("Appdata file path :", "" + HindiUtils.AppDataFilepathlist);

        pager = (MyViewPagerGreen) findViewById(R.id.pager);
        pager.setBlockSwipe(false);
        HindiUtils.deleteCache(QuotesActivity.this);

        // The fetch runs only with a network and at least one tab name. With no tab names the
        // refresh dialog is shown instead, and offline the dialog from buildDialog is shown.
        // Neither dialog case sets an adapter on the pager.
        if (HindiUtils.isNetworkAvailable(act)) {
             if (!HindiUtils.TabName.isEmpty()) {
                 new GetQuotesOnlineData(act).execute();
             } else {
                 HindiUtils.refreshdialog(act).show();
             }
        } else {
            HindiUtils.buildDialog(act).show();
        }
    }

    /**
     * AssetManager.list returns bare names, not paths, which is why callers add the asset URI
     * prefix themselves.
     */
    private String[] getImage(String folder) throws IOException {
        AssetManager assetManager = getAssets();
        String[] imageNames = assetManager.list(folder);
        return imageNames;
    }

    /**
     * Lists entries directly under the app's external thumb folder. Thumbnails are saved in
     * per-tab subfolders of thumb, so the names here include those subfolder names as well as any
     * files. listFiles gives null when the folder is missing, and that case yields an empty list.
     */
    private ArrayList<String> getFileNameFromAppdata() {
        ArrayList<String> fileNames = new ArrayList<>();
        String targetPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/thumb";
        File targetDirector = new File(targetPath);
        File[] listfiles = targetDirector.listFiles();

        if (listfiles != null) {
            for (int i = 0; i < listfiles.length; i++) {
                fileNames.add(listfiles[i].getName());
            }
        }
        return fileNames;
    }

    private ArrayList<String> getAppdataFilepath() {
        ArrayList<String> filePaths = new ArrayList<>();

        // This is the per-tab subfolder for the current selectedTab, holding full paths rather than
        // names.
        String targetPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/thumb/" + HindiUtils.Tabid.get(HindiUtils.selectedTab);
        File targetDirector = new File(targetPath);
        // Null when the folder does not exist, which gives an empty list. Example: folder
        // .../thumb/t holding a.png gives .../thumb/t/a.png. Tabid.get throws if selectedTab is
        // out of range.
        File[] listfiles = targetDirector.listFiles();

        if (listfiles != null) {
            for (int i = 0; i < listfiles.length; i++) {
                filePaths.add(targetPath + "/" + listfiles[i].getName());
            }
        }
        return filePaths;
    }



    /**
     * Builds the ad dialog that covers the catalogue fetch. It is kept in the dialog field so that
     * the fetch task's onPostExecute can dismiss it.
     */
    public void showaddialog() {
        View convertView = (View) getLayoutInflater().inflate(R.layout.online_ad_dialog, null);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        AdView adView1 = (AdView) convertView.findViewById(R.id.adView1);
        adView1.loadAd(adRequest);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(convertView);
        alert.setCancelable(true);
        dialog = alert.create();
        // The transparent window lets only the inflated layout show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This overrides the builder's setCancelable(true), so the user cannot dismiss the dialog
        // while the fetch runs.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // A tab tap moves the pager, and the pager listener then updates selectedTab.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * Runs showaddialog on the UI thread, parses the catalogue off it, then builds the pager. The
     * pager therefore has no adapter until the fetch finishes.
     */
    public class GetQuotesOnlineData extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog pDialog;
        Activity actobj;
        public GetQuotesOnlineData(Activity act){
            actobj=act;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showaddialog();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                HttpHandler sh = new HttpHandler();

                // Sized by TabName, while the loop below runs once per Tabid entry. The two lists
                // are read as parallel.
                HindiUtils.arrayList = new List[HindiUtils.TabName.size()];

                // Each pass fetches the same URL and replaces categoryThumbs, so only the last pass's lists
                // remain after the loop.
                for (int i = 0; i < HindiUtils.Tabid.size(); i++) {

                    String url = "http://frames.example/app/assets/android/gardenphotoframe/gardenphotoframe.json";
                    String jsonStr = sh.makeServiceCall(url);
                    // Each pass starts from a fresh list, so earlier passes leave nothing behind.
                    HindiUtils.categoryThumbs = new ArrayList<>();
                    HindiUtils.categoryThumbs.clear();

                    if (jsonStr != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(jsonStr);
                            JSONArray main_categories = jsonObj.getJSONArray("categories");

                            // Rebuilt on every pass with one column per category in the latest
                            // response.
                            HindiUtils.matrix = new String[HindiUtils.TabName.size()][main_categories.length()];

                            // categoryThumbs gets one entry per category in JSON order, and category z builds
                            // its URLs with Tabid.get(z). Tabid therefore needs at least as many
                            // entries as there are categories, or get throws and the outer catch
                            // ends the fetch.
                            for (int z = 0; z < main_categories.length(); z++) {
                                ArrayList<String> themeid = new ArrayList<>();
                                ArrayList<String> themethumb = new ArrayList<>();

                                JSONObject mainCatObject = main_categories.getJSONObject(z);
                                // The value is not kept, but a category without cid makes
                                // getString throw JSONException. The catch below logs it, and
                                // categoryThumbs then holds only the categories before that one.
                                mainCatObject.getString("cid");

                                JSONArray themes = mainCatObject.getJSONArray("themes");
                                HindiUtils.ThumbName.clear();

                                for (int y = 0; y < themes.length(); y++)
                                {
                                    JSONObject se = themes.getJSONObject(y);
                                    themeid.add(se.getString("id"));

                                    // Themes whose id is already in AppDataFilelistName get no
                                    // thumbnail URL. Example: id f1.png in category z becomes base
                                    // + Tabid.get(z) + /thumb/f1.png.
                                    if (!HindiUtils.AppDataFilelistName.contains(themeid.get(y))) {
                                        themethumb.add("http://frames.example/app/assets/android/gardenphotoframe/" + HindiUtils.Tabid.get(z) + "/thumb/" + themeid.get(y));
                                    }
                                }
                                // This is added even when empty, so that an index into categoryThumbs still
                                // matches the category index.
                                HindiUtils.categoryThumbs.add(themethumb);
                            }
                        } catch (final JSONException e) {
                            Log.e("JSONException :", ""+e);
                        }
                    }
                    else {
                        Log.e("ERROR :", "Couldn't get json from server.");
                    }
                }

                Log.e("thumb url:", ""+HindiUtils.ThumbName);
                for (int m=0;m<HindiUtils.categoryThumbs.size();m++)
                {
                    Log.e("Main Arraylist:", ""+HindiUtils.categoryThumbs.get(m));
                }
            } catch(Exception ex){
                Log.e("Error: ", ""+ex.getMessage());
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try
            {
                // The dialog field is set by showaddialog in onPreExecute, which runs before this.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The header font and the back button are only wired up here. If the fetch task
                // never runs they stay at their layout defaults. A missing font asset throws, and
                // the catch skips the pager setup.
                titlestyle = Typeface.createFromAsset(getAssets(), "googlesansregular.ttf");
                headertext = findViewById(R.id.header_text);
                headertext.setTypeface(titlestyle);

                back = findViewById(R.id.backbtn);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

                HindiUtils.currentThumbs = new ArrayList<>();
                // The page list is chosen by the current selectedTab. If categoryThumbs is shorter or null, this
                // throws, the catch below logs it, and the pager is left without an adapter.
                HindiUtils.currentThumbs = HindiUtils.categoryThumbs.get(HindiUtils.selectedTab);

                Log.e("lr array :", ""+HindiUtils.currentThumbs);

                // The adapter gets the single list for the selected category, not the whole
                // catalogue.
                adapter = new MyPagerAdapter(getSupportFragmentManager(), HindiUtils.currentThumbs);
                pager.setAdapter(adapter);
                pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the tab strip and selectedTab in step with the page. selectedTab later picks
                        // the download folder and URLs.
                        adapter.notifyDataSetChanged();
                        tabHost.setSelectedNavigationItem(position);
                        HindiUtils.selectedTab = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }
                });

                // Always starts on the first page and tab after loading, and selectedTab with them.
                pager.setCurrentItem(0);
                HindiUtils.selectedTab = 0;
                tabHost.setSelectedNavigationItem(0);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setDefaultPhoto(final int itempos, String uriPath) {

        if ((uriPath.substring(0, 4)).equals("http"))
        {
            if (HindiUtils.isNetworkAvailable(act)) {
                // The same path is given to the constructor and to execute, and doInBackground
                // only uses the constructor copy.
                new DownloadImage(itempos, uriPath).execute(uriPath);

            } else {
                HindiUtils.ThemeAvailDialog(act).show();
            }

        } else if((uriPath.substring(0, 8)).equals("/storage"))
        {
            HindiUtils.path = uriPath;
            setResult( RESULT_OK, new Intent());
            finish();
        }else {

            HindiUtils.path = uriPath;
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Downloads the full frame and its thumbnail for the selected tab and saves them under
     * frame/<Tabid> and thumb/<Tabid> in the app's external data folder. It then returns
     * RESULT_OK, or shows the unavailable-theme dialog if no frame bitmap was obtained.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        int itempos;
        String path;
        /**
         * Set by getOutputMediaFile to the frame file that is being written.
         */
        File mediaFile;

        DownloadImage(int itempos, String path) {
            this.itempos = itempos;
            this.path = path;}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog
            mProgressDialog = new ProgressDialog(QuotesActivity.this);
            // Set progressdialog
            mProgressDialog.setMessage("Please wait...");
            // Non-cancelable, so the screen stays blocked until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the last path segment of path is used, and both URLs are rebuilt from it.
            // Example: a path ending /thumb/a.png with Tabid t gives the frame URL base/t/a.png
            // and the thumb URL base/t/thumb/a.png.
            String imageURL = URL[0];
            File filename= new File(path);

            String thumburl = "http://frames.example/app/assets/android/gardenphotoframe/" + HindiUtils.Tabid.get(HindiUtils.selectedTab) + "/thumb/" + filename.getName();
            String frameURL = "http://frames.example/app/assets/android/gardenphotoframe/" + HindiUtils.Tabid.get(HindiUtils.selectedTab) + "/" + filename.getName();
            myfilenametpstore=filename.getName();

            System.out.print("my images url111111111111111111111"+myfilenametpstore);
            Bitmap bimage = null;
            try {
                // Download Image from URL
                bimage = getBitmapFromURL(frameURL);
                // If the frame download gave null, storeImage creates the file and then throws
                // NullPointerException in compress. The catch below absorbs it, no thumbnail is
                // fetched, and null is returned. A null thumbnail throws only after the frame is
                // saved, so the result still counts as a success.
                storeImage(bimage);
                // Download and store the thumbnail
                storeThumbnail(getBitmapFromURL(thumburl));

            } catch (Exception e) {
                try {
                    System.out.println(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return bimage;
        }

        /**
         * Returns null on an IOException, and also when BitmapFactory cannot decode the stream.
         * The stream and the connection are closed only on the success path.
         */
        public Bitmap getBitmapFromURL(String strURL) {

            try {
                URL url = new URL(strURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

                return myBitmap;

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("URL EXCEPTION::::::::"+e);
                return null;
            }
        }
        /**
         * Writes the thumbnail as PNG. PNG is lossless, so the quality value 90 is ignored.
         */
        public void storeThumbnail(Bitmap image) {
            File pictureFile = getOutputThumbnailFile();
            if (pictureFile == null) {
                Log.d("ERROR:",
                        "Error creating media file, check storage permissions: ");
                return;
            }
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            } catch (FileNotFoundException e) {
                Log.d("ERROR:FILENOTFOUND", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("ERROR:", "Error accessing file: " + e.getMessage());
            }
        }
        /**
         * Resolves thumb/<Tabid of selectedTab>/<myfilenametpstore>. A file that already exists
         * there is overwritten by the write.
         */
        private  File getOutputThumbnailFile(){
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/thumb/"+HindiUtils.Tabid.get(HindiUtils.selectedTab));

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                // Returns null when the folder cannot be created, and storeThumbnail then logs and
                // skips the write.
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            // Create a media file name
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + myfilenametpstore);
            System.out.print("medialfile naeme" + mediaFile);
            return mediaFile;
        }

        /**
         * Saves the full frame as PNG. It runs before the thumbnail, so the frame exists even if
         * the thumbnail step fails.
         */
        public void storeImage(Bitmap image) {
            File pictureFile = getOutputMediaFile();
            if (pictureFile == null) {
                Log.d("ContentValues",
                        "Error creating media file, check storage permissions: ");
                return;
            }
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            } catch (FileNotFoundException e) {
                Log.d("ContentValues", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("ContentValues", "Error accessing file: " + e.getMessage());
            }
        }
        /**
         * The mkdirs result is not checked, so this never returns null. If the folder cannot be
         * made, the write fails with FileNotFoundException instead.
         */
        private  File getOutputMediaFile(){
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/frame/"+HindiUtils.Tabid.get(HindiUtils.selectedTab));

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            // Create a media file name
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + myfilenametpstore);
            // HindiUtils.path is set before the write, so after RESULT_OK it points at the saved
            // frame in frame/<Tabid>.
            HindiUtils.path = mediaFile.toString();

            return mediaFile;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // A download that produced no bitmap keeps the screen open and says so.
            if (result == null) {
                HindiUtils.ThemeAvailDialog(act).show();
                return;
            }
            // Records the downloaded file name for use after this screen closes.
            HindiUtils.SelectedThemeName = myfilenametpstore;
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
