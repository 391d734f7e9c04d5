/*
 * Lets the user pick images from the device's gallery, shown folder by folder, up to a maximum
 * count, and hands back the chosen image URIs. onCreate reads the "max" extra, sets up the views
 * and starts SearchImageWithFolderName. That task builds a folder-to-URI map from MediaStore in
 * the background and shows it as a folder list. Tapping a folder swaps the list for a three-column
 * grid of that folder's images. Tapping an image toggles it in mSelectedImages, which drives the
 * horizontal strip of selected photos and the count label. Done returns the list as "imageUriArr"
 * with RESULT_OK, while back returns from a folder's grid to the folder list before it finishes
 * the activity.
 */
package customgallery;

import adapter.Adapter_SelectedPhoto;
import adapter.GalleryFolderAdapter;
import adapter.ImageGalleryRecyclerViewAdapter;
import adapter.SpacesItemDecoration;
import adapter.SpacesItemDecorationLinear;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.tech.editor.photoframe.garden.AdBanner;
import com.tech.editor.photoframe.garden.AdInter;
import com.tech.editor.photoframe.garden.CropActivity;
import com.tech.editor.photoframe.garden.CutActivity;
import com.tech.editor.photoframe.garden.R;
import com.tech.editor.photoframe.garden.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * mSelectedImages is the single selection list: the image click handler, addImage, removeImage,
 * the done button and next all read or change it, and the selected-photo strip and the count label
 * are refreshed from it after each change.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Stays null until a folder is tapped, and is replaced by a new adapter over that folder's
     * list on every folder tap.
     */
    public ImageGalleryRecyclerViewAdapter mGalleryAdapter;
    /**
     * Assigned inside SearchImageWithFolderName.doInBackground and read later by the folder click
     * listener to fetch a folder's image list by position.
     */
    public GalleryFolderAdapter mFolderAdapter;
    public RecyclerView image_recyclerView;
    public ListView folderGridView;
    public TextView tv_msg;
    RelativeLayout bannerAdContainer;
    SharedPreferences preferences;
    TextView txt_loading;
    int spacingInGrid;
    AdListener adListener;
    LinearLayout adContainerView;
    /**
     * Kept in the order of selection; the image click handler checks containsImage before adding,
     * so a URI appears at most once.
     */
    ArrayList<Uri> mSelectedImages;
    public LinearLayout lay_loadprogress;
    private RecyclerView rc_selected_photos;
    private Adapter_SelectedPhoto adapter_selectedPhoto;
    private TextView mSelectedImageEmptyMessage;
    private TextView txtCount;
    /**
     * Defaults to 1 and is replaced by the "max" extra whenever the intent carries any extras.
     */
    private int max = 1;
    private int min = 1;
    private LinearLayout lay_footer;

    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_picker);
        RelativeLayout bannerAds = findViewById(R.id.bannerads);
        AdBanner.getInstance().showBanner(this, bannerAds);
        mSelectedImages = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is missing; with max 0, addImage refuses every
            // image because size 0 already equals max.
            max = bundle.getInt("max");
        }
        // The same spacing feeds both the grid decoration and the horizontal strip decoration.
        spacingInGrid = (int) getResources().getDimension(R.dimen.margin3dp);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        txt_loading = findViewById(R.id.txt_loading);
        mSelectedImageEmptyMessage = findViewById(R.id.selected_photos_empty);
        lay_footer = findViewById(R.id.lay_footer);
        txtCount = findViewById(R.id.txt_count);
        TextView titleText = findViewById(R.id.txt);
        titleText.setText(getResources().getString(R.string.pic_images11));
        TextView maxCountText = findViewById(R.id.txt_img);
        maxCountText.setText(getResources().getString(R.string.txt_count) + " " + max + " " + getResources().getString(R.string.images));
        // Shows the starting count before anything is selected, e.g. "0/5" when max is 5.
        updateCount();
        rc_selected_photos = findViewById(R.id.rc_selected_photos);
        setSelectedPhotoRecyclerView();
        findViewById(R.id.layout_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least one image is required; the message builds the minimum from the literal
                // 1, not from the unused min field.
                if (mSelectedImages.size() == 0) {
                    String alert = getResources().getString(R.string.min_count_msg);
                    String imgprocess = getResources().getString(R.string.images);
                    Toast.makeText(ImagePickerActivity.this, alert + " " + "1 " + imgprocess, Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // The caller reads the result under "imageUriArr"; next() uses the same key
                    // for the editor screens.
                    bundle.putParcelableArrayList("imageUriArr", mSelectedImages);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        ImageView mImageButtonBack = findViewById(R.id.btn_back);
        mImageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a folder's images are shown, back returns to the folder list rather than
                // closing the picker.
                if (needRefreshing()) {
                    refreshGallery();


                } else {
                    finish();


                }
            }
        });

        image_recyclerView = findViewById(R.id.image_recyclerView);
        image_recyclerView.setHasFixedSize(true);
        image_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        folderGridView = (ListView) findViewById(R.id.folder_grid);
        lay_loadprogress = findViewById(R.id.lay_loadprogress);
        tv_msg = findViewById(R.id.tv_msg);
        // The folder list stays empty until the task's onPostExecute sets its adapter on the UI
        // thread.
        SearchImageWithFolderName searchImageWithFolderName = new SearchImageWithFolderName();
        searchImageWithFolderName.execute("");
        // Added once here, because every call to addItemDecoration adds another decoration and the
        // spacing would grow with each one.
        image_recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInGrid));

        folderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final TextView titleText = findViewById(R.id.txt);
                titleText.setText(getResources().getString(R.string.pic_images));
                RelativeLayout bannerAdContainer = findViewById(R.id.bannerads);
                AdBanner.getInstance().showBanner(ImagePickerActivity.this,bannerAdContainer);
                // The folder adapter's item is taken as a raw List, and each element is cast to
                // Uri when an image is tapped.
                final List list = (List) mFolderAdapter.getItem(position);
                // A fresh adapter per tap keeps the listener below bound to this folder's list, so
                // the index img always refers to the list just shown.
                mGalleryAdapter = new ImageGalleryRecyclerViewAdapter(ImagePickerActivity.this, ImagePickerActivity.this, list);
                image_recyclerView.setAdapter(mGalleryAdapter);
                image_recyclerView.setVisibility(View.VISIBLE);
                folderGridView.setVisibility(View.GONE);
                mGalleryAdapter.setListner(new ImageGalleryRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onImageClick(int img) {
                        Uri uri = (Uri) list.get(img);

                        // A non-null Bitmap at 100x100 is taken as proof that the file can be
                        // read; a null result shows the error dialog and leaves the selection
                        // unchanged.
                        Bitmap checkIsImageValid = ImageUtils.
                                checkIsImageValid(ImagePickerActivity.this, uri, 100, 100);
                        if (checkIsImageValid != null) {
                            // Toggles the image: an unselected URI is added (subject to the max
                            // check in addImage), and a selected one is removed.
                            if (!containsImage(uri)) {
                                addImage(uri);


                            } else {
                                removeImage(uri);


                            }
                            // Redraws the grid so the tapped cell reflects its new selected state;
                            // the test bitmap is then recycled to free its memory at once.
                            mGalleryAdapter.notifyDataSetChanged();
                            if (checkIsImageValid != null)
                                checkIsImageValid.recycle();
                        } else {
                            showErrorDialog();

                        }


                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the banner container hides as soon as the preference is set,
        // even while the activity is running.
        if (preferences.getBoolean("isAdsDisabled", false)) {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the interstitial, then hands the selection to CropActivity, or to CutActivity when
     * Utils.cutMode is set. An empty selection only shows a toast and stays here.
     */
    public void next() {
        AdInter.getInstance().showInter(ImagePickerActivity.this, ImagePickerActivity.this, new AdInter.MyCallback() {
            @Override
            public void callbackCall() {
                if (mSelectedImages.size() == 0) {
                    String alert = getResources().getString(R.string.min_count_msg);
                    String imgprocess = getResources().getString(R.string.images);
                    Toast.makeText(ImagePickerActivity.this, alert + " " + "1" + " " + imgprocess, Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imageUriArr", mSelectedImages);
                    // Both branches pass the same bundle; finish() takes the picker off the back
                    // stack, so pressing back in the editor skips it.
                    if (Utils.cutMode == false) {
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CutActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Horizontal strip of the current selection; the adapter receives the same mSelectedImages
     * list again through updateItems after each add or remove.
     */
    private void setSelectedPhotoRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rc_selected_photos.setLayoutManager(mLayoutManager);
        rc_selected_photos.addItemDecoration(new SpacesItemDecorationLinear(spacingInGrid, 1));
        rc_selected_photos.setHasFixedSize(true);
        adapter_selectedPhoto = new Adapter_SelectedPhoto(this);
        adapter_selectedPhoto.updateItems(mSelectedImages);
        rc_selected_photos.setAdapter(adapter_selectedPhoto);
    }

    /**
     * The cap check uses equality with max. With max 3 and three images selected, a fourth tap
     * only shows the toast. Otherwise the URI is appended, the footer is shown and the strip
     * scrolls to the new last index (2 after the third add).
     */
    public void addImage(Uri path) {
        if (mSelectedImages.size() == max) {
            Toast.makeText(this, getResources().getString(R.string.max_count_msg), Toast.LENGTH_SHORT).show();
        } else {
            mSelectedImages.add(path);
            mSelectedImageEmptyMessage.setVisibility(View.GONE);
            lay_footer.setVisibility(View.VISIBLE);
            adapter_selectedPhoto.updateItems(mSelectedImages);
            rc_selected_photos.smoothScrollToPosition(adapter_selectedPhoto.getItemCount() - 1);
            updateCount();
        }
    }

    /**
     * List.remove drops the first equal URI. When the last one goes, the empty message returns and
     * the footer hides. The gallery grid is refreshed here as well, which depends on
     * mGalleryAdapter having been created by a folder tap.
     */
    public void removeImage(Uri path) {
        mSelectedImages.remove(path);
        adapter_selectedPhoto.updateItems(mSelectedImages);
        if (mSelectedImages.size() == 0) {
            mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
            lay_footer.setVisibility(View.GONE);
        }
        mGalleryAdapter.notifyDataSetChanged();
        updateCount();
    }

    /**
     * Relies on Uri equality, so a URI parsed from the same path string matches one already
     * selected.
     */
    public boolean containsImage(Uri imagePath) {
        return mSelectedImages.contains(imagePath);
    }

    private void updateCount() {

        // Renders selected over maximum, e.g. two of five gives "2/5".
        txtCount.setText(mSelectedImages.size() + "/" + max);
    }


    @Override
    public void onBackPressed() {

        // Same two-level behaviour as the back button in the title bar.
        if (needRefreshing()) {
            refreshGallery();
        } else {
            super.onBackPressed();

        }


    }

    /**
     * Reuses a two-button alert layout with the "no" button hidden, so OK dismisses it, and
     * setCancelable lets the back key dismiss it too.
     */
    public void showErrorDialog() {

        final Dialog dialog = new Dialog(ImagePickerActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(true);

        TextView msg = dialog.findViewById(R.id.msg);
        TextView yes = dialog.findViewById(R.id.yes);
        TextView no = dialog.findViewById(R.id.no);
        TextView headertext = dialog.findViewById(R.id.header_text);
        String error = getResources().getString(R.string.error);
        headertext.setText(error);
        no.setVisibility(View.GONE);
        String message = getResources().getString(R.string.notfound_image);
        msg.setText(message);
        String ok = getResources().getString(R.string.ok);
        yes.setText(ok);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Reloads no data; it only restores the folder-list title and swaps visibility, so the list
     * keeps the folders loaded at start.
     */
    public void refreshGallery() {

        TextView txt = findViewById(R.id.txt);
        String selected = getResources().getString(R.string.pic_images11);
        txt.setText(selected);
        image_recyclerView.setVisibility(View.GONE);
        folderGridView.setVisibility(View.VISIBLE);

    }


    public LinkedHashMap getImagesData(Context context) {

        LinkedHashMap map = new LinkedHashMap();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + " IN(?,?)";
        String mimeTypePng = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
        String mimeTypeJpeg = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
        String[] selectionArgs = {mimeTypePng, mimeTypeJpeg};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selectionMimeType, selectionArgs, MediaStore.Images.Media.TITLE + " DESC");
        // With no rows, the empty map is returned and the folder adapter is still built on it, so
        // the list shows nothing, not the tv_msg message.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    String image = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    if (map.containsKey(folder)) {
                        ((List) map.get(folder)).add(Uri.parse("file://" + image));
                    } else {
                        List arrayList = new ArrayList();
                        arrayList.add(Uri.parse("file://" + image));
                        map.put(folder, arrayList);

                    }
                } catch (Error | Exception e) {

                    e.printStackTrace();

                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }


        return map;
    }

    public boolean needRefreshing() {
        // GONE is the state of the folder list while a folder's images are shown.
        return View.GONE == folderGridView.getVisibility();

    }

    /**
     * Collects folders from the 50 newest MediaStore files, adds DCIM, DCIM/Camera and Pictures,
     * and scans them through getFileFoldersSecondMethod. The passed set is filled in place,
     * because getLatestFileFolders adds to it and returns it.
     */
    public LinkedHashMap<String, List<Uri>> createMediaArray(LinkedHashSet<String> linkedset) {

        LinkedHashSet<String> listfoldername = new LinkedHashSet<>();
        LinkedHashSet<String> listofFolders = getLatestFileFolders(getApplicationContext(), linkedset);
        String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        String camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        listofFolders.add(dcim);
        listofFolders.add(camera);
        listofFolders.add(pictures);
        return getFileFoldersSecondMethod(getApplicationContext(), listofFolders);
    }

    /**
     * The "LIMIT 50" appended to the sort order limits the query to the 50 rows with the highest
     * _id. Each row's parent folder is added to list unless already present. Failures are
     * swallowed, and list is returned either way.
     */
    private LinkedHashSet<String> getLatestFileFolders(Context ctx, LinkedHashSet<String> list) {

        String foundFolders = "";
        try {
            Cursor rs = ctx.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns.DATA}, null, null, "_id DESC LIMIT 50");
            if (rs != null && rs.moveToFirst()) {
                do {
                    try {
                        int column_index = rs.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        if (column_index > -1) {
                            String str = getParentFolder(rs.getString(column_index));
                            if (!list.contains(str)) {

                                list.add(str);
                                foundFolders = foundFolders + "/n" + str;
                            }
                        } else {
                            foundFolders = "Column Data not found";
                        }
                    } catch (Error | Exception ignored) {
                        ignored.printStackTrace();

                    }
                } while (rs.moveToNext());
                rs.close();
                return list;
            }
            if (rs != null) {
                rs.close();
            }
        } catch (Error | Exception ignored) {
        }
        return list;
    }

    /**
     * Looks up image files of six extension spellings in MediaStore. Only when the grouped query
     * gives no rows or a null cursor does it scan each folder in list with addFile, gathering
     * every result into one map in list's insertion order.
     */
    private LinkedHashMap<String, List<Uri>> getFileFoldersSecondMethod(Context ctx, LinkedHashSet<String> list) {
        LinkedHashMap<String, List<Uri>> folderslist = new LinkedHashMap<>();
        try {
            // The selection closes one parenthesis and opens another so that, once the query
            // builder wraps it in parentheses, it forms a GROUP BY on the bucket id, giving one
            // row per bucket.
            Cursor rs = ctx.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns.DATA}, "(" + MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ?) AND " + MediaStore.Files.FileColumns.BUCKET_ID + " IS NOT NULL" + ") GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID, new String[]{"%.jpg", "%.jpeg", "%.png", "%.JPG", "%.JPEG", "%.PNG",}, null);
            if (rs != null && rs.moveToFirst()) {
                String foundFolders = "";
                do {
                    try {
                        int column_index = rs.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        if (column_index > -1) {
                            String str = getParentFolder(rs.getString(column_index));
                            if (!list.contains(str)) {
                                list.add(str);
                                foundFolders = foundFolders + "/n" + str;
                            }
                        } else {
                            foundFolders = "Column Data not found Second Step";
                        }
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                } while (rs.moveToNext());
                rs.close();
                return folderslist;
            }
            if (rs != null) {
                rs.close();
            }
            if (list.size() > 0) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    folderslist = addFile(new File(str), folderslist);
                }
            }
        } catch (Error | Exception e) {

        }
        return folderslist;
    }

    /**
     * Takes everything after the last "/", e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no
     * slash is returned whole, since lastIndexOf yields -1.
     */
    private String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    /**
     * E.g. "/sdcard/DCIM/a.jpg" has length 18 and the name "a.jpg" has length 5, so 6 characters
     * are cut and "/sdcard/DCIM" remains.
     */
    public String getParentFolder(String path) {
        return removeSuffix(path, getFileNameFromPath(path));
    }

    /**
     * Skips any path with a dot-prefixed segment. It lists the directory newest first, keeps
     * non-empty files with one of six extension spellings, and groups them under the parent
     * directory's name only. A mixed-case extension such as ".Jpg" is not matched, and listFiles
     * returning null for a non-directory adds nothing.
     */
    public LinkedHashMap<String, List<Uri>> addFile(File newFile, LinkedHashMap<String,
            List<Uri>> filesList) {
        if (!checkforHiddenFolder(newFile.getPath())) {
            File[] files = newFile.listFiles();
            if (files != null && files.length > 0) {
                // Compares f2 against f1, so the order is descending: files modified at 200 and
                // 100 come out as 200 first.
                Arrays.sort(files, new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
                    }
                });
                for (File file : files) {
                    String fileNamestr = file.getName();
                    if (fileNamestr.endsWith(".png") || fileNamestr.endsWith(".PNG") || fileNamestr.endsWith(".jpg") || fileNamestr.endsWith(".jpeg") || fileNamestr.endsWith(".JPG") || fileNamestr.endsWith(".JPEG")) {
                        String folderName = file.getParentFile().getName();
                        if (file.length() > 0) {
                            if (filesList.containsKey(folderName)) {
                                filesList.get(folderName).add(Uri.parse("file://" + file.getPath()));
                            } else {
                                List arrayList = new ArrayList();
                                arrayList.add(Uri.parse("file://" + file.getPath()));
                                filesList.put(folderName, arrayList);
                            }
                        }
                    }
                }
            }
        }
        return filesList;
    }

    /**
     * E.g. "/sdcard/.thumbnails/x" has the segment ".thumbnails" and counts as hidden. The empty
     * first segment produced by the leading slash does not start with a dot.
     */
    private boolean checkforHiddenFolder(String folderPath) {
        for (String split : folderPath.split("/")) {
            if (split.startsWith(".")) {
                return true;
            }
        }
        return false;
    }

    public String removeSuffix(String s, String suffix) {
        // Removes the suffix plus the one character before it, the separator. A path ending in "/"
        // has an empty name and loses just that slash ("/a/b/" becomes "/a/b"). A bare name with
        // no slash gives an end index of -1, and substring throws.
        return (s == null || suffix == null || !s.endsWith(suffix)) ? s : s.substring(0, s.length() - (suffix.length() + 1));
    }


    /**
     * onPreExecute shows the progress layout on the UI thread, doInBackground reads MediaStore and
     * builds the folder adapter off it, and onPostExecute attaches the result back on the UI
     * thread.
     */
    public class SearchImageWithFolderName extends AsyncTask<String, Void, GalleryFolderAdapter> {
        LinkedHashSet<String> list;
        private LinkedHashMap<String, List<Uri>> listLinkedHashMap;

        @Override
        public void onPreExecute() {
            lay_loadprogress.setVisibility(View.VISIBLE);
        }

        @Override
        public GalleryFolderAdapter doInBackground(String... params) {

            try {
                list = new LinkedHashSet<String>();
                listLinkedHashMap = new LinkedHashMap<>();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    listLinkedHashMap = getImagesData(ImagePickerActivity.this);

                } else {
                    listLinkedHashMap = getImagesData(ImagePickerActivity.this);

                }
                // The adapter is stored in the activity field as well as returned, because the
                // folder click listener later reads mFolderAdapter to get a folder's image list.
                mFolderAdapter = new GalleryFolderAdapter(ImagePickerActivity.this, listLinkedHashMap);


            } catch (Error | Exception e) {
                e.printStackTrace();

            }

            return mFolderAdapter;
        }

        @Override
        public void onPostExecute(GalleryFolderAdapter mFolderAdapter) {
            lay_loadprogress.setVisibility(View.GONE);
            if (mFolderAdapter != null) {
                folderGridView.setAdapter(mFolderAdapter);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
            }
        }

    }

}
