package customgallery;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a photo file must be turned to stand upright.
 */
public class ExifUtils {

    /** Degrees clockwise (0, 90, 180 or 270) from the file's EXIF orientation; 0 when unreadable. */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
