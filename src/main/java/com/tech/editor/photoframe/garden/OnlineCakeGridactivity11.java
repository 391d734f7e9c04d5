/*
 * Lets the user pick a background image and hands the choice back to the calling activity as a
 * result intent with fromAsset, mainString and isasset extras. A horizontal strip of category
 * names drives a two-column grid. The grid's entries are bundled asset thumbnails, thumbnails
 * already saved under the app's external background folder, and, for a remote category, thumbnail
 * URLs from a JSON listing. Main holds the raw entries, and Mainfinal is the same list with
 * "native" ad markers added; the grid adapter reads Mainfinal. Picking a remote thumbnail first
 * runs DownloadImage, which saves the image before the result is returned.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tech.editor.photoframe.garden.newnativeads.NativeHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineCakeGridactivity11 extends Activity {
    private static final String TAG = "ContentValues";

    /**
     * RecyclerGallaryAlbumAdapter's constructor sets this to half the screen width in pixels, and
     * height gets the same value, so grid cells are square.
     */
    int height;
    int width;

    private ProgressDialog pDialog;
    DataParser data;
    ImageView nonetwork;
    /**
     * Holds the "name" array from the last top-level listing parsed by fetchData or GetContacts11;
     * GetContacts parses into its own local array instead.
     */
    JSONArray contacts = null;
    LanguageAdapter languageAdapter;
    /**
     * Tab titles for the category strip, built as Offline, then the server's titles, then four
     * fixed categories; the text of a tapped entry becomes Utils.online.
     */
    ArrayList<String> languageList;
    LinearLayoutManager linearLayoutManager;

    RecyclerView recy;
    String selectedFileName;
    int filename;
    static String[] files;
    /**
     * Scratch arrays shared by the folder scans: listFile holds the last directory listing and
     * thumbFiles the last thumb folder listing, so only their contents during a scan matter.
     */
    static File[] listFile;
    static File[] thumbFiles;

    String[] assetNames;
    int temp;
    RecyclerGallaryAlbumAdapter adapter;
    /**
     * Two-column thumbnail grid whose adapter reads positions from Mainfinal.
     */
    RecyclerView recycView;
    static ArrayList<String> listPath;
    RecyclerView.LayoutManager gridmanager;
    View nativeview;
    /**
     * Name of the file being downloaded, taken from the last path segment of the URL passed to
     * DownloadImage; both the full image and the thumbnail are saved under this name.
     */
    String myfilenametpstore;

    String id = "id";
    /**
     * JSON key read from each element of the server's name array to get a category or item title.
     */
    String titleKey = "title";
    String thumb = "thumb";


    /**
     * GridView fed from Main in GetContacts; its click handler indexes Main directly, not
     * Mainfinal.
     */
    GridView pipgridview;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
     /**
      * Titles returned by a category's item listing in GetContacts, cleared at the start of each
      * request and then compared against imageNames to find items not yet stored locally.
      */
     ArrayList<String> listItems = new ArrayList<>();
    /**
     * Absolute paths of locally stored thumbnails found by the folder scans, appended to Main
     * after any asset entries.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    ArrayList<String> assetPaths = new ArrayList<>();
    /**
     * File names of local thumbnails; getCategoryFromSdcard resets it when the category folder
     * exists, so GetContacts can filter the remote list against that category's stored thumbs.
     */
    ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Raw grid entries in display order. The reference is final, but the contents are cleared and
     * refilled on every tab change.
     */
    final ArrayList<String> Main = new ArrayList<>();
    /**
     * Main with the string "native" inserted before every sixth entry while a network is
     * connected. Once markers are present, positions here differ from positions in Main.
     */
    ArrayList<String> Mainfinal = new ArrayList<>();
    String[] bgvolor = {"#f91949", "#eb10b0", "#12d87d", "#F01848", "#A80810", "#904040", "#3870D0"};



    /**
     * Lists the file names in an assets folder as names relative to that folder, so callers build
     * the full URI themselves.
     */
    private String[] getImage(String folderPath) throws IOException {
        return getAssets().list(folderPath);
    }

    /**
     * Collects thumbnails across all category folders. The background folder holds one folder per
     * category, each with a thumb subfolder, and each file found adds its absolute path to
     * filePaths and its name to imageNames. Category folders without a thumb subfolder are
     * skipped. Main, filePaths and Mainfinal are emptied first, so callers can append fresh
     * results to Main.
     */
    public void getFromSdcard()
    {
        Main.clear();
        filePaths.clear();
        Mainfinal.clear();
         // Root of the app's downloads on external storage; DownloadImage writes under this same
         // tree as background/<category>/cack and background/<category>/thumb.
         final File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/" + getApplicationContext().getPackageName()+"/background");
        if (file.isDirectory())
        {  listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++)
            {
                final File file1 = new File( Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()+"/background/" + listFile[i].getName() + "/thumb" );

                if (file1.isDirectory())
                {

                    thumbFiles = file1.listFiles();

                    for (int m = 0; m < thumbFiles.length; m++)
                    {

                        filePaths.add(thumbFiles[m].getAbsolutePath());
                        imageNames.add(thumbFiles[m].getName());

                    }
                }

            }

        }


    }
    /**
     * Scans only the thumb folder of the category named by Utils.online, adding each file's path
     * to filePaths and its name to imageNames. Unlike getFromSdcard it does not clear filePaths
     * itself; the tab handler clears it before calling. If the folder does not exist, nothing
     * changes here, imageNames included.
     */
    public void getCategoryFromSdcard()
    {
        final File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/" + getApplicationContext().getPackageName()+"/background/" + Utils.online + "/thumb" );
        if (file.isDirectory())
        {
            listFile = file.listFiles();
            imageNames.clear();
            for (int i = 0; i < listFile.length; i++)
            {
                filePaths.add(listFile[i].getAbsolutePath());
                imageNames.add(listFile[i].getName());

            }

        }


    }


    /**
     * Reports a connection only when an active network exists and is both available and connected;
     * otherwise it prints a notice and returns false. isNetworkAvailable, used elsewhere here,
     * checks only the connected state.
     */
    private boolean checkInternetConnection()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
         if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
        {
            return true;
        }

        else
            {
            System.out.println("Internet Connection Not Present");

             return false;
             }
    }
    /**
     * Fetches the top-level listing on the calling thread, so it must not run on the main thread,
     * where Android rejects network calls. A listing with titles yields Offline, then the titles,
     * then the four fixed categories; an empty array yields just Offline and the fixed four. A
     * null response leaves languageList and the strip untouched, and any exception is swallowed.
     */
    public void fetchData() {

        HttpHandler sh = new HttpHandler();

        // Making a request to url and getting response
        String url = "http://frames.example/app/assets/android/gardenphoto2/service.php";
        String jsonStr = sh.makeServiceCall(url);


        Log.e(TAG, "Response from url: " + jsonStr);
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                contacts = jsonObj.getJSONArray("name");
                if (contacts.length() > 0) {
                    languageList.add("Offline");
                    for (int i = 0; i < contacts.length(); i++) {
                        data = new DataParser();
                        JSONObject c = contacts.getJSONObject(i);

                        String name = c.getString(titleKey);
                        languageList.add(name);
                    }
                    languageList.add("Garden");
                    languageList.add("Nature");
                    languageList.add("Waterfall");
                    languageList.add("Flower");
                } else {

                    languageList.add("Offline");
                    languageList.add("Garden");
                    languageList.add("Nature");
                    languageList.add("Waterfall");
                    languageList.add("Flower");

                }

                    // The adapter is recreated rather than notified, so the strip rebinds with the
                    // first tab highlighted.
                    languageAdapter = new LanguageAdapter(getApplicationContext(),languageList);
                    recy.setAdapter(languageAdapter);



            } catch (Exception e) {



            }

        }
    }

    String native_titale;
    String native_body;
    String native_collection;
    String native_socialcontext;

    /**
     * Binds a loaded native ad into a UnifiedNativeAdView. Each asset view is registered with the
     * ad view, filled from the ad, and hidden when the ad lacks that asset. A missing
     * call-to-action or advertiser uses INVISIBLE, which keeps its space in the layout, while a
     * missing icon uses GONE and collapses it. setNativeAd comes last, after every asset view is
     * registered and filled.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        TextView headlineView = (TextView)adView.findViewById(R.id.ad_headline);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        TextView advertiser = (TextView)adView.findViewById(R.id.ad_advertiser);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds both lists before any data arrives. Asset thumbnails are read synchronously, and the
     * category strip is either filled by GetContacts11 in the background or set at once to the
     * fixed offline tabs. The grid starts in offline mode, showing assets followed by locally
     * stored thumbnails, and the GridView and back-button handlers are wired last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid_view12);
        checkInternetConnection();



        nonetwork = findViewById(R.id.i11);

        try {
            // A failure to list assets is swallowed, leaving assetPaths empty so the grid shows
            // only locally stored thumbnails.
            String[] st = getImage("thumb1");
            assetNames = st;
            for (int i = 0; i < st.length; i++) {

                // The asset URI prefix lets Glide load the file and gives the entry the "fil"
                // prefix that the click handlers test.
                assetPaths.add("file:///android_asset/thumb1/" + st[i]);
            }


        } catch (Exception e){

        }

        languageList = new ArrayList<>();
        recy = (RecyclerView) findViewById(R.id.lay);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(linearLayoutManager);
        recy.setHasFixedSize(true);


        // When connected, the strip stays empty until GetContacts11 finishes; offline, it gets at
        // once the fixed tabs that the server fallback would also add.
        if (isNetworkAvailable()) {
             new GetContacts11().execute();
        }else {
            languageList.add("Offline");
            languageList.add("Garden");
            languageList.add("Nature");
            languageList.add("Waterfall");
            languageList.add("Flower");
            languageAdapter = new LanguageAdapter(getApplicationContext(),languageList);
            recy.setAdapter(languageAdapter);

        }

        // The grid starts on the Offline tab, so taps resolve against assets and local files
        // rather than starting downloads.
        Utils.offline = true;
        // getFromSdcard empties Main and Mainfinal before scanning, so the additions below start
        // from an empty list.
        getFromSdcard();
        Main.addAll(assetPaths);
        Main.addAll(filePaths);
        // every sixth item is preceded by a native ad slot when online
        for(int i = 0 ; i<Main.size();i++)
        {

            // Example: with 13 entries and a network, index 0 is added alone and indexes 1 to 5
            // follow. Index 6 is preceded by "native", and so is index 12, giving 15 positions
            // with markers at 6 and 13. Without a network, Mainfinal equals Main.
            if (isNetworkAvailable()) {
                if (i % 6 == 0) {

                    if (i == 0) {

                        Mainfinal.add(Main.get(i));
                    } else {
                        Mainfinal.add("native");
                        Mainfinal.add(Main.get(i));
                    }
                } else {
                    Mainfinal.add(Main.get(i));
                }
            }else {
                Mainfinal.add(Main.get(i));
            }
        }

           recycView = (RecyclerView) findViewById(R.id.myrecyclerview);
            // Two columns, each half the screen wide, as sized in the adapter constructor.
            gridmanager = new GridLayoutManager(getApplicationContext(), 2);
            recycView.setLayoutManager(gridmanager);
            // The adapter reads Mainfinal directly, so it is set after Mainfinal is filled; later
            // rebuilds create a new adapter instead of notifying this one.
            adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
            recycView.setAdapter(adapter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pipgridview = (GridView) findViewById(R.id.PipGrid);
        TextView textview = (TextView)findViewById(R.id.textView1);


        // Positions here index Main, because GetContacts builds the GridView's adapter from Main.
        // The first characters of the entry pick the source. An http URL only records
        // selectedFileName and leaves the screen open. An asset URI returns just its file name
        // with isasset true. Any other entry is treated as a local file whose name is looked up
        // under background/cack.
        pipgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 Intent intent = new Intent();

                File file;
                        System.out.println("Data:222222222222"+Main.get(position).substring(0,3));
                      if(Main.get(position).substring(0,4).equals("http")) {
                          file = new File(Main.get(position));
                          selectedFileName = file.getName().toString();

                      }else if(Main.get(position).substring(0,3).equals("fil"))
                      {
                          file = new File(Main.get(position));
                          selectedFileName = file.getName().toString();

                          System.out.println("Data:111111111111"+Main.get(position));
                          System.out.println("Data:111111111111"+selectedFileName);
                          intent.putExtra("fromAsset", true);
                          // An asset returns only its bare file name; isasset true marks
                          // mainString as an asset name rather than a file path.
                          intent.putExtra("mainString", "" + selectedFileName);
                          intent.putExtra("isasset", true);
                          setResult(Activity.RESULT_OK, intent);
                          finish();

                      } else {

                           file = new File(Main.get(position));
                          selectedFileName = file.getName().toString();

                          // The path is rebuilt from the file name under background/cack, with no
                          // category folder, instead of reusing the tapped entry's path.
                          file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()+"/background/cack/" + selectedFileName);

                             intent.putExtra("fromAsset", true);
                             intent.putExtra("mainString", file.toString());
                             intent.putExtra("isasset", false);
                             setResult(RESULT_OK, intent);
                             finish();
                         }

            }
        });

        // The on-screen back control goes through onBackPressed, so it ends the activity the same
        // way as the system back key.
        backCake = findViewById(R.id.backCake);
        backCake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();

            }
        });
    }


    /**
     * Adapter for the category strip. It tracks one selected position in row_index, drawn in the
     * darker text colour, and a tap on any entry rebuilds the grid for that category.
     */
    class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyHolder> {

        private ArrayList<String> list;
        private Context c;
        int colorRes = 0;

        /**
         * Position of the highlighted tab; it starts at 0, which is Offline in every list this
         * class builds.
         */
        int row_index = 0;

        public LanguageAdapter(Context c, ArrayList<String> list) {
            this.list = list;
            this.c = c;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.list_language, parent, false);
            MyHolder myHolder = new MyHolder(view, viewType);
            return myHolder;
        }

        private int index = 0;

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            String data = list.get(position);



            if (row_index == position) {
                   holder.txt.setTextColor(Color.parseColor("#2f2f2f"));


            }else {
                holder.txt.setTextColor(Color.parseColor("#bbbbbb"));
            }

            holder.txt.setText(data);
            holder.txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged rebinds every visible row, so the previously
                    // highlighted tab loses its colour; notifying only the tapped row would leave
                    // two tabs highlighted.
                    row_index = position;
                    notifyDataSetChanged();
                    // The tab text doubles as the remote folder name and the local category folder
                    // name, so renaming a tab changes which URLs and directories are used.
                    Utils.online = holder.txt.getText().toString();

                    // Offline rebuilds the grid the same way onCreate does: assets, then every
                    // stored thumbnail from all categories, with ad markers when connected.
                    if(Utils.online.equals("Offline"))
                    {
                        Utils.offline = true;
                        Main.clear();
                        filePaths.clear();
                        Mainfinal.clear();
                        getFromSdcard();


                        Main.addAll(assetPaths);
                        Main.addAll(filePaths);

                        for(int i = 0 ; i<Main.size();i++)
                        {

                            if (isNetworkAvailable()) {
                                if (i % 6 == 0) {

                                    if (i == 0) {

                                        Mainfinal.add(Main.get(i));
                                    } else {
                                        Mainfinal.add("native");
                                        Mainfinal.add(Main.get(i));
                                    }
                                } else {
                                    Mainfinal.add(Main.get(i));
                                }
                            }else {
                                Mainfinal.add(Main.get(i));
                            }

                        }

                        // The no-network image shows only when offline with nothing to show; while
                        // connected, its visibility is left unchanged.
                        if(!isNetworkAvailable())
                        {
                            if(Mainfinal.size()==0)
                            {
                                nonetwork.setVisibility(View.VISIBLE);
                            }else {
                                nonetwork.setVisibility(View.GONE);
                            }
                        }

                        gridmanager = new GridLayoutManager(getApplicationContext(), 2);
                        recycView.setLayoutManager(gridmanager);
                        adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
                        recycView.setAdapter(adapter);

                    }else {
                        // A remote category switches taps to online handling. The grid is reset to
                        // an empty Mainfinal here and refilled when GetContacts completes, with
                        // the category's stored thumbs already at the front of Main.
                        Utils.offline = false;
                        Main.clear();
                        filePaths.clear();
                        Mainfinal.clear();
                        getCategoryFromSdcard();
                        Main.addAll(filePaths);

                        adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
                        recycView.setAdapter(adapter);
                         new GetContacts().execute();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        class MyHolder extends RecyclerView.ViewHolder {

            TextView txt;


            public MyHolder(View itemView, int viewType) {
                super(itemView);
                txt = (TextView) itemView.findViewById(R.id.lang);

            }
        }
    }

    ImageView backCake;
    /**
     * Fetches the top-level listing in the background to fill the category strip, showing a
     * non-cancelable progress dialog in the meantime.
     */
    private class GetContacts11 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(OnlineCakeGridactivity11.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "http://frames.example/app/assets/android/gardenphoto2/service.php";
            String jsonStr = sh.makeServiceCall(url);


            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                   // isNull is true for a missing key as well as for a JSON null, so either case
                   // falls back to the fixed tabs.
                   Boolean nameIsNull = jsonObj.isNull("name");


                    if (nameIsNull == false) {
                        // Getting JSON Array node
                        contacts = jsonObj.getJSONArray("name");

                        languageList.add("Offline");

                        for (int i = 0; i < contacts.length(); i++) {
                            data = new DataParser();

                            JSONObject c = contacts.getJSONObject(i);

                            String name = c.getString(titleKey);

                            languageList.add(name);
                        }
                        languageList.add("Garden");
                        languageList.add("Nature");
                        languageList.add("Waterfall");
                        languageList.add("Flower");
                    } else {
                        languageList.add("Offline");
                        languageList.add("Garden");
                        languageList.add("Nature");
                        languageList.add("Waterfall");
                        languageList.add("Flower");

                    }
                } catch (final Exception e) {
                    // Parse errors are only logged; languageList keeps whatever was added before
                    // the failure, and onPostExecute still shows it.
                    Log.e("exception", "" + e.toString());

                    e.printStackTrace();

                }

            }

            // A null response skips parsing, leaving languageList empty, so the strip shows no
            // tabs.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Runs on the main thread, so the strip adapter can be swapped here after
            // doInBackground filled the list.
            languageAdapter = new LanguageAdapter(getApplicationContext(),languageList);
            recy.setAdapter(languageAdapter);


        }

    }

    /**
     * Loads the item listing for the category in Utils.online and merges it into the grid, after
     * the tab handler has already put that category's stored thumbnails in Main.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(OnlineCakeGridactivity11.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "http://frames.example/app/assets/android/gardenphoto2/"+ Utils.online +"/service.php";
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);
            // Cleared before parsing, so a failed request leaves no titles from an earlier
            // category.
            listItems.clear();
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("name");
                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        String name = c.getString("title");
                        listItems.add(name);

                    }

                    System.out.println("Kiran id:::"+listItems.size());
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts are posted to the UI thread because doInBackground runs on a worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please Connect To Internet......",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();


            ArrayList<String> s = new ArrayList<>();

            // add remote thumbnails that are not stored locally yet
            for(int i=0 ; i<listItems.size();i++)
            {
                // A title is skipped when a file of the same name is already among the category's
                // local thumbs. Example: with local a.png and b.png and remote a.png, b.png and
                // c.png, only c.png's remote thumb URL is added. Main then holds the two local
                // paths followed by one URL.
                boolean b = imageNames.contains(listItems.get(i));

                     if (b == false) {
                         Main.add("http://frames.example/app/assets/android/gardenphoto2/"+ Utils.online +"/thumb/" + listItems.get(i));
                    }

            }

                // The GridView gets Main itself, so its positions match Main for the click handler
                // wired in onCreate.
                CustomAdapter ad = new CustomAdapter(getApplicationContext(), Main);
                pipgridview.setAdapter(ad);



            // The tab handler emptied Mainfinal, so this pass rebuilds it from the merged Main,
            // using the same every-sixth marker rule as elsewhere.
            recycView = (RecyclerView) findViewById(R.id.myrecyclerview);
            gridmanager = new GridLayoutManager(getApplicationContext(), 2);
            recycView.setLayoutManager(gridmanager);



            for(int i = 0 ; i<Main.size();i++)
            {

                if (isNetworkAvailable()) {
                    if (i % 6 == 0) {

                        if(i ==0)
                        {

                            Mainfinal.add(Main.get(i));
                        }else {

                            Mainfinal.add("native");
                            Mainfinal.add(Main.get(i));
                        }
                    }else {
                        Mainfinal.add(Main.get(i));
                    }

                }else {
                    Mainfinal.add(Main.get(i));
                }

            }

            if(!isNetworkAvailable())
            {
                if(Mainfinal.size()==0)
                {
                    nonetwork.setVisibility(View.VISIBLE);
                }else {
                    nonetwork.setVisibility(View.GONE);
                }
            }
            // A new adapter is set rather than notified, which also returns the grid to its first
            // row.
            adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
            recycView.setAdapter(adapter);

        }

    }

    /**
     * Grid adapter over Mainfinal with two view types: 1 for "native" marker positions, which host
     * an ad, and 0 for thumbnails. A thumbnail tap either returns a result at once or, for a
     * remote URL, starts DownloadImage.
     */
    public class RecyclerGallaryAlbumAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context ctx;
        LayoutInflater inflater;


        int w, h;

        public RecyclerGallaryAlbumAdapter(Context context) {
            this.ctx = context;
            inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            // Assigns the outer activity's width and height fields; half the screen width gives
            // square cells in the two-column grid.
            width = OnlineCakeGridactivity11.this.getResources().getDisplayMetrics().widthPixels / 2;
            height = width;
            params = new FrameLayout.LayoutParams(width, width);
            paramss = new LinearLayout.LayoutParams(width, width);

        }

        @Override
        public int getItemViewType(int position) {
            if (Mainfinal.get(position).equals("native")) {
                Log.e("reutn of getviewtype", "naticvetrue");
                return 1;
            } else {
                Log.e("reutn of getviewtypeee2", "image");
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            return Mainfinal.size();
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;

            // getItemViewType returns only 0 and 1, so the null return after the switch is not
            // reached.
            switch (viewType) {

                case 0:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.quote_item_view, parent, false);
                    Log.e("reutn of view", "imahe");
                    return new ViewHolderrrronline(view);

                case 1:
                    nativeview =null;
                    nativeview = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adextra, parent, false);
                    Log.e("reutn of view2222", "native");
                    return new Nativeadviewhodleronline(nativeview);
            }
            return null;
        }
        FrameLayout.LayoutParams params;
        LinearLayout.LayoutParams paramss;
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


            // An ad slot hands the frame inside the adextra layout to a new NativeHelp on every
            // bind.
            if (Mainfinal.get(position).equals("native")) {
                NativeHelp nativeHelp = new NativeHelp();
                nativeHelp.shownativeads(OnlineCakeGridactivity11.this,(ViewGroup) holder.itemView.findViewById(R.id.Admob_Native_Frame_two));
            } else {

                ViewHolderrrronline viewHolderrrronline = (ViewHolderrrronline) holder;

   // Reset first because holders are recycled; a holder that last showed a remote item would
   // otherwise keep its download badge.
   viewHolderrrronline.download_icon.setVisibility(View.GONE);
                  if (Mainfinal.get(position).substring(0,4).equals("http")) {
                      viewHolderrrronline.download_icon.setVisibility(View.VISIBLE);
                   }

                         // Skips loading when the position is no longer inside Mainfinal.
                         if (Mainfinal.size() != 0 && position < Mainfinal.size()) {
                         Glide.with(getApplicationContext())
                                 .load(Mainfinal.get(position))
                                 .placeholder(R.drawable.mask_3)
                                 .error(R.drawable.mask_3)
                                 .into(viewHolderrrronline.imageview);
                         }

                viewHolderrrronline.mainframe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        File file ;
                        System.out.println("Data:222222222222"+Mainfinal.get(position).substring(0,3));

                        // In offline mode, entries are assets or local thumbs. An asset returns
                        // its file name. A local thumb path maps to its full image by replacing
                        // thumb with cack, so .../background/Garden/thumb/x.png becomes
                        // .../background/Garden/cack/x.png. String.replace changes every
                        // occurrence, including any in the file name.
                        if(Utils.offline)
                        {
                            if(Mainfinal.get(position).substring(0,3).equals("fil"))
                            {
                                file = new File(Mainfinal.get(position));
                                selectedFileName = file.getName().toString();
                                System.out.println("Data:111111111111"+Mainfinal.get(position));
                                System.out.println("Data:111111111111"+selectedFileName);
                                intent.putExtra("fromAsset", true);
                                intent.putExtra("mainString", "" + selectedFileName);
                                intent.putExtra("isasset", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {

                                file = new File(Mainfinal.get(position));
                                String fullImagePath = file.toString().replace("thumb", "cack");
                                selectedFileName = file.getName().toString();
                                intent.putExtra("fromAsset", true);
                                intent.putExtra("mainString", fullImagePath.toString());
                                intent.putExtra("isasset", false);
                                setResult(RESULT_OK, intent);
                                finish();
                                return;

                            }

                        }


                        // Online, a remote thumb URL starts DownloadImage with the full-image URL
                        // for the same name. selectedFileName is set first because doInBackground
                        // reads it to build both download URLs.
                        if (Mainfinal.get(position).substring(0,4).equals("http")) {

                            file = new File(Mainfinal.get(position));
                            selectedFileName = file.getName().toString();
                            new DownloadImage().execute("http://frames.example/app/assets/android/gardenphoto2/" + Utils.online +"/" + selectedFileName);
                        }else if(Mainfinal.get(position).substring(0,3).equals("fil"))
                        {

                            file = new File(Mainfinal.get(position));
                            selectedFileName = file.getName().toString();
                            System.out.println("Data:111111111111"+Mainfinal.get(position));
                            System.out.println("Data:111111111111"+selectedFileName);
                            intent.putExtra("fromAsset", true);
                            intent.putExtra("mainString", "" + selectedFileName);
                            intent.putExtra("isasset", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        else {
                            file = new File(Mainfinal.get(position));
                            selectedFileName = file.getName().toString();

                            // A local thumb in a remote category maps to the same name in that
                            // category's cack folder, where DownloadImage saves full images.
                            file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()+"/background/" + Utils.online + "/cack/" + selectedFileName);
                            intent.putExtra("fromAsset", true);
                            intent.putExtra("mainString", file.toString());
                            intent.putExtra("isasset", false);
                            setResult(RESULT_OK, intent);
                            finish();
                         }

                    }
                });
            }

        }

        class ViewHolderrrronline extends RecyclerView.ViewHolder {
            ImageView imageview, download_icon;
            FrameLayout mainframe;

            public ViewHolderrrronline(View itemView) {
                super(itemView);
                imageview = (ImageView) itemView.findViewById(R.id.grid_item);
                download_icon = (ImageView) itemView.findViewById(R.id.iv_download);

                mainframe = (FrameLayout)itemView.findViewById(R.id.clickframe);

            }
        }

        class Nativeadviewhodleronline extends RecyclerView.ViewHolder {
            LinearLayout adChoicesContainer,linmain;
            FrameLayout navFrame;

            ImageView nativeAdIcon;
            TextView nativeAdTitle, nativeAdCallToAction;

            public Nativeadviewhodleronline(View itemView) {
                super(itemView);

                // Only the outer frame is looked up here; the ad is placed through
                // Admob_Native_Frame_two in onBindViewHolder.
                navFrame =(FrameLayout) itemView.findViewById(R.id.nav);
            }
        }

    }

    /**
     * Wraps URL construction, returning null instead of throwing when the string is malformed.
     */
    protected URL stringToURL(String urlString) {
        try {
            URL url = new URL(urlString);
            return url;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checked by DownloadImage before it moves adView_native into its progress dialog.
     */
    public boolean adloaded = true;
    AdView adView;
    FrameLayout native_adcontainer;
    private UnifiedNativeAd nativeAd;
    UnifiedNativeAdView adView_native;

    /**
     * Downloads one remote background. onPreExecute shows a dialog with progress and ads, and
     * doInBackground saves the full image to the category's cack folder and its thumbnail to the
     * thumb folder. onPostExecute then returns the saved path. mediaFile works as the success
     * flag: it is set when the output file is resolved and reset to null when the download fails.
     */
    private class DownloadImage extends AsyncTask<String, String, String> {

        File mediaFile;
        Dialog dialog ;
        ProgressBar progressBar;
        TextView t1;
        Button button;


        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            super.onPreExecute();
            dialog = new Dialog(OnlineCakeGridactivity11.this);
            dialog.setContentView(R.layout.progress_dialog);

            t1 = (TextView)dialog.findViewById(R.id.t12);
            button = (Button)dialog.findViewById(R.id.b11);
            progressBar = (ProgressBar)dialog.findViewById(R.id.pb);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);

            // The banner inside the dialog is requested anew each time a download starts.
            adView = (AdView)dialog.findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();

// Add the banner ad to the view

            adView.loadAd(adRequest);

            native_adcontainer = dialog.findViewById(R.id.native_container);
            native_adcontainer.removeAllViews();
            // Closing only dismisses the dialog; the download keeps running, and onPostExecute
            // still finishes the activity on success.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            // A view can have only one parent, so adView_native is detached from any earlier
            // dialog's container before being added to this one; Android throws otherwise.
            if(adloaded) {
                if (adView_native != null) {
                    if (adView_native.getParent() != null) {
                        ((ViewGroup) adView_native.getParent()).removeView(adView_native);
                    }
                    native_adcontainer.addView(adView_native);

                }
            }
            dialog.show();
        }
        /**
         * Receives the percentage string published by downloadToFile, for example "25", and shows
         * it in both the bar and the label.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // updating progressdialog value.
            // setting current progress to progressdialog.
            progressBar.setProgress(Integer.parseInt(progress[0]));
            t1.setText(progress[0]+"%"+"Downloading");

        }

        @Override
        protected String doInBackground(String... params) {


            String url4 = params[0];

            // Both URLs use selectedFileName, which the click handler set before execute, and the
            // current Utils.online category.
            String thumbUrl = "http://frames.example/app/assets/android/gardenphoto2/" + Utils.online+"/thumb/" + selectedFileName;
            String imageUrl = "http://frames.example/app/assets/android/gardenphoto2/" + Utils.online+"/" + selectedFileName;
            // The output name comes from the last path segment of the URL argument, which matches
            // selectedFileName for the URL built in the click handler.
            File file = new File(params[0]);

            myfilenametpstore = file.getName();
             System.out.print("my images url" + thumbUrl );
            System.out.print("my images url111111111111111111111" + myfilenametpstore);



            try{
                // downloadToFile runs first because it sets mediaFile on success and clears it on
                // failure, and the thumbnail step depends on that.
                downloadToFile(imageUrl);
                Bitmap b = getBitmapFromURL(thumbUrl);
                // Only a stored background gets its thumbnail, as the thumbnail lists it as
                // downloaded.
                if (mediaFile != null && b != null)
                    storeThumbnail(b);



            }catch (Exception e){
                try {
                    System.out.println(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Streams the URL body to the cack file in 1 KB chunks, publishing percentage progress.
         * mediaFile is set when getOutputMediaFile resolves a file, and it is reset to null on any
         * IOException, including one raised mid-copy. The return value is always null.
         */
        public Void downloadToFile(String src) {
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();



                // getContentLength returns -1 when the server sends no length, and then no
                // progress is published.
                int fileLength = connection.getContentLength();
                // download the file
                InputStream input = connection.getInputStream();
                File outputFile = getOutputMediaFile();
                // With no valid output location, the input is closed and mediaFile stays null,
                // because getOutputMediaFile did not assign it.
                if (outputFile == null) {
                    input.close();
                    return null;
                }
                 OutputStream output = new FileOutputStream(outputFile);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 cannot overflow for large files. Example:
                    // 51200 of 204800 bytes gives 5120000 / 204800 = 25.
                    total += count;
                    // publishing the progress, when the length is known....
                    if (fileLength > 0)
                        publishProgress("" + (int) (total * 100 / fileLength));


                    output.write(data, 0, count);


                }




                // flushing output
                output.flush();

                // closing streams
                output.close();

                input.close();
                return null;


            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("URL EXCEPTION::::::::" + e);
                mediaFile = null;
                return null;
            }
        }


        /**
         * Decodes the response straight into a Bitmap. BitmapFactory returns null for undecodable
         * data, IOExceptions also yield null, and either null skips storing the thumbnail.
         */
        public Bitmap getBitmapFromURL(String src) {
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream input = connection.getInputStream();

                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                 return myBitmap;

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("URL EXCEPTION::::::::" + e);
                return null;
            }
        }
        /**
         * Writes the thumbnail as PNG into the category's thumb folder; PNG is lossless, so the
         * quality value 90 is ignored. try-with-resources closes the stream even when compress or
         * the write fails.
         */
        public void storeThumbnail(Bitmap image) {
            File pictureFile = getOutputThumbnailFile();



            if (pictureFile == null) {
                Log.d(TAG,
                        "Error creating media file, check storage permissions: ");
                return;
            }
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            } catch (FileNotFoundException e) {
                Log.d(TAG, "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
            }
        }

        /**
         * True only when target resolves strictly inside base. Canonical paths collapse ..
         * segments and follow symbolic links, and the appended separator stops a sibling such as
         * background2 from matching background; base is not inside itself. Example: base
         * /s/background and target /s/background/../x resolve to /s/x and give false. An
         * IOException counts as outside.
         */
        private boolean isWithin(File base, File target) {
            try {
                String basePath = base.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                return targetPath.startsWith(basePath + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Resolves the thumb file for the current download. The category name and file name both
         * come from server-supplied listings, so each is checked to stay within its folder. Unlike
         * getOutputMediaFile, it uses a local mediaFile and leaves the task's success flag alone.
         */
        private File getOutputThumbnailFile() {
            File backgroundDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()+"/background");
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()+"/background/" + Utils.online +"/thumb");

            if (!isWithin(backgroundDir, mediaStorageDir)) {
                return null;
            }

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                // mkdirs creates the category folder and its thumb folder together on the first
                // save for a category.
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            // Create a media file name

            File mediaFile;
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + myfilenametpstore);

            if (!isWithin(mediaStorageDir, mediaFile)) {
                return null;
            }


            System.out.print("medialfile naeme" + mediaFile);
            return mediaFile;

        }

        /**
         * Saves a bitmap as PNG to the same cack location downloadToFile writes to, and through
         * getOutputMediaFile it also sets mediaFile.
         */
        public void storeImage(Bitmap image) {
            File pictureFile = getOutputMediaFile();

            if (pictureFile == null) {
                Log.d(TAG,
                        "Error creating media file, check storage permissions: ");
                return;
            }
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d(TAG, "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
            }
        }

        /**
         * Resolves, creating if needed, the cack folder for the current category and returns the
         * target file named by myfilenametpstore. mediaFile is assigned only after both
         * containment checks pass. A rejected name leaves the success flag null, so onPostExecute
         * reports a failure.
         */
        private File getOutputMediaFile() {
            File backgroundDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()+"/background");
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()+"/background/" + Utils.online + "/cack");

            if (!isWithin(backgroundDir, mediaStorageDir)) {
                return null;
            }

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            // Create a media file name

            File candidate = new File(mediaStorageDir.getPath() + File.separator
                    + myfilenametpstore);
            if (!isWithin(mediaStorageDir, candidate)) {
                return null;
            }
            mediaFile = candidate;



            return mediaFile;

        }

        /**
         * Runs on the main thread after doInBackground. On success, the result carries the
         * absolute saved path with isasset false, matching the local-file results of the grid
         * click handlers.
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            dialog.dismiss();
            // A download that stored no file keeps the picker open.
            if (mediaFile == null) {
                Toast.makeText(getApplicationContext(), "Please Connect To Internet......", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("fromAsset", true);
            intent.putExtra("mainString", mediaFile.toString());
            intent.putExtra("isasset", false);
            setResult(RESULT_OK, intent);
            finish();

        }
    }



    /**
     * No result is set here, so backing out reports RESULT_CANCELED unless a result was set
     * earlier; super.onBackPressed also finishes, so a second finish call changes nothing.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();


    }

    /**
     * Connected-only check used for ad-marker insertion, the no-network image and the startup
     * strip request; unlike checkInternetConnection, it does not test isAvailable.
     */
    private boolean isNetworkAvailable () {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
