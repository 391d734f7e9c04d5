/*
 * Each page holds one category index into HindiUtils.CakeName and keeps its shown list in
 * mainList. update builds a fresh list, and show binds it to the grid only once both the view and
 * the list exist, so the two may arrive in either order. Entries are of three kinds, told apart by
 * prefix: asset URLs, absolute paths of downloaded thumbs, and http thumb URLs on the frame
 * server. A chosen frame ends the host activity with RESULT_OK and the frame in the result extras.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of frame tab i of OnlineTabActivity. update() lists the tab's frames as
 * OnlineCakeGridactivity lists a category: on the Offline tab the bundled thumbs, then every
 * downloaded thumb; on a server category its downloaded thumbs, then the server's frames not
 * downloaded yet. A tap hands the frame to the editor, downloading a server frame first into the
 * category's cack and thumb folders.
 */
public class CustomFragment11 extends Fragment {
    /**
     * Base URL for a category's service.php listing, its full frames and its thumb/ images; every
     * request appends the category name.
     */
    static final String SERVER = "http://frameserver.example/app/assets/android/gardenphoto/";
    /**
     * Index into HindiUtils.CakeName, fixed at construction.
     */
    int pos;
    RecyclerView frame_grid;
    ImageView nonetwork;
    /**
     * Null until a listing finishes; show does nothing while it is null.
     */
    ArrayList<String> mainList;

    public CustomFragment11(int position) {
        this.pos = position;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cust_fragment11, container, false);
        frame_grid = (RecyclerView) v.findViewById(R.id.framegrid);
        // Two columns.
        frame_grid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        nonetwork = (ImageView) v.findViewById(R.id.i11);
        // update() may have run before the page had a view.
        show();
        return v;
    }

    /**
     * Lists the tab's frames and shows them; a server category's list arrives from the server.
     */
    public void update() {
        Context context = OnlineTabActivity.appContext;
        String category = HindiUtils.CakeName.get(pos);
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Offline is listed synchronously from local storage. A server category needs the network,
        // so its downloaded names are collected first and passed to GetFrames so that it can skip
        // them.
        if (category.equals("Offline")) {
            try {
                String[] assetNames = context.getAssets().list("thumb");
                for (int i = 0; i < assetNames.length; i++) {
                    list.add("file:///android_asset/thumb/" + assetNames[i]);
                }
            } catch (IOException e) {
                // An IOException leaves only the downloaded thumbs in the Offline list.
                e.printStackTrace();
            }
            // listFiles returns null when the folder is missing or unreadable, and the loop
            // condition treats that as empty.
            File[] folders = appFolder().listFiles();
            for (int i = 0; folders != null && i < folders.length; i++) {
                // Every subfolder of the app folder is taken as a category with a thumb folder; a
                // subfolder without one adds nothing.
                addThumbs(new File(folders[i], "thumb"), list, names);
            }
            mainList = list;
            show();
        } else {
            // names holds bare file names so GetFrames can compare them with the server's titles.
            addThumbs(new File(appFolder(), category + "/thumb"), list, names);
            new GetFrames(category, list, names).execute();
        }
    }

    /**
     * Appends each file's absolute path to list and its bare name to names, in listFiles order; a
     * missing folder adds nothing.
     */
    private static void addThumbs(File folder, ArrayList<String> list, ArrayList<String> names) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            list.add(files[i].getAbsolutePath());
            names.add(files[i].getName());
        }
    }

    private File appFolder() {
        // Android/data/<package> on external storage; each category folder under it holds cack and
        // thumb subfolders.
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + OnlineTabActivity.appContext.getPackageName());
    }

    /**
     * The placeholder image shows only when offline with nothing to list.
     */
    private void show() {
        // Either may be missing: update can finish before onCreateView, or the view can exist
        // before any listing.
        if (frame_grid == null || mainList == null) {
            return;
        }
        // A new adapter is set on each call, replacing the previous list.
        frame_grid.setAdapter(new FrameAdapter(mainList));
        if (!HindiUtils.isNetworkAvailable(getActivity())) {
            nonetwork.setVisibility(mainList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the frame as the editor's request 71 reads it: an asset name under Frames/, or a
     * file path.
     */
    private void finishWith(String mainString, boolean isasset) {
        Intent intent = new Intent();
        // fromAsset is true for every frame; isasset is what tells the two kinds apart.
        intent.putExtra("fromAsset", true);
        intent.putExtra("mainString", mainString);
        intent.putExtra("isasset", isasset);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    void pick(String path) {
        File file = new File(path);
        // Order matters: http URLs are checked first, then asset URLs; anything else is taken as a
        // downloaded thumb path.
        if (path.startsWith("http")) {
            // getName takes the part after the last slash of the URL, which is the frame's file
            // name on the server.
            new DownloadFrame(HindiUtils.CakeName.get(pos), file.getName()).execute();
        } else if (path.startsWith("file:///android_asset/")) {
            finishWith(file.getName(), true);
        } else {
            // A downloaded thumb's full frame has the same name in the category's cack folder.
            finishWith(new File(new File(file.getParentFile().getParentFile(), "cack"), file.getName()).getPath(), false);
        }
    }

    /**
     * Adds the server's frames of a category that are not downloaded yet, as thumb URLs.
     */
    private class GetFrames extends AsyncTask<Void, Void, Void> {
        String category;
        ArrayList<String> list;
        ArrayList<String> names;

        GetFrames(String category, ArrayList<String> list, ArrayList<String> names) {
            this.category = category;
            this.list = list;
            this.names = names;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null response leaves list holding only the downloaded thumbs.
            String jsonStr = new HttpHandler().makeServiceCall(SERVER + category + "/service.php");
            if (jsonStr != null) {
                try {
                    // Expects an object whose "name" array holds objects with a "title" string;
                    // each title is the file name of a frame and of its thumb.
                    JSONArray contacts = new JSONObject(jsonStr).getJSONArray("name");
                    for (int i = 0; i < contacts.length(); i++) {
                        String name = contacts.getJSONObject(i).getString("title");
                        // Titles already in names were downloaded and are listed by their local
                        // path, so they are not listed twice.
                        if (!names.contains(name)) {
                            list.add(SERVER + category + "/thumb/" + name);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error keeps the entries added before it.
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so the list built in the background reaches the views here.
            mainList = list;
            show();
        }
    }

    /**
     * Saves the full frame in the category's cack folder, then its thumb in the thumb folder,
     * where the next listing finds it.
     */
    private class DownloadFrame extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog pDialog;
        File frame;
        File thumb;
        String category;
        String name;

        DownloadFrame(String category, String name) {
            this.category = category;
            this.name = name;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Downloading...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Both files are set on the main thread before the background save, with the same
            // names that pick and addThumbs use.
            frame = new File(appFolder(), category + "/cack/" + name);
            thumb = new File(appFolder(), category + "/thumb/" + name);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The thumb is fetched only when the frame saved, since && stops at the first false.
            return save(SERVER + category + "/" + name, frame) && save(SERVER + category + "/thumb/" + name, thumb);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            pDialog.dismiss();
            if (saved) {
                // On success the editor gets the local frame path, not the URL.
                finishWith(frame.getPath(), false);
            } else {
                Toast.makeText(getActivity(), "Please Connect To Internet......", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the response body to file in 8 KB chunks; returns false on a non-200 code, or on an
     * IOException after deleting any partly written file.
     */
    private static boolean save(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Folders are created only after a 200 response, so a failed request creates none.
            file.getParentFile().mkdirs();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] data = new byte[8192];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.close();
            input.close();
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
        ArrayList<String> frames;

        FrameAdapter(ArrayList<String> frames) {
            this.frames = frames;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final String path = frames.get(position);
            // Server frames not downloaded yet show the download badge.
            holder.download_icon.setVisibility(path.startsWith("http") ? View.VISIBLE : View.GONE);
            // mask_3 shows while loading and on error.
            Glide.with(CustomFragment11.this).load(path).placeholder(R.drawable.mask_3).error(R.drawable.mask_3).into(holder.imageview);
            holder.mainframe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pick gets the path captured at bind time.
                    pick(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView imageview;
            ImageView download_icon;
            FrameLayout mainframe;

            Holder(View itemView) {
                super(itemView);
                imageview = (ImageView) itemView.findViewById(R.id.grid_item);
                download_icon = (ImageView) itemView.findViewById(R.id.iv_download);
                mainframe = (FrameLayout) itemView.findViewById(R.id.clickframe);
            }
        }
    }
}
