/*
 * Shows a picker of frame thumbnails grouped by category and returns the chosen frame to the
 * calling activity through setResult. The category chips come from a JSON service (GetContacts11)
 * plus fixed names. The Offline category lists bundled assets under thumb plus thumbnails already
 * saved in the app's external folder, while any other category lists its saved thumbnails plus
 * server items not yet saved, fetched by GetContacts. mainList holds those entries, and mainFinal
 * copies them with "native" marker entries that RecyclerGallaryAlbumAdapter turns into cells
 * filled by NativeHelp. Tapping a URL entry runs DownloadImage, which saves the full image and its
 * thumbnail before finishing, while tapping a local entry finishes at once; Utils.online and
 * Utils.offline carry the selected category and mode between these steps.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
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

public class OnlineCakeGridactivity extends Activity {
    FrameLayout native_adcontainer;
    TextView offline;
    /**
     * Chip labels: "Offline" first, then any server titles, then four fixed names; filled by
     * GetContacts11 or onCreate and shown by LanguageAdapter.
     */
    ArrayList<String> languageList;
    LanguageAdapter languageAdapter;
    RecyclerView recy;
    RecyclerGallaryAlbumAdapter adapter;
    RecyclerView.LayoutManager gridmanager;

    DataParser data;
    JSONArray contacts;
    private ProgressDialog pDialog;
    String selectedFileName;
    UnifiedNativeAdView adView_native;
    int temp;
    String native_titale,
            native_body,
            native_collection,
            native_socialcontext;
    int width;
    int height;
    View nativeview;
    private UnifiedNativeAd nativeAd;
    ImageView backCake;
    ArrayList<String> listPath;
    /**
     * Static, so the last directory listing is shared by every instance of this activity;
     * getFromSdcard and getCategoryFromSdcard overwrite these arrays on each call.
     */
    static File listFile[], thumbFiles[];
    static String[] files;
    /**
     * Name the running DownloadImage saves under, taken from the last segment of the URL it was
     * given; getOutputMediaFile and getOutputThumbnailFile both use it, so the full image and its
     * thumbnail share one name.
     */
    String myfilenametpstore;
    /**
     * Checked in DownloadImage.onPreExecute before a held native ad view is placed into the
     * progress dialog.
     */
    public boolean adloaded = true;
    AdView adView;
    int filename;
    String intrestialid;
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * File names the current category's service reports, filled by GetContacts on a background
     * thread and read in its onPostExecute.
     */
    ArrayList<String> listItems = new ArrayList<String>();
    GridView pipgridview;
    RecyclerView recycView;
    /**
     * Absolute paths of saved thumbnails, filled by getFromSdcard or getCategoryFromSdcard and
     * then copied into mainList.
     */
    ArrayList<String> filePaths = new ArrayList<String>();
    String assetNames[];
    ArrayList<String> assetPaths = new ArrayList<String>();
    /**
     * Names of saved thumbnails; GetContacts skips any server name found here, so a frame already
     * saved is listed by its local path rather than by its URL.
     */
    ArrayList<String> imageNames = new ArrayList<String>();
    /**
     * Grid entries without ad markers, in order assets then saved files for Offline, or saved
     * files then unsaved URLs for other categories. The GridView's adapter is built from this
     * list, so its positions index it directly.
     */
    final ArrayList<String> mainList = new ArrayList<String>();
    /**
     * What RecyclerGallaryAlbumAdapter shows: mainList with the literal string "native" inserted
     * as marker entries when a network is present. Any entry equal to "native" is treated as a
     * marker by getItemViewType and onBindViewHolder.
     */
    ArrayList<String> mainFinal = new ArrayList<String>();
    String[] bgvolor = new String[]{
            "#f91949",
            "#eb10b0",
            "#12d87d",
            "#F01848",
            "#A80810",
            "#904040",
            "#3870D0"

    };

    String id = "id";
    /**
     * Key read from each object of the service's "name" array; its value is a category title in
     * GetContacts11 and a file name in GetContacts.
     */
    String titleKey = "title";
    String thumb = "thumb";
    /**
     * Shown when no network is present and the rebuilt grid is empty; while a network is present
     * its visibility is left as it was.
     */
    ImageView nonetwork;
    LinearLayoutManager linearLayoutManager;

    /**
     * Returns the entry names directly inside the given asset folder, not full paths, so onCreate
     * prefixes them to form loadable URIs. An IOException here is swallowed by onCreate, leaving
     * assetPaths empty.
     */
    private String[] getImage(String folderPath) throws IOException {
        AssetManager assetManager = getAssets();
        return assetManager.list(folderPath);
    }

    /**
     * Collects thumbnails from every category folder, not just the current one: for each child X
     * of the app's external folder it lists X/thumb. For example Garden/thumb/a.png and
     * Rose/thumb/b.png both land in filePaths, so the Offline grid shows what was saved in any
     * category.
     */
    public void getFromSdcard() {
        mainList.clear();
        filePaths.clear();
        mainFinal.clear();
        // Root is the app's folder on external storage, the same base that isInsideAppFolder
        // compares against.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName());

        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {

                File file1 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/" + listFile[i].getName() + "/thumb");
                // Children that are plain files, or folders with no thumb subfolder, are passed
                // over by this check.
                if (file1.isDirectory()) {
                    thumbFiles = file1.listFiles();
                    for (int j = 0; j < thumbFiles.length; j++) {
                        filePaths.add(thumbFiles[j].getAbsolutePath());
                        imageNames.add(thumbFiles[j].getName());
                    }
                }
            }
        }
    }


    /**
     * Lists only <Utils.online>/thumb. It appends to filePaths without clearing it, so callers
     * clear filePaths first, as the chip handler does.
     */
    public void getCategoryFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/" + Utils.online + "/thumb");


        // Only the current category's thumb names are kept for that comparison, none when it has no
        // folder yet. getFromSdcard, by contrast, appends to imageNames without clearing it.
        imageNames.clear();
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                filePaths.add(listFile[i].getAbsolutePath());
                imageNames.add(listFile[i].getName());
            }
        }

    }

    /**
     * True only when an active network exists and reports both available and connected, a stricter
     * test than isNetworkAvailable; a line is printed when it fails.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            System.out.println("Internet Connection Not Present");
            return false;
        }
    }


    /**
     * Builds the same chip list as GetContacts11 but synchronously on the calling thread, then
     * attaches the adapter itself. It tests the array's length instead of isNull, so an empty
     * array yields Offline plus the four fixed names. A null response leaves languageList
     * untouched, and any parse failure skips the adapter update.
     */
    public void fetchData() {
        HttpHandler sh = new HttpHandler();
        String url = "http://frames.example/app/assets/android/gardenphoto/service.php";
        String jsonStr = sh.makeServiceCall(url);

        Log.e("ContentValues", "Response from url: " + jsonStr);
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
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

                languageAdapter = new LanguageAdapter(getApplicationContext(), languageList);
                recy.setAdapter(languageAdapter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads category titles off the UI thread behind a non-cancelable progress dialog.
     * languageList is handed to an adapter only in onPostExecute, which is why doInBackground may
     * fill it.
     */
    private class GetContacts11 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(OnlineCakeGridactivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String url = "http://frames.example/app/assets/android/gardenphoto/service.php";
            String jsonStr = sh.makeServiceCall(url);

            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    Boolean nameIsNull = jsonObj.isNull("name");

                    // isNull is true when "name" is missing or JSON null, and either case falls
                    // back to the five fixed chips. Example: titles Rose and Lake give Offline,
                    // Rose, Lake, Garden, Nature, Waterfall, Flower.
                    if (nameIsNull == false) {
                        contacts = jsonObj.getJSONArray("name");

                        // Offline stays first, so LanguageAdapter's initial row_index of 0
                        // highlights it, matching the Offline grid onCreate builds.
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

                    // A failure mid-loop keeps the chips already added; a null response or a
                    // failure before any add leaves languageList empty, so onPostExecute attaches
                    // an adapter with no chips.
                    Log.e("exception", "" + e.toString());
                    e.printStackTrace();

                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();


            // Runs on the UI thread after doInBackground returns, so the adapter is built from the
            // finished list.
            languageAdapter = new LanguageAdapter(getApplicationContext(), languageList);
            recy.setAdapter(languageAdapter);
        }


    }

    /**
     * Fetches the file names of category Utils.online and merges them into mainList, which the
     * chip handler has already filled with that category's saved thumbnails. Errors are reported
     * by toast through runOnUiThread because doInBackground runs off the UI thread.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(OnlineCakeGridactivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "http://frames.example/app/assets/android/gardenphoto/" + Utils.online + "/service.php";
            String jsonStr = sh.makeServiceCall(url);

            Log.e("ContentValues", "Response from url: " + jsonStr);
            // Cleared so that repeated category taps do not pile up names from earlier
            // responses, nor keep them when this one fails.
            listItems.clear();

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("name");
                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        String name = c.getString(titleKey);
                        listItems.add(name);

                    }
                    System.out.println("Arun id:::" + listItems.size());
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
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
                Log.e("ContentValues", "Couldn't get json from server.");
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
            ArrayList<String> localArrayList = new ArrayList<String>();
            // Example: server names a.png and b.png, with a.png already saved. mainList already
            // holds the local path of a.png, so only b.png is appended, as its thumb URL; the grid
            // shows the local a.png and the remote b.png, and only b.png gets the download icon.
            for (int i = 0; i < listItems.size(); i++) {
                if (!imageNames.contains(listItems.get(i))) {
                    mainList.add("http://frames.example/app/assets/android/gardenphoto/" + Utils.online + "/thumb/" + listItems.get(i));
                }
            }

            // CustomAdapter drives the GridView from mainList, while the RecyclerView below is
            // driven from mainFinal.
            CustomAdapter adapter = new CustomAdapter(getApplicationContext(), mainList);
            pipgridview.setAdapter(adapter);
            recycView = (RecyclerView) findViewById(R.id.myrecyclerview);

            // Two columns; RecyclerGallaryAlbumAdapter sizes each cell to half the screen width to
            // match.
            gridmanager = new GridLayoutManager(getApplicationContext(), 2);
            recycView.setLayoutManager(gridmanager);
            // mainFinal was cleared by the chip handler, so this rebuild starts empty and uses the
            // same interleaving as onCreate.
            for (int i = 0; i < mainList.size(); i++) {
                if (isNetworkAvailable()) {
                    if (i % 6 == 0) {
                        if (i == 0) {
                            mainFinal.add(mainList.get(i));
                        } else {
                            mainFinal.add("native");
                            mainFinal.add(mainList.get(i));
                        }
                    } else {
                        mainFinal.add(mainList.get(i));
                    }
                } else {
                    mainFinal.add(mainList.get(i));

                }
            }


            if (!isNetworkAvailable()) {
                if (mainFinal.size() == 0) {
                    nonetwork.setVisibility(View.VISIBLE);
                } else {
                    nonetwork.setVisibility(View.GONE);
                }
            }
            // A new adapter instead of a notify call; it reads mainFinal on each bind, so the grid
            // shows the complete rebuilt list.
            OnlineCakeGridactivity.this.adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
            recycView.setAdapter(OnlineCakeGridactivity.this.adapter);
        }
    }

    /**
     * Builds the chips and the initial Offline grid: assetPaths from the thumb asset folder and
     * filePaths from getFromSdcard go into mainList, then mainFinal gets its markers. pipgridview
     * and backCake are looked up last, and pipgridview is first used only after a chip tap starts
     * GetContacts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid_view11);
        checkInternetConnection();
        nonetwork = findViewById(R.id.i11);
        // A missing or unreadable thumb asset folder is swallowed, leaving the Offline grid with
        // saved files only.
        try {
            assetNames = getImage("thumb");
            for (int j = 0; j < assetNames.length; j++) {
                assetPaths.add("file:///android_asset/" + "thumb" + "/" + assetNames[j]);
            }
        } catch (Exception e1) {

        }
        languageList = new ArrayList<String>();
        recy = (RecyclerView) findViewById(R.id.lay);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(linearLayoutManager);
        recy.setHasFixedSize(true);

        // With a network, the chips arrive later from GetContacts11; without one, the five fixed
        // chips are attached at once.
        if (isNetworkAvailable()) {
            new GetContacts11().execute();
        } else {
            languageList.add("Offline");
            languageList.add("Garden");
            languageList.add("Nature");
            languageList.add("Waterfall");
            languageList.add("Flower");
            languageAdapter = new LanguageAdapter(getApplicationContext(), languageList);
            recy.setAdapter(languageAdapter);
        }

        // Offline is the starting mode, matching the Offline chip highlighted at index 0; the
        // RecyclerView click handler reads this flag to choose how a local entry maps to its full
        // image.
        Utils.offline = true;
        getFromSdcard();

        mainList.addAll(assetPaths);
        mainList.addAll(filePaths);

        // When online, a native ad slot is placed before every sixth item
        for (int i = 0; i < mainList.size(); i++) {
            if (isNetworkAvailable()) {
                if (i % 6 == 0) {
                    if (i == 0) {
                        mainFinal.add(mainList.get(i));

                    } else {
                        mainFinal.add("native");
                        mainFinal.add(mainList.get(i));

                    }
                } else {

                    mainFinal.add(mainList.get(i));
                }
            } else {
                mainFinal.add(mainList.get(i));

            }
        }


        recycView = (RecyclerView) findViewById(R.id.myrecyclerview);
        gridmanager = new GridLayoutManager(getApplicationContext(), 2);
        recycView.setLayoutManager(gridmanager);
        // The adapter reads mainFinal on each bind, which is why mainFinal is filled above before
        // the adapter is attached.
        adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
        recycView.setAdapter(adapter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Its adapter is set only by GetContacts, from mainList, so its positions index mainList
        // directly with no markers to skip.
        pipgridview = (GridView) findViewById(R.id.PipGrid);
        TextView textview1 = (TextView) findViewById(R.id.textView1);
        pipgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                System.out.println("Data:222222222222" + mainList.get(position).substring(0, 3));
                // Prefix dispatch: "http" is a server thumbnail, "fil" a bundled asset URI,
                // anything else the absolute path of a saved thumbnail. The asset case returns
                // just the file name with isasset true; the saved case returns the same name in
                // <Utils.online>/cack with isasset false. The http branch only records
                // selectedFileName and leaves the activity open.
                if (mainList.get(position).substring(0, 4).equals("http")) {
                    final File selectedFile = new File(mainList.get(position));
                    selectedFileName = selectedFile.getName().toString();

                } else if (mainList.get(position).substring(0, 3).equals("fil")) {
                    final File selectedFile = new File(mainList.get(position));
                    selectedFileName = selectedFile.getName().toString();
                    System.out.println("Data:111111111111" + mainList.get(position));
                    System.out.println("Data:111111111111" + selectedFileName);
                    intent.putExtra("fromAsset", true);
                    intent.putExtra("mainString", "" + selectedFileName);
                    intent.putExtra("isasset", true);

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    final File selectedFile = new File(mainList.get(position));
                    selectedFileName = selectedFile.getName().toString();
                    File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/" + Utils.online + "/cack" + "/" + selectedFileName);
                    intent.putExtra("fromAsset", true);
                    intent.putExtra("mainString", file.toString());
                    intent.putExtra("isasset", false);

                    setResult(RESULT_OK, intent);
                    finish();

                }


            }
        });


        backCake = findViewById(R.id.backCake);
        backCake.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Horizontal chip row. row_index marks the selected chip; it starts at 0, the Offline chip,
     * and a tap stores the tapped position and rebinds every row so only that one is dark.
     */
    class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyHolder> {
        private ArrayList<String> languages;
        private Context context;
        int colorRes = 0;
        int row_index = 0;
        private int index = 0;

        public LanguageAdapter(Context context, ArrayList<String> languages) {
            this.languages = languages;
            this.context = context;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.list_language, parent, false);
            return new MyHolder(view, viewType);
        }


        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {

            final String mylanguage = languages.get(position);

            // Both colors are set on every bind because holders are reused; a recycled holder that
            // last showed the selected chip would otherwise stay dark.
            if (row_index == position) {
                holder.txt.setTextColor(Color.parseColor("#2f2f2f"));
            } else {
                holder.txt.setTextColor(Color.parseColor("#bbbbbb"));
            }

            (holder.txt).setText(mylanguage);
            holder.txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds all
                    // rows so the previous selection loses its dark color.
                    row_index = position;
                    notifyDataSetChanged();
                    // The chip text becomes the category for everything after it: GetContacts's
                    // URL, getCategoryFromSdcard's folder, and DownloadImage's URLs and folders.
                    Utils.online = (holder.txt).getText().toString();

                    // Offline rebuilds the same grid as onCreate; other chips show that category's
                    // saved thumbnails and fetch the rest.
                    if (Utils.online.equals("Offline")) {
                        Utils.offline = true;
                        mainList.clear();
                        filePaths.clear();
                        mainFinal.clear();
                        getFromSdcard();

                        mainList.addAll(assetPaths);
                        mainList.addAll(filePaths);

                        for (int i = 0; i < mainList.size(); i++) {
                            if (isNetworkAvailable()) {
                                if (i % 6 == 0) {
                                    if (i == 0) {
                                        mainFinal.add(mainList.get(i));

                                    } else {
                                        mainFinal.add("native");
                                        mainFinal.add(mainList.get(i));

                                    }
                                } else {

                                    mainFinal.add(mainList.get(i));
                                }
                            } else {
                                mainFinal.add(mainList.get(i));

                            }
                        }

                        if (!isNetworkAvailable()) {
                            if (mainFinal.size() == 0) {
                                nonetwork.setVisibility(View.VISIBLE);
                            } else {
                                nonetwork.setVisibility(View.GONE);
                            }
                        }

                        gridmanager = new GridLayoutManager(getApplicationContext(), 2);
                        recycView.setLayoutManager(gridmanager);
                        adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
                        recycView.setAdapter(adapter);


                    } else {
                        Utils.offline = false;
                        mainList.clear();
                        filePaths.clear();
                        mainFinal.clear();
                        // filePaths was cleared just above, which getCategoryFromSdcard relies on
                        // because it only appends.
                        getCategoryFromSdcard();

                        mainList.addAll(filePaths);

                        // mainFinal is still empty here, so this adapter shows no cells until
                        // GetContacts rebuilds mainFinal and attaches another adapter.
                        adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
                        recycView.setAdapter(adapter);
                        new GetContacts().execute();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView txt;

            public MyHolder(View itemView, int viewType) {
                super(itemView);
                txt = (TextView) itemView.findViewById(R.id.lang);
            }
        }
    }

    /**
     * Binds mainFinal: view type 1 for "native" markers, type 0 for images. Clicks read
     * Utils.offline at click time to decide how a local entry maps to its full image.
     */
    public class RecyclerGallaryAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context ctx;
        LayoutInflater inflater;
        int cellWidth;
        int cellHeight;
        FrameLayout.LayoutParams params;
        LinearLayout.LayoutParams paramss;


        public RecyclerGallaryAlbumAdapter(Context ctx) {
            this.ctx = ctx;
            inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Writes the activity's width and height fields: half the screen width, e.g. 1080 px
            // gives 540 by 540 layout params, one square per column of the two-column grid.
            width = getResources().getDisplayMetrics().widthPixels / 2;
            height = width;


            params = new FrameLayout.LayoutParams(width, width);
            paramss = new LinearLayout.LayoutParams(width, width);


        }

        @Override
        public int getItemViewType(int position) {
            if (mainFinal.get(position).equals("native")) {
                Log.e("reutn of getviewtype", "naticvetrue");
                return 1;
            } else {
                Log.e("reutn of getviewtypeee2", "image");
                return 0;
            }


        }

        @Override
        public int getItemCount() {
            return mainFinal.size();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            // The default branch is never reached, as getItemViewType returns only 0 or 1.
            switch (viewType) {
                case 0:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_view, parent, false);
                    Log.e("reutn of view", "imahe");
                    return new ViewHolderrrronline(view);

                case 1:
                    // The inflated marker view is also kept in the activity's nativeview field;
                    // each new marker cell overwrites it.
                    nativeview = null;
                    nativeview = LayoutInflater.from(parent.getContext()).inflate(R.layout.adextra, parent, false);
                    Log.e("reutn of view2222", "native");
                    return new Nativeadviewhodleronline(nativeview);

                default:
                    return null;
            }


        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // The marker cell's Admob_Native_Frame_two container is handed to NativeHelp on every
            // bind.
            if (mainFinal.get(position).equals("native")) {
                new NativeHelp().shownativeads(OnlineCakeGridactivity.this, (ViewGroup) holder.itemView.findViewById(R.id.Admob_Native_Frame_two));


            } else {
                final ViewHolderrrronline holders = (ViewHolderrrronline) holder;
                // Reset to GONE on every bind because holders are recycled; only an entry starting
                // with "http", not saved yet, shows the download icon.
                holders.download_icon.setVisibility(View.GONE);

                if (mainFinal.get(position).substring(0, 4).equals("http")) {
                    holders.download_icon.setVisibility(View.VISIBLE);
                }
                // Glide loads all three entry forms (asset URIs, absolute paths and URLs); mask_3
                // shows while loading and on failure.
                if (mainFinal.size() != 0 && position < mainFinal.size()) {
                    Glide.with(getApplicationContext())
                            .load(mainFinal.get(position))
                            .placeholder(R.drawable.mask_3)
                            .error(R.drawable.mask_3)
                            .into(holders.imageview);

                }


                holders.mainframe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();

                        System.out.println("Data:222222222222" + mainFinal.get(position).substring(0, 3));

                        // In Offline mode a local entry keeps its own category folder: every
                        // "thumb" in its path becomes "cack", e.g. .../Garden/thumb/a.png becomes
                        // .../Garden/cack/a.png. This is needed because the Offline grid mixes
                        // thumbnails from all categories while Utils.online holds "Offline".
                        if (Utils.offline) {
                            if (mainFinal.get(position).substring(0, 3).equals("fil")) {
                                final File selectedFile = new File(mainFinal.get(position));
                                selectedFileName = selectedFile.getName().toString();
                                System.out.println("Data:111111111111" + mainFinal.get(position));
                                System.out.println("Data:111111111111" + selectedFileName);
                                intent.putExtra("fromAsset", true);
                                intent.putExtra("mainString", "" + selectedFileName);
                                intent.putExtra("isasset", true);

                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                final File selectedFile = new File(mainFinal.get(position));

                                String thumbPath = selectedFile.toString();
                                String fullImagePath = thumbPath.replace("thumb", "cack");
                                selectedFileName = selectedFile.getName().toString();


                                intent.putExtra("fromAsset", true);
                                intent.putExtra("mainString", fullImagePath.toString());
                                intent.putExtra("isasset", false);

                                setResult(RESULT_OK, intent);
                                finish();
                                return;
                            }
                        }


                        // Outside Offline mode, local entries belong to the current category, so
                        // their full image is looked up in <Utils.online>/cack by file name.
                        if (mainFinal.get(position).substring(0, 4).equals("http")) {
                            final File selectedFile = new File(mainFinal.get(position));
                            selectedFileName = selectedFile.getName().toString();

                            // The full-size URL is passed, not the thumbnail. The download then
                            // reads selectedFileName, which must still hold this item's name when
                            // doInBackground runs.
                            new DownloadImage().execute("http://frames.example/app/assets/android/gardenphoto/" + Utils.online + "/" + selectedFileName);
                        } else if (mainFinal.get(position).substring(0, 3).equals("fil")) {
                            final File selectedFile = new File(mainFinal.get(position));
                            selectedFileName = selectedFile.getName().toString();
                            System.out.println("Data:111111111111" + mainFinal.get(position));
                            System.out.println("Data:111111111111" + selectedFileName);
                            intent.putExtra("fromAsset", true);
                            intent.putExtra("mainString", "" + selectedFileName);
                            intent.putExtra("isasset", true);

                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            final File selectedFile = new File(mainFinal.get(position));
                            selectedFileName = selectedFile.getName().toString();
                            File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/" + Utils.online + "/cack" + "/" + selectedFileName);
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

            ImageView imageview;
            ImageView download_icon;
            FrameLayout mainframe;

            public ViewHolderrrronline(View itemView) {
                super(itemView);
                imageview = (ImageView) itemView.findViewById(R.id.grid_item);
                download_icon = (ImageView) itemView.findViewById(R.id.iv_download);
                mainframe = (FrameLayout) itemView.findViewById(R.id.clickframe);
            }
        }

        /**
         * Only the nav frame is looked up here; onBindViewHolder finds the ad container through
         * itemView instead.
         */
        class Nativeadviewhodleronline extends RecyclerView.ViewHolder {
            FrameLayout navFrame;
            LinearLayout adChoicesContainer, linmain;
            ImageView nativeAdIcon;
            TextView nativeAdTitle;
            TextView nativeAdCallToAction;

            public Nativeadviewhodleronline(@NonNull View itemView) {
                super(itemView);
                navFrame = itemView.findViewById(R.id.nav);

            }

        }


    }


    /**
     * Registers each asset view with the UnifiedNativeAdView, fills it from the ad, and calls
     * setNativeAd last, after every view is in place. A missing call-to-action or advertiser is
     * hidden with INVISIBLE, which keeps its space, while a missing icon uses GONE and collapses
     * it.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        TextView advertiser = (TextView) adView.findViewById(R.id.ad_advertiser);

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


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Returns null instead of throwing when the string is not a valid URL, e.g. one with no
     * protocol.
     */
    protected URL stringToURL(String sURL) {
        URL url;

        try {
            url = new URL(sURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * Downloads the full image and its thumbnail for selectedFileName into the current category's
     * folders. It then finishes with the full image's path as the result.
     */
    private class DownloadImage extends AsyncTask<String, String, String> {
        Button button;
        private TextView t1;
        private ProgressBar progressBar;
        private Dialog dialog;
        /**
         * Set by getOutputMediaFile once the target path passes its checks, and reset to null when
         * the download fails with an IOException; onPostExecute and the storeThumbnail guard both
         * read it.
         */
        File mediaFile;

        /**
         * Shows a dialog with a progress bar, a banner ad and a button; the button only dismisses
         * the dialog and does not cancel the task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(OnlineCakeGridactivity.this);
            dialog.setContentView(R.layout.progress_dialog);
            t1 = dialog.findViewById(R.id.t12);
            button = dialog.findViewById(R.id.b11);
            progressBar = (ProgressBar) dialog.findViewById(R.id.pb);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);

            adView = dialog.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            native_adcontainer = (FrameLayout) dialog.findViewById(R.id.native_container);

            native_adcontainer.removeAllViews();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            if (adloaded) {
                if (adView_native != null) {

                    // A View can have only one parent, so the held native ad view is detached from
                    // any previous container first; addView would throw otherwise.
                    if (adView_native.getParent() != null) {
                        ((ViewGroup) adView_native.getParent()).removeView(adView_native);

                    }

                    native_adcontainer.addView(adView_native);
                }
            }

            dialog.show();

        }

        @Override
        protected void onProgressUpdate(String... values) {

            // values[0] is a whole percent as a string, e.g. "25" sets progress 25 and the text
            // 25%Downloading.
            progressBar.setProgress(Integer.parseInt(values[0]));
            t1.setText(values[0] + "%Downloading");

        }


        @Override
        protected String doInBackground(String... f_url) {
            // f_url[0] is the full-image URL from the click handler; only its last segment is
            // used, as myfilenametpstore, for the saved names.
            String imageDirUrl = f_url[0];

            // This is the thumbnail URL. It is built from selectedFileName and Utils.online as they are
            // when doInBackground runs, not from the argument.
            String thumbUrl = "http://frames.example/app/assets/android/gardenphoto/" + Utils.online + "/thumb/" + selectedFileName;

            String imageUrl = "http://frames.example/app/assets/android/gardenphoto/" + Utils.online + "/" + selectedFileName;

            File file = new File(f_url[0]);

            // Set before downloadToFile runs, so both output paths use the same name.
            myfilenametpstore = file.getName();
            System.out.print("my images url" + (thumbUrl));
            System.out.print("my images url111111111111111111111" + myfilenametpstore);
            try {
                // The order is fixed: the full image goes to <online>/cack first, then the
                // thumbnail goes to <online>/thumb. getCategoryFromSdcard later lists the thumb folder,
                // and those names are what stop a downloaded item from being listed again by URL.
                downloadToFile(imageUrl);
                Bitmap bmp = getBitmapFromURL(thumbUrl);
                // Only a stored frame gets its thumbnail, as the thumbnail lists it as downloaded.
                if (mediaFile != null && bmp != null)
                    storeThumbnail(bmp);
            } catch (Exception e) {
                // Any other exception is only printed, and mediaFile keeps the value it had, so a
                // full image already stored still finishes the picker with its path.
                try {
                    System.out.println(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


            return null;
        }

        /**
         * Streams the response body straight into getOutputMediaFile's file in 1 KB chunks.
         * Success or failure is reported through mediaFile, not the return value, which is always
         * null.
         */
        public Void downloadToFile(String src) {
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream input = connection.getInputStream();
                // getContentLength is -1 when the server sends no length, and progress is then not
                // published.
                int fileLength = connection.getContentLength();

                File outputFile = getOutputMediaFile();
                // A null here means the folder could not be made or lies outside the app folder;
                // mediaFile then stays null, so onPostExecute shows the toast.
                if (outputFile == null) {
                    input.close();
                    return null;
                }

                // Output stream
                OutputStream output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 cannot overflow an int for large files; e.g.
                    // 512,000 of 2,048,000 bytes publishes 25.
                    total += count;
                    // publishing the progress, when the length is known....
                    if (fileLength > 0)
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);

                }

                output.flush();
                output.close();
                input.close();

                return null;
            } catch (IOException e) {
                // Log exception
                e.printStackTrace();
                System.out.println("URL EXCEPTION::::::::" + e);
                mediaFile = null;
                return null;
            }
        }

        /**
         * Decodes the whole response into a Bitmap. An IOException returns null, and decodeStream
         * also yields null for data it cannot decode; both skip storeThumbnail.
         */
        public Bitmap getBitmapFromURL(String src) {
            Bitmap myBitmap = null;

            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return myBitmap;
            } catch (IOException e) {
                // Log exception
                e.printStackTrace();
                System.out.println("URL EXCEPTION::::::::" + e);
                return null;
            }
        }

        /**
         * Re-encodes the bitmap as PNG into <Utils.online>/thumb under myfilenametpstore; PNG is
         * lossless, so the quality value 90 is ignored.
         */
        public void storeThumbnail(Bitmap image) {

            File pictureFile = getOutputThumbnailFile();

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

        private File getOutputThumbnailFile() {
            // Thumbnails for category <online> are stored next to its cack folder. getCategoryFromSdcard
            // lists this folder.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/" + Utils.online + "/thumb");
            // Checked twice, for the folder and then for the final file, because either the
            // category name or the file name could resolve to a place outside the app folder, e.g.
            // a name of "..".
            if (!isInsideAppFolder(mediaStorageDir)) {
                return null;
            }
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;

                }
            }
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + myfilenametpstore);
            if (!isInsideAppFolder(mediaFile)) {
                return null;
            }

            System.out.print("medialfile naeme" + mediaFile);
            return mediaFile;

        }


        /**
         * Same as storeThumbnail but writes into the cack folder through getOutputMediaFile, which
         * also sets mediaFile.
         */
        public void storeImage(Bitmap image) {

            File pictureFile = getOutputMediaFile();

            if (pictureFile == null) {
                Log.d("ContentValues",
                        "Error creating media file, check storage permissions: ");
                return;
            }

            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("ContentValues", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("ContentValues", "Error accessing file: " + e.getMessage());
            }

        }


        /**
         * Target for the full image: <Utils.online>/cack/<myfilenametpstore>, with folders created
         * as needed. mediaFile is assigned only after both checks pass, so it stays null whenever
         * no file will be written.
         */
        private File getOutputMediaFile() {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/" + Utils.online + "/cack");
            if (!isInsideAppFolder(mediaStorageDir)) {
                return null;
            }
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;

                }
            }
            File candidate = new File(mediaStorageDir.getPath() + File.separator + myfilenametpstore);
            if (!isInsideAppFolder(candidate)) {
                return null;
            }
            mediaFile = candidate;
            return mediaFile;
        }

        @Override
        protected void onPostExecute(String file_url) {
            progressBar.setVisibility(View.GONE);
            dialog.dismiss();
            // A download that stored no file keeps the picker open.
            if (mediaFile == null) {
                Toast.makeText(getApplicationContext(), "Please Connect To Internet......", Toast.LENGTH_LONG).show();
                return;
            }
            // The result carries the full image's absolute path with isasset false, the same form
            // the click handlers return for frames saved earlier.
            Intent intent = new Intent();
            intent.putExtra("fromAsset", true);
            intent.putExtra("mainString", mediaFile.toString());
            intent.putExtra("isasset", false);

            setResult(RESULT_OK, intent);
            finish();


        }
    }


    /**
     * No result is set on this path, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved first. The base plus a
     * separator must be a prefix: .../pkg/Garden/cack passes, while the base itself and a sibling
     * such as .../pkgX both fail. An IOException while resolving counts as outside.
     */
    private boolean isInsideAppFolder(File f) {
        try {
            String base = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()).getCanonicalPath();
            return f.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Requires only isConnected. Every grid rebuild calls it once per entry, so the marker layout
     * follows the network state at rebuild time.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
