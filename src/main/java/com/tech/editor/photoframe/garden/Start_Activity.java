/*
 * The entry screen asks for photo-read permission together with CAMERA and wires four buttons. The
 * photo and cut buttons set static Utils flags and open the image picker. The camera button has
 * the camera write to cameraFile through the FileProvider, and on RESULT_OK sets
 * MyUtils.fromCamera and opens PhotoCropActivity. The albums button registers this activity with
 * MediaGalleryController and starts a load; didMediaLoaded unregisters it and opens
 * DisplayPhotoActivity. The screens pass state through static fields, not intent extras.
 */
package com.tech.editor.photoframe.garden;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import customgallery.ImagePickerActivity;
import spring.medial.controler.MediaGalleryController;
import spring.medial.controler.NotificationCenter;

/**
 * The launcher: starts the photo, cut, camera and album flows.
 */
public class Start_Activity extends Activity implements NotificationCenter {
    /**
     * onActivityResult acts only on this code, so any other result is ignored.
     */
    public static final int REQUEST_CAMERA = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // From API 33 the photo permission is READ_MEDIA_IMAGES; below that it is
        // READ_EXTERNAL_STORAGE.
        String photos = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Only the read permission is checked; CAMERA goes in the same request, and only when read
        // access is missing.
        if (ContextCompat.checkSelfPermission(this, photos) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{photos, Manifest.permission.CAMERA}, 1);
        }
        findViewById(R.id.start_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(false);
            }
        });
        findViewById(R.id.start_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(true);
            }
        });
        findViewById(R.id.start_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera gets a content uri for the temp file, and the write grant flag below
                // lets it write there.
                capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Start_Activity.this,
                        getPackageName() + ".fileprovider", cameraFile()));
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(capture, REQUEST_CAMERA);
            }
        });
        findViewById(R.id.start_albums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // didMediaLoaded on this activity runs when the album load ends.
                MediaGalleryController.addListener(Start_Activity.this);
                new MediaGalleryController().loadGalleryPhotosAlbums(getApplicationContext());
            }
        });
    }

    /** Where the camera writes its photo, and where PhotoCropActivity reads it. */
    static File cameraFile() {
        return new File(Environment.getExternalStorageDirectory(), PhotoCropActivity.TEMP_PHOTO_FILE_NAME);
    }

    private void openPicker(boolean cut) {
        // cutMode picks CutActivity (true) or CropActivity (false) after the picker;
        // returnToEditor is cleared because this start does not come from the editor.
        Utils.cutMode = cut;
        Utils.returnToEditor = false;
        startActivity(new Intent(this, ImagePickerActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // A cancelled capture leaves fromCamera unchanged and opens nothing.
            MyUtils.fromCamera = true;
            startActivity(new Intent(this, PhotoCropActivity.class));
        }
    }

    @Override
    public void didMediaLoaded() {
        // The listener is removed before the next screen opens.
        MediaGalleryController.removeListener();
        startActivity(new Intent(this, DisplayPhotoActivity.class));
    }
}
