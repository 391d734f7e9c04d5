/*
 * At process start, publishes the app context and a main-looper Handler in static fields,
 * registers a NetworkChangeReceiver for connectivity broadcasts, and creates the AppOpenManager.
 * When online, an AsyncTask first downloads a JSON object of ad IDs and stores them in
 * ADSharedPref and in Utils. Only after that does it create the AppOpenManager on the main thread.
 * When offline, the AppOpenManager is created at once.
 */
package spring.medial.controler;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.tech.editor.photoframe.garden.HttpHandler;
import com.splash.screen.NetworkChangeReceiver;
import com.splash.screen.Utils;
import com.tech.editor.photoframe.garden.ADSharedPref;
import com.tech.editor.photoframe.garden.AppOpenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationLoader extends Application {


    /**
     * Volatile so that background threads, such as the gallery loader, see the value set in
     * onCreate.
     */
    public static volatile Context applicationContext = null;
    public static volatile Handler applicationHandler = null;

    public static ApplicationLoader instance;

    AppOpenManager appOpenManager;

    NetworkChangeReceiver mNetworkReceiver;



    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();

        applicationHandler = new Handler(applicationContext.getMainLooper());

        mNetworkReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        // This must be set before the branch below, because both paths pass getInstance() to
        // AppOpenManager.
        instance = this;

        if (isNetworkAvailable()) {
            new fetchDeatails().execute();
        }
        else
        {
            appOpenManager = new AppOpenManager(ApplicationLoader.getInstance());
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }





    public static ApplicationLoader getInstance() {
        return instance;
    }

    private class fetchDeatails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. All five keys are read before anything is stored, and
         * getString throws on a missing key. So one absent key, even reward, whose value is
         * discarded, means nothing is written.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            String url = "https://ads.example/android/ad/pkg/com.tech.editor.photoframe.garden.php";

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            Log.e("TAG", "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String ID_NATIVE = jsonObj.getString("native");
                    String ID_BANNER = jsonObj.getString("banner");
                    String ID_INTER = jsonObj.getString("full");

                    jsonObj.getString("reward");
                    String ID_OPEN = jsonObj.getString("open");


                    ADSharedPref.setString(getApplicationContext(), "AD_BANNER", ID_BANNER);
                    ADSharedPref.setString(getApplicationContext(), "AD_INTER", ID_INTER);
                    // The interstitial ID is stored under both AD_INTER and AD_INTER1.
                    ADSharedPref.setString(getApplicationContext(), "AD_INTER1", ID_INTER);

                    ADSharedPref.setString(getApplicationContext(), "AD_NATIVE", ID_NATIVE);

                    ADSharedPref.setString(getApplicationContext(), "AD_OPEN", ID_OPEN);

                    Utils.naitve = ID_NATIVE;
                    Utils.banner = ID_BANNER;
                    Utils.full = ID_INTER;
                    Utils.open = ID_OPEN;

                } catch (final JSONException e) {
                    Log.e("JSON PARSE EROOR", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("ERROR :", "Couldn't get json from server.");
            }

            return null;
        }

        /**
         * Runs on the main thread after the fetch, whether it succeeded or not, so every online
         * start still creates the AppOpenManager.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            appOpenManager = new AppOpenManager(ApplicationLoader.getInstance());


        }
    }

}
