/*
 * Builds the device's image albums from MediaStore on a low-priority thread and publishes them in
 * a static list. Rows are read newest first. Each photo joins an "All Photos" album at index 0 and
 * the album for its bucket; the first camera-folder bucket is placed at index 1. The list is
 * swapped on the UI thread, and then the one registered NotificationCenter gets didMediaLoaded.
 */
package spring.medial.controler;

import android.R;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.tech.editor.photoframe.garden.DisplayPhotoActivity;
import com.tech.editor.photoframe.garden.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaGalleryController {

    /**
     * Holds the image albums. It is written only in the UI-thread runnable below, so read it on
     * the UI thread; it stays empty until the first load ends.
     */
    public static ArrayList<AlbumEntry> videoAlbumsSorted = new ArrayList<>();
    static NotificationCenter listener;
    Context context;
    public static PhotoEntry selectedPhotos = null;
    DisplayPhotoActivity displayActivity = new DisplayPhotoActivity();
    ArrayList<R.integer> integerIds = new ArrayList<>();

    /**
     * A single static slot: a new listener replaces the old one. After removeListener, loads still
     * update the list but notify no one.
     */
    public static void addListener(NotificationCenter listener) {
        MediaGalleryController.listener = listener;
    }

    public static void removeListener() {
        listener = null;
    }


    /**
     * Rebuilds videoAlbumsSorted on a minimum-priority thread. The albums are gathered apart and
     * replace the list's content on the UI thread, just before didMediaLoaded fires.
     */
    public void loadGalleryPhotosAlbums(Context context) {
        this.context = context;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<Integer, AlbumEntry> albumsMap = new HashMap<>();
                Integer cameraAlbumId = null;
                String cameraFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                AlbumEntry allPhotosAlbum = null;
                final ArrayList<AlbumEntry> albumsSorted = new ArrayList<>();

                Cursor cursor = null;
                try {
                    albumsMap.clear();
                    // Sorted newest first, so each album's cover, the photo that created it, is
                    // its latest one.
                    cursor = MediaStore.Images.Media.query(ApplicationLoader.applicationContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null, "datetaken DESC");
                    if (cursor != null) {
                        final int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        final int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        final int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                        while (cursor.moveToNext()) {
                            final int imageId = cursor.getInt(imageIdColumn);
                            final int bucketId = cursor.getInt(bucketIdColumn);
                            final String bucketName = cursor.getString(bucketNameColumn);
                            final String path = cursor.getString(dataColumn);
                            final long dateTaken = cursor.getLong(dateColumn);
                            final int orientation = 0;
                            // Rows without a path are dropped and do not count toward
                            // MyUtils.AllP.
                            if (path == null || path.length() == 0) {
                                continue;
                            }

                            // The content Uri is built from _ID read as a long and is stored in
                            // thumbPath as a string.
                            Uri uriImage = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (getImageIdString(cursor)));
                            PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken, path, orientation, false, uriImage + "");

                            // All Photos is created from the first usable row, before any bucket
                            // album, so the insert at index 1 below is always valid.
                            if (allPhotosAlbum == null) {
                                allPhotosAlbum = new AlbumEntry(0, "All Photos", photoEntry, false, 11111);
                                albumsSorted.add(0, allPhotosAlbum);

                            }
                            if (allPhotosAlbum != null) {
                                allPhotosAlbum.addPhoto(photoEntry);
                            }

                            // Albums are keyed by bucket ID, and a bucket's name and cover come
                            // from its first row.
                            AlbumEntry albumEntry = albumsMap.get(bucketId);
                            if (albumEntry == null) {
                                albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry, false, 11111);
                                albumsMap.put(bucketId, albumEntry);

                                // The first album found in the camera folder is placed right after "All Photos"
                                if (cameraAlbumId == null && cameraFolder != null && path != null && path.startsWith(cameraFolder)) {
                                    albumsSorted.add(1, albumEntry);
                                    cameraAlbumId = bucketId;
                                } else {
                                    albumsSorted.add(albumEntry);
                                }

                            }

                            albumEntry.addPhoto(photoEntry);
                            // This method increments AllP once per photo and never resets it, so
                            // repeated loads keep adding to it.
                            MyUtils.AllP++;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, such as a missing column, is logged, and the albums gathered up
                    // to that row are still published.
                    Log.e("tmessages", e + "");
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }

                AndroidUtilites.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        videoAlbumsSorted.clear();
                        videoAlbumsSorted.addAll(albumsSorted);
                        if (listener != null) {
                            listener.didMediaLoaded();
                        }
                    }
                });
            }
        });
        // Each call starts a new thread, so overlapping loads each replace the list when they
        // finish.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }


    private static final String[] projectionPhotos = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.ORIENTATION
    };

    /**
     * getColumnIndexOrThrow makes a missing _ID column throw into the loader's catch.
     */
    private static String getImageIdString(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)) + "";
    }

    public static class PhotoEntry {
        public int bucketId;
        public int imageId;
        public long dateTaken;
        public String path;
        public int orientation;
        public boolean isVideo;
        public String thumbPath;

        private boolean isSelected;

        public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo, String thumbPath) {
            this.bucketId = bucketId;
            this.imageId = imageId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.orientation = orientation;
            this.isVideo = isVideo;
            this.thumbPath = thumbPath;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Photos are kept twice: in load order in photos and by image ID in photosByIds. The
     * constructor does not add coverPhoto, so the loader adds it with addPhoto.
     */
    public static class AlbumEntry {
        public int bucketId;
        public String bucketName;

        public ArrayList<PhotoEntry> photos = new ArrayList<>();
        public HashMap<Integer, PhotoEntry> photosByIds = new HashMap<>();
        public PhotoEntry coverPhoto;
        public boolean isVideo = false;
        public int i;

        public AlbumEntry() {}

        public AlbumEntry(int bucketId, String bucketName, PhotoEntry coverPhoto, boolean isVideo, int i) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.coverPhoto = coverPhoto;
            this.isVideo = isVideo;
            this.i = i;
        }

        public int getI() {
            return i;
        }

        public void setI(int i) {
            this.i = i;
        }

        /**
         * A repeated imageId appends a second list entry but replaces the map entry, so the two
         * collections can differ in size.
         */
        public void addPhoto(PhotoEntry photoEntry) {
            photos.add(photoEntry);
            photosByIds.put(photoEntry.imageId, photoEntry);
        }
    }

}
