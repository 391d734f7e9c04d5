/*
 * Shows a full-screen pager of photo categories whose tab titles come from a JSON service when the
 * device is online. onCreate wires the back button and starts GetContacts11. Its background step
 * fills languageList, and onPostExecute then publishes that list as HindiUtils.CakeName, builds
 * one CustomFragment11 per title, and attaches TabPagerAdapter, the ViewPager and the
 * SmartTabLayout. The adapter reads its titles and count from HindiUtils.CakeName and its pages
 * from customFragment11s, so both must hold the same number of entries. The pager is also kept in
 * the static viewPager and in Universal.viewPager so other classes can reach it.
 */
package com.tech.editor.photoframe.garden;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineTabActivity extends FragmentActivity {
    public static Context appContext;
    /**
     * Static pager reference assigned in onPostExecute; it stays null until the first
     * GetContacts11 run has finished.
     */
    public static ViewPager viewPager;
    public static String[] sagar;
    String intrestialid;
    ActionBar actionBar;
    FrameLayout adContainerView;
    AdView adview_google;
    LinearLayout bannercontainer;
    ImageView btnBack;
    JSONArray contacts;
    DataParser data;
    String imgpath;
    /**
     * Category titles in tab order, filled on the worker thread; after onPostExecute,
     * HindiUtils.CakeName refers to this same list object.
     */
    ArrayList<String> languageList;
    LinearLayout llayout;
    ProgressDialog pDialog;
    SmartTabLayout tabs;
    CharSequence[] Titles = {"PHOTO", "ALBUM"};
    TextView titleText;
    ImageView titleIcon;
    String titleKey = "title";
    TextView textView;
    TextView imgCount;
    boolean doScale = false;
    int pos11;
    /**
     * One fragment per tab, index-aligned with languageList and rebuilt on every onPostExecute.
     */
    public ArrayList<CustomFragment11> customFragment11s = new ArrayList();

    protected void onResume() {
        super.onResume();
    }

    /**
     * The request marks one device id as a test device, and the banner is sized by getAdSize
     * before the ad is loaded into adview_google.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        this.adview_google.setAdSize(getAdSize());
        this.adview_google.loadAd(adRequest);
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner call takes. For example, 1080 px at density 3.0 gives 360, and the returned size
     * keeps that width with a height suited to the current orientation.
     */
    private AdSize getAdSize() {
        final Display defaultDisplay = getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden and the screen stays on while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_frame);
        appContext = getApplicationContext();
        this.btnBack = (ImageView) findViewById(R.id.btn_back);
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OnlineTabActivity.this.onBackPressed();
            }
        });
        // Created empty here because GetContacts11 appends to it, so it must exist before execute
        // is called.
        this.languageList = new ArrayList<>();
        this.titleIcon = (ImageView) findViewById(R.id.t11);

        // Tabs and pager are only set up when this task completes, not in onCreate.
        new GetContacts11().execute();
        ( findViewById( R.id.btn_back ) ).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * viewPager and Universal.tabPagerAdapter are only assigned in GetContacts11.onPostExecute, so this
     * must not be called before that task has finished.
     */
    public static void view() {
        viewPager.setAdapter(Universal.tabPagerAdapter);
    }

    /**
     * Applies the asset font to every child of the tab strip, and each child must be a TextView or
     * the cast throws. The index argument is not read, so every tab gets the same font whichever
     * page is selected, and a new Typeface is created from the asset for each child.
     */
    public void changeTabsTitleTypeFace(LinearLayout linearLayout, int i) {
        for (int i2 = 0; i2 < linearLayout.getChildCount(); i2++) {
            ((TextView) linearLayout.getChildAt(i2)).setTypeface(Typeface.createFromAsset(getAssets(), "googlesansregular.ttf"));
        }
    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, which is why the
        // null check comes before isConnected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the category titles off the main thread and builds the tab UI on completion;
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    public class GetContacts11 extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog holds the screen until onPostExecute dismisses it.
            OnlineTabActivity.this.pDialog = new ProgressDialog(OnlineTabActivity.this);
            OnlineTabActivity.this.pDialog.setMessage("Please wait...");
            OnlineTabActivity.this.pDialog.setCancelable(false);
            OnlineTabActivity.this.pDialog.show();
        }

        protected Void doInBackground(Void... voids) {
            HttpHandler httpHandler = new HttpHandler();
            HindiUtils.arrayList11 = new List[OnlineTabActivity.this.languageList.size()];
            // Offline: only the five built-in titles are used and no request is made.
            if (!OnlineTabActivity.this.isNetworkAvailable()) {
                OnlineTabActivity.this.languageList.add("Offline");
                OnlineTabActivity.this.languageList.add("Garden");
                OnlineTabActivity.this.languageList.add("Nature");
                OnlineTabActivity.this.languageList.add("Waterfall");
                OnlineTabActivity.this.languageList.add("Flower");
            } else {
                // A null response skips parsing and leaves languageList empty, so the fallback
                // below fills it.
                String jsonStr = httpHandler.makeServiceCall("http://frameserver.example/app/assets/android/gardenphoto/service.php");
                Log.e("ContentValues", "Response from url: " + jsonStr);
                if (jsonStr != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(jsonStr);
                        // A missing or JSON-null name key means there are no server categories, so
                        // the built-in set is used.
                        if (jSONObject.isNull("name")) {
                            OnlineTabActivity.this.languageList.add("Offline");
                            OnlineTabActivity.this.languageList.add("Garden");
                            OnlineTabActivity.this.languageList.add("Nature");
                            OnlineTabActivity.this.languageList.add("Waterfall");
                            OnlineTabActivity.this.languageList.add("Flower");
                        } else {
                            OnlineTabActivity.this.contacts = jSONObject.getJSONArray("name");
                            // Server titles sit between Offline and the four built-in titles. For
                            // example, a name array of two objects gives seven tabs: Offline, the
                            // two titles, Garden, Nature, Waterfall, Flower.
                            OnlineTabActivity.this.languageList.add("Offline");
                            for (int i = 0; i < OnlineTabActivity.this.contacts.length(); i++) {
                                OnlineTabActivity.this.data = new DataParser();
                                // Each array element must be an object with a title string; a
                                // missing key throws and ends the loop through the catch below.
                                OnlineTabActivity.this.languageList.add(OnlineTabActivity.this.contacts.getJSONObject(i).getString(OnlineTabActivity.this.titleKey));
                            }
                            OnlineTabActivity.this.languageList.add("Garden");
                            OnlineTabActivity.this.languageList.add("Nature");
                            OnlineTabActivity.this.languageList.add("Waterfall");
                            OnlineTabActivity.this.languageList.add("Flower");
                        }
                    } catch (Exception e) {
                        Log.e("exception", "" + e.toString());
                        e.printStackTrace();
                    }
                }
                // No usable server response: fall back to the built-in categories
                if (OnlineTabActivity.this.languageList.isEmpty()) {
                    OnlineTabActivity.this.languageList.add("Offline");
                    OnlineTabActivity.this.languageList.add("Garden");
                    OnlineTabActivity.this.languageList.add("Nature");
                    OnlineTabActivity.this.languageList.add("Waterfall");
                    OnlineTabActivity.this.languageList.add("Flower");
                }
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The isShowing check avoids dismissing a dialog that is already gone.
            if (OnlineTabActivity.this.pDialog.isShowing()) {
                OnlineTabActivity.this.pDialog.dismiss();
            }
            // Clears the previous list object and then points CakeName at languageList, so the
            // adapter created below reads the new titles.
            HindiUtils.CakeName.clear();
            HindiUtils.CakeName = OnlineTabActivity.this.languageList;
            // Rebuilt in step with languageList so getItem(i) has a fragment for every i below
            // getCount.
            OnlineTabActivity.this.customFragment11s.clear();
            for (int i = 0; i < OnlineTabActivity.this.languageList.size(); i++) {
                OnlineTabActivity.this.customFragment11s.add(new CustomFragment11(i));
            }
            // The adapter is created only after CakeName and customFragment11s are set, so
            // getCount and getItem agree from its first use.
            Universal.tabPagerAdapter = new TabPagerAdapter(OnlineTabActivity.this.getSupportFragmentManager(), OnlineTabActivity.this);
            OnlineTabActivity.this.tabs = (SmartTabLayout) OnlineTabActivity.this.findViewById(R.id.sliding_tabs);
            OnlineTabActivity.viewPager = (ViewPager) OnlineTabActivity.this.findViewById(R.id.pager);
            OnlineTabActivity.viewPager.setAdapter(Universal.tabPagerAdapter);
            Universal.viewPager = OnlineTabActivity.viewPager;
            // SmartTabLayout builds its tab views from the pager adapter's titles, so it is
            // attached after setAdapter.
            OnlineTabActivity.this.tabs.setViewPager(OnlineTabActivity.viewPager);
            // The first child of the SmartTabLayout is the strip holding one view per tab; it is
            // handed to changeTabsTitleTypeFace.
            final LinearLayout linearLayout = (LinearLayout) OnlineTabActivity.this.tabs.getChildAt(0);
            OnlineTabActivity.this.changeTabsTitleTypeFace(linearLayout, 0);
            // Every path through doInBackground that returns adds at least the entry Offline, so
            // index 0 exists. The first page is updated directly because the listener below is
            // only added once that page is already showing.
            OnlineTabActivity.this.customFragment11s.get(0).update();
            OnlineTabActivity.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int i, float f, int i2) {
                }

                public void onPageScrollStateChanged(int i) {
                }

                public void onPageSelected(int i) {
                    Log.e("aaaa", "aaaaa" + i);
                    // i is a page index below the adapter count, which is the size of the same
                    // list customFragment11s was built from.
                    OnlineTabActivity.this.customFragment11s.get(i).update();
                    OnlineTabActivity.this.changeTabsTitleTypeFace(linearLayout, i);
                }
            });
            OnlineTabActivity.this.tabs.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                public void onTabClicked(int i) {
                }
            });
        }
    }

    /**
     * Pager adapter whose pages are the activity's customFragment11s and whose titles and count
     * come from HindiUtils.CakeName.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;
        Context context;

        public TabPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        public CharSequence getPageTitle(int i) {
            return HindiUtils.CakeName.get(i);
        }

        public int getCount() {
            return HindiUtils.CakeName.size();
        }

        public void startUpdate(@NonNull ViewGroup viewGroup) {
            super.startUpdate(viewGroup);
        }

        @NonNull
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment rather than a new one, so unless the fragment manager
            // already holds one for that position, the page shown is the same object
            // onPageSelected updates.
            return OnlineTabActivity.this.customFragment11s.get(i);
        }

        // Always treat pages as changed so they are rebuilt on refresh
        public int getItemPosition(@NonNull Object obj) {
            return POSITION_NONE;
        }
    }
}
