/*
 * Runs a photo-frame editor: one image view shows a frame bitmap, another shows the user's photo
 * under a matrix that one- and two-finger gestures move, scale and rotate, and text layers and
 * stickers are added as children of flEditor. onCreate wires buttons that start pickers with
 * request codes, and onActivityResult routes each code to reload the frame, reload the photo or
 * add a sticker. Data between screens travels mostly through static fields of Utils, MyUtils,
 * com.Utility.Utils, stickerUtil and HindiUtils rather than intent extras. Saving copies
 * flEditor's drawing cache into Utils.b, asks for confirmation, writes the file on a background
 * task, then opens a share screen.
 */
package com.tech.editor.photoframe.garden;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.dragtextview.DragTextView;
import com.example.dragtextview.TextManagerListener;
import com.example.other.EmojiconEditText;
import com.example.other.EmojiconGridView;
import com.example.other.EmojiconsPopup;
import com.example.other.Util;
import com.example.satishemojilib.Emojicon;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.stickerview_add.FlowerViewAct;
import com.stickerview_add.stickerUtil;
import com.tech.editor.photoframe.garden.newnativeads.NativeHelp;

import customgallery.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;

/**
 * Implements TextManagerListener so DragTextView layers can report creation, taps, deletion and
 * layout changes back here; the activity keeps the reported layer in selectview.
 */
public class Garden_Editor extends Activity implements TextManagerListener {
    FrameLayout frm;
    /**
     * Set to the running instance in onCreate, so it refers to the most recently created editor.
     */
    public static Garden_Editor act;
    /**
     * onActivityResult loads com.Utility.Utils.saveBitmap into the photo view for this request
     * code.
     */
    public static final int FROM_CROWN_EDIT = 456;
    /**
     * Passed with the camera and storage permission request in requestPermission.
     */
    public static final int RequestPermissionCode = 1;

    /**
     * The text layer built most recently by addTextLayer; while selectview is non-null, the
     * popup's text, colour and font listeners write into this view.
     */
    DragTextView tview;
    /**
     * y holds the row last sampled from colorbits by the colour picker.
     */
    int x, y;
    FrameLayout native_adcontainer, native_adcontainer11;
    /**
     * Text entry popup built anew by each ShowActionPopup call and dismissed by its submit button.
     */
    public static PopupWindow popupEditText;
    Context context;
    View firstrow;
    FrameLayout.LayoutParams params;
    private float oldRot = 0.0f;
    private float newRot = 0.0f;
    public boolean adloaded11 = true;
    /**
     * Colour map decoded in onCreate; the colour picker reads touch positions as pixel coordinates
     * in this bitmap.
     */
    Bitmap colorbits;
    int color;
    com.stickerview_add.StickerView stickerView;

    /**
     * Gesture modes for the photo view: DRAG moves, ZOOM scales and rotates, NONE ignores moves
     * until the next first finger goes down.
     */
    static final int DRAG = 6;
    static final int NONE = 5;
    static final int ZOOM = 7;
    UnifiedNativeAdView adView_native, adView_native11;
    private UnifiedNativeAd nativeAd, nativeAd11;
    /**
     * Coordinates of both fingers recorded when the second finger lands; null outside a two-finger
     * gesture, and the rotation step checks it.
     */
    float[] lastEvent = null;
    Uri screenshotUri;
    AdView adview11;
    /**
     * Finger spacing when the second finger landed; each zoom move divides the current spacing by
     * it to get the scale.
     */
    private float oldDist = 1f;
    private LinearLayout adView;
    private File tempfile;
    /**
     * matrix is the photo view's image matrix; savedMatrix is the copy taken when a gesture
     * starts, and every move rebuilds from that copy so steps don't compound.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Midpoint between the two fingers at the start of a zoom; the scale pivots around it.
     */
    PointF mid = new PointF();
    PointF midPoint = new PointF();
    int mode = DRAG;
    Bitmap gpubits;
    PointF start = new PointF();
    PointF startPoint = new PointF();
    DisplayMetrics metrics;
    String intrestialid;
    TextManagerListener listener;
    /**
     * Sizes from the XML layout params of flEditor, read in onCreate; used for every text layer
     * container.
     */
    int h, w;
    /**
     * Last down and up positions on the colour picker image.
     */
    float downx = 0, downy = 0, upx = 0, upy = 0;
    FrameLayout flEditor, flTextManager;
    ImageView gallery;
    /**
     * The sticker currently in edit mode; setCurrentEdit and the onEdit callback switch it, and
     * taps on the frame or editor take it out of edit mode.
     */
    com.stickerview_add.StickerView mstickerView;
    /**
     * Copied from MyUtils.savefolder in onCreate and shown in the saveImage toast.
     */
    private static String FOLDER_NAME = "";
    LinearLayout nativecontainer;
    /**
     * Set by onAddViewListener and cleared by onTextDeleteTapListener; when non-null, popup edits
     * go to the existing layer instead of creating a new one on submit.
     */
    DragTextView selectview = null;
    /**
     * Folder from createFolders that saveImage writes into.
     */
    private File mGalleryFolder;
    ImageView ivPhotoImages, zoomimageview;
    public boolean adloaded = true;
    int idoffilter;
    int position;
    boolean isImageEffectable = false;
    ArrayList<ImageView> mainfotoframe = new ArrayList<ImageView>();
    int selected = 0;
    /**
     * Empty means setframe loads the frame at index 4 of framedata; otherwise its last path
     * segment names an asset under Frames.
     */
    String imagepath = "";
    boolean filter = false;
    ImageView addfilter, back, save, addfram, moreedit;
    Uri mImageUri;
    public static final int RESULT_FROM_PIP_GALLERY = 6;
    /**
     * Screen size in pixels; setframe scales the frame bitmap against a 720 by 1280 reference with
     * these and sizes the photo view to them.
     */
    int heightnew, widthnew;
    /**
     * Asset file names listed under Frames in onCreate; setframe picks its default frame from this
     * array.
     */
    private String[] framedata;
    LinearLayout ll_container;
    int ll_height, ll_width;
    public static final int RESULT_FROM_BACK_GRID = 7;
    public static final int RESULT_FROM_GALLERY = 12;
    public static Context mcontext, mycontext;
    /**
     * Font picked in the emoji popup; applied to the edit text, to the current layer and to each
     * new layer.
     */
    Typeface tf1;
    Bitmap myimagebits;
    GPUImage gpuimage;
    Uri selectedImageUri;
    Display display;
    int screenHeight, screenWidth;
    GPUImageOverlayBlendFilter newbland;
    GPUImageSoftLightBlendFilter bland;
    GPUImageLookupFilter lookup;
    boolean bokeh;
    ProgressDialog pd;
    TextView headertext;
    int red, green, blue;
    ImageView Sticker;

    /**
     * Click handler that delegates to onBackPressed, which shows the exit dialog.
     */
    View.OnClickListener onclickback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Saves synchronously on the UI thread through saveImage and toasts according to its boolean
     * result.
     */
    View.OnClickListener onclickSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (saveImage()) {
                Toast.makeText(getApplicationContext(), "Image Saved in " + MyUtils.savefolder, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
            }
        }
    };

    int colorShadoe = 0xFF226CE0;

    public static void settext() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_editor);
        // Shows the banner ad inside the bannerads container.
        RelativeLayout bannerContainer = findViewById(R.id.bannerads);
        AdBanner.getInstance().showBanner(this, bannerContainer);
        context = Garden_Editor.this;
        colorbits = BitmapFactory.decodeResource(getResources(), R.drawable.nko_colormap);

        // Keeps the display on while editing; onStop and onDestroy clear the flag and onResume
        // sets it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        act = this;
        metrics = new DisplayMetrics();
        // Screen size in pixels from the default display, used as the editing size.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;

        widthnew = this.screenWidth;
        heightnew = this.screenHeight;
        listener = this;
        Typeface cf = Typeface.createFromAsset(getApplicationContext().getAssets(), "googlesansregular.ttf");


        headertext = findViewById(R.id.txtheader);
        headertext.setTypeface(cf);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The application context is stored statically, not this activity.
        mcontext = this.getApplicationContext();
        com.Utility.Utils.mmcontext = this.getApplicationContext();
        mycontext = this.getApplicationContext();
        gpuimage = new GPUImage(this);

        firstrow = findViewById(R.id.mianmenu);
        final View filterscroll = findViewById(R.id.scrool);
        HorizontalListView filterList = (HorizontalListView) findViewById(R.id.filterlist);

        ImageView addText = (ImageView) findViewById(R.id.addtext);
        flEditor = (FrameLayout) findViewById(R.id.flEditor);

        // Read before setLayoutParams below replaces flEditor's layout params, so h and w keep the sizes from
        // the XML layout. Every text layer frame made later is sized from these two values.
        h = flEditor.getLayoutParams().height;
        w = flEditor.getLayoutParams().width;
        ImageView okfilter = (ImageView) findViewById(R.id.okfilter);

        addfram = (ImageView) findViewById(R.id.adframe);

        gallery = (ImageView) findViewById(R.id.gallery);
        moreedit = (ImageView) findViewById(R.id.more11);

        // onActivityResult handles RESULT_FROM_GALLERY before checking the result code.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared flags set before the picker starts, so the photo flow returns to this
                // editor.
                Utils.cutMode = false;
                Utils.returnToEditor = true;
                Intent in = new Intent(Garden_Editor.this, ImagePickerActivity.class);
                // onActivityResult handles RESULT_FROM_GALLERY before checking the result code.
                startActivityForResult(in, RESULT_FROM_GALLERY);
            }
        });
        Sticker = (ImageView) findViewById(R.id.Sticker);
        // Request code 5656 leads to addStickerView, which reads the chosen sticker from
        // stickerUtil.stickerName.
        Sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), FlowerViewAct.class);
                startActivityForResult(in, 5656);
            }
        });

        addfilter = (ImageView) findViewById(R.id.addfilter);
        save = (ImageView) findViewById(R.id.save_main);
        back = (ImageView) findViewById(R.id.back_main);
        frm = (FrameLayout) findViewById(R.id.flEditor);
        // showAlert later fills and shows this shared full-screen translucent dialog, using the
        // shared inflater stored next to it.
        com.Utility.Utils.di = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        com.Utility.Utils.inflate = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // From here flEditor fills its parent; h and w above still hold the XML sizes.
        flEditor.setLayoutParams(params1);

        // The temporary photo file goes to external storage when it is mounted, otherwise to the
        // app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempfile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempfile = new File(getFilesDir(), "temp_photo.jpg");
        }
        // Must run before the touch listeners below, which dereference ivPhotoImages and
        // zoomimageview.
        findviewByID();

        // Touching the frame image leaves sticker edit mode and hides text borders; returning
        // false leaves the event unconsumed, so the view's own touch handling still runs.
        ivPhotoImages.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mstickerView != null) {
                    mstickerView.setInEdit(false);
                }
                if (selectview != null) {
                    DragTextView.HideBorderView();
                }
                return false;
            }
        });

        try {
            // If listing fails, framedata stays null.
            framedata = getApplicationContext().getAssets().list("Frames");
        } catch (IOException e) {
            e.printStackTrace();
        }

        zoomimageview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ImageView view = (ImageView) v;


                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // First finger down: snapshot the matrix and the start point, and begin a
                    // drag.
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The switch to ZOOM needs the fingers more than 10 px apart, which keeps
                        // the later newDist / oldDist ratio away from a near-zero divisor. The
                        // finger positions and starting angle are recorded either way.
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        oldRot = rotation(event);

                        break;
                    // Lifting any finger ends the gesture; moves are ignored until a new first
                    // finger goes down.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Drag translates the saved matrix by the total offset since the first
                        // finger went down. For example, down at (100, 200) and now at (130, 180)
                        // shifts the photo by (30, -20).
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            float dx = event.getX() - start.x;
                            float dy = event.getY() - start.y;
                            matrix.postTranslate(dx, dy);

                        } else if (mode == ZOOM) {
                            // Zoom rescales the saved matrix about the initial midpoint. For
                            // example, oldDist 100 and newDist 150 give a scale of 1.5; spreads of
                            // 10 px or less skip the scale but still allow the rotation step.
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                            if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                                newRot = rotation(event);
                                // The angle change in degrees since the second finger went down.
                                // For example, oldRot = 10 and newRot = 40 rotate the photo by 30
                                // degrees.
                                float r = newRot - oldRot;
                                float[] values = new float[9];
                                matrix.getValues(values);
                                float tx = values[Matrix.MTRANS_X];
                                float ty = values[Matrix.MTRANS_Y];
                                float sx = values[Matrix.MSCALE_X];
                                // The pivot is the translation plus half the view size times
                                // the x scale. The x scale is used for both axes, and the halves use
                                // integer division.
                                float xc = (view.getWidth() / 2) * sx;
                                float yc = (view.getHeight() / 2) * sx;
                                matrix.postRotate(r, tx + xc, ty + yc);
                            }
                        }
                        break;
                }

                // The matrix is applied after every event, so the photo follows the fingers live.
                view.setImageMatrix(matrix);
                Bitmap myimagebits1 = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(myimagebits1);
                view.draw(canvas);


                // Returning true consumes the touch so the view keeps receiving the moves and ups
                // of this gesture.
                return true;
            }
        });

        // Tapping empty editor space ends sticker editing and hides the text layer border.
        flEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mstickerView != null) {
                    mstickerView.setInEdit(false);
                }
                if (selectview != null) {
                    DragTextView.HideBorderView();
                }
            }
        });

        // Hides the main menu while the text popup is open; the submit button and keyboard close
        // restore it.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstrow.setVisibility(View.GONE);
                ShowActionPopup();
            }
        });

        addfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectview != null) {
                    DragTextView.HideBorderView();
                }
                if (mstickerView != null) {
                    mstickerView.setInEdit(false);
                }
                flEditor.setDrawingCacheEnabled(true);
                flEditor.buildDrawingCache();
                // The cache is copied before destroyDrawingCache releases it; Utils.b is what the
                // Save task writes.
                Bitmap bm = Bitmap.createBitmap(flEditor.getDrawingCache());
                flEditor.destroyDrawingCache();
                Utils.b = bm;
                showsavedialog();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addfram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame picker starts from the ad callback, so it opens only when AdInter
                // calls callbackCall.
                AdInter.getInstance().showInter(Garden_Editor.this, Garden_Editor.this, new AdInter.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent i = new Intent(getApplicationContext(), OnlineTabActivity.class);
                        startActivityForResult(i, 71);
                    }
                });

            }
        });

        // The other frame pickers: each returns through the request whose handler reads its
        // result.
        findViewById(R.id.frame_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Garden_Editor.this, Garden_Grid.class), RESULT_FROM_BACK_GRID);
            }
        });
        findViewById(R.id.online_frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Garden_Editor.this, OnlineCakeGridactivity.class), 71);
            }
        });
        findViewById(R.id.backgrounds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Garden_Editor.this, OnlineCakeGridactivity11.class), 71);
            }
        });
        findViewById(R.id.themes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Garden_Editor.this, QuotesActivity.class), 1234);
            }
        });

        okfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the ad callback, the main menu returns and the filter strip is hidden.
                AdInter.getInstance().showInter(Garden_Editor.this, Garden_Editor.this, new AdInter.MyCallback() {
                    @Override
                    public void callbackCall() {
                        firstrow.setVisibility(View.VISIBLE);
                        filterscroll.setVisibility(View.GONE);
                    }
                });

            }
        });

        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped filter index.
                idoffilter = position;
            }
        });

        moreedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Done after the layout setup because createFolders and the save toast both use the save
        // folder name.
        FOLDER_NAME = "" + MyUtils.savefolder;
        mGalleryFolder = createFolders();

        // With imagepath still empty, this loads the default frame from framedata.
        setframe();
    }

    /**
     * Euclidean distance between the first two pointers; for (0, 0) and (30, 40) it returns 50.
     * The event must hold at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointers into point; (100, 200) and (300, 400) give
     * (200, 300).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, in the range -180 to
     * 180; deltas of (10, 10) give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * True only when both camera and external storage read permissions are granted.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(Garden_Editor.this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(Garden_Editor.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Confirmation dialog with a native ad; "yes" runs the Save task, which writes Utils.b as
     * captured by the save button, so that capture must come first.
     */
    public void showsavedialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.savedialog);
        ImageView noButton = (ImageView) dialog.findViewById(R.id.n11);
        ImageView yesButton = (ImageView) dialog.findViewById(R.id.yess);

        ViewGroup nativeAdContainer = (ViewGroup) dialog.findViewById(R.id.Admob_Native_Frame_two);
        NativeHelp adHelp = new NativeHelp();
        adHelp.shownativeads(Garden_Editor.this, nativeAdContainer);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Save().execute();

            }
        });
        dialog.show();
    }

    /**
     * Writes PNG data to the path from getFilename and queues a media scan. Returns null when the
     * file can't be written.
     */
    public String saveImageFile(Bitmap b) {
        String path = getFilename();
        // try-with-resources closes the stream on both paths; the media scan is queued only after
        // compress has written the data.
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]
                            {
                                    path
                            },
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Builds a path in the save folder at the root of external storage, creating the folder if
     * needed; the file name is the current time in milliseconds, so two saves within the same
     * millisecond share a name.
     */
    private String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), MyUtils.savefolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(Garden_Editor.this, new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, RequestPermissionCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Binds the headline, call to action, icon and advertiser views before setNativeAd, since the
     * Mobile Ads SDK registers the asset views when the ad is set.
     */
    private void populateUnifiedNativeAdView11(UnifiedNativeAd nativead, UnifiedNativeAdView adview) {
        MediaView mediaview = adview.findViewById(R.id.ad_media);
        TextView heading = (TextView) adview.findViewById(R.id.ad_headline);
        adview.setMediaView(mediaview);
        adview.setHeadlineView(adview.findViewById(R.id.ad_headline));
        adview.setCallToActionView(adview.findViewById(R.id.ad_call_to_action));
        adview.setIconView(adview.findViewById(R.id.ad_app_icon));
        adview.setAdvertiserView(adview.findViewById(R.id.ad_advertiser));
        TextView descn = (TextView) adview.findViewById(R.id.ad_advertiser);

        ((TextView) adview.getHeadlineView()).setText(nativead.getHeadline());

        // A missing call to action is made INVISIBLE so it keeps its space, while a missing icon
        // is GONE.
        if (nativead.getCallToAction() == null) {
            adview.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adview.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adview.getCallToActionView()).setText(nativead.getCallToAction());

        }
        if (nativead.getIcon() == null) {
            adview.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adview.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
            adview.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativead.getAdvertiser() == null) {
            adview.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adview.getAdvertiserView()).setText(nativead.getAdvertiser());

            adview.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adview.setNativeAd(nativead);
    }

    /**
     * Loads the frame bitmap off the UI thread behind a progress dialog that can't be dismissed,
     * then sets the frame and resets the photo view on the UI thread in onPostExecute.
     */
    private void setframe() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;
            Bitmap bmp = null;

            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(Garden_Editor.this);
                pd.setMessage("Loading...");
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Both branches scale the asset by screen size over a 720 by 1280 reference,
                    // multiplying before the integer division. On a 1080 by 1920 screen, a 720 by
                    // 1280 asset becomes 1080 by 1920 and a 360 by 640 asset becomes 540 by 960.
                    if (imagepath.equals("")) {
                        InputStream ims = getApplicationContext().getAssets().open("Frames/" + framedata[4]);
                        bmp = BitmapFactory.decodeStream(ims);
                        ims.close();
                        bmp = Bitmap.createScaledBitmap(bmp, (widthnew * bmp.getWidth() / 720), (heightnew * bmp.getHeight() / 1280), false);

                    } else {
                        BitmapFactory.Options myOptions = new BitmapFactory.Options();
                        // Keeps only the name after the last slash, so "a/b/05.png" opens
                        // Frames/05.png.
                        String removeslash = imagepath.substring(imagepath.lastIndexOf("/") + 1);

                        InputStream ims = getApplicationContext().getAssets().open("Frames/" + removeslash);
                        bmp = BitmapFactory.decodeStream(ims);
                        ims.close();
                        bmp = Bitmap.createScaledBitmap(bmp, (widthnew * bmp.getWidth() / 720), (heightnew * bmp.getHeight() / 1280), false);
                    }
                } catch (IOException e) {
                    // On an IOException bmp stays null and onPostExecute clears the frame view.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                ivPhotoImages.setImageBitmap(bmp);

                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The photo view is reset to the full screen size at the top-left corner and
                // reloaded from MyUtils.realBitmap.
                params = new FrameLayout.LayoutParams(widthnew, heightnew);
                params.leftMargin = 0;
                params.topMargin = 0;
                zoomimageview.setLayoutParams(params);
                zoomimageview.setImageBitmap(MyUtils.realBitmap);

                pd.dismiss();
            }
        }.execute();

    }

    private void findviewByID() {
        ivPhotoImages = (ImageView) findViewById(R.id.ivPhotoImage);
        zoomimageview = (ImageView) findViewById(R.id.imageView2);

    }

    /**
     * Scales source to cover a newWidth by newHeight canvas with its aspect ratio kept, centring
     * it and cropping the overflow. Note the height comes before the width in the parameters.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // For example, a 400 by 200 source into 100 by 100 gives xScale 0.25 and yScale 0.5; with
        // scale 0.5 it draws 200 by 100 at left -50, top 0.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Multiplies by the logical density and rounds; 28 dp at density 2.0 gives 56 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * (this.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_FROM_GALLERY) {
            // Reloads the photo view from MyUtils.realBitmap; after a cancelled pick this just
            // shows the current bitmap again.
            zoomimageview.setImageBitmap(MyUtils.realBitmap);

        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case RESULT_FROM_BACK_GRID:
                    if (data != null) {
                        Boolean isasset = data.getBooleanExtra("fromAsset", false);
                        selected = data.getIntExtra("position", 0);
                        imagepath = data.getStringExtra("position");
                        int i = com.Utility.Utils.addcount;
                        // setframe reloads the frame from the updated imagepath on a background
                        // task.
                        setframe();
                    }

                    break;

                case 5656:
                    // The sticker picker leaves its choice in stickerUtil.stickerName, which
                    // addStickerView reads.
                    addStickerView();
                    break;
                case 71:
                    if (data == null)
                        return;
                    // A null mainString falls back to Frames/01.png; otherwise isasset decides
                    // between an asset under Frames and a file path.
                    if (data.getBooleanExtra("fromAsset", false)) {
                        String mainpath = data.getStringExtra("mainString");
                        boolean isasset = data.getBooleanExtra("isasset", false);
                        System.out.println("Sam::" + mainpath);
                        Bitmap icon = null;
                        if (mainpath == null) {
                            icon = getimage();
                        } else {
                            if (isasset) {
                                icon = getBitmapFromAssets("Frames/" + mainpath);
                            } else {
                                icon = BitmapFactory.decodeFile(mainpath);
                            }
                        }
                        ivPhotoImages.setImageBitmap(icon);
                    } else {
                        String pathvaltocrop = data.getStringExtra("dirPath").replace("/file:", "");

                    }
                    break;

                case 1234:
                    String prefix = HindiUtils.path.substring(0, 8);
                    if (prefix.equals("file:///")) {
                        String imgURI = HindiUtils.path;
                        String asset = new File(imgURI).getName();

                        try {
                            Drawable d = null;
                            // get input stream
                            InputStream ims = getAssets().open("Frames/" + asset);
                            // load image as Drawable
                            d = Drawable.createFromStream(ims, null);
                            ivPhotoImages.setImageDrawable(d);
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    } else {

                        File file = new File(HindiUtils.path);
                        if (file.exists()) {
                            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                            ivPhotoImages.setImageBitmap(bmp);
                        }
                    }
                    break;

                case FROM_CROWN_EDIT:
                    // Loads the bitmap left in com.Utility.Utils.saveBitmap into the photo view.
                    zoomimageview.setImageBitmap(com.Utility.Utils.saveBitmap);
                    break;


            }
        }
    }

    /**
     * Opens and decodes an asset by its full path under assets.
     */
    private Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }

    /**
     * Decodes the fixed default frame Frames/01.png, used when a frame result carries no
     * mainString.
     */
    public Bitmap getimage() {
        AssetManager assetManager = getAssets();
        InputStream is = null;
        try {
            is = assetManager.open("Frames/01.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }

    /**
     * Adds an empty container to flEditor; its size comes from w and h, not from the arguments.
     */
    private void addTextManagerView(int width, int height) {
        flTextManager = new FrameLayout(this);
        flTextManager.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        flEditor.addView(flTextManager);
    }

    /**
     * Writes the editor image as a JPEG at quality 70 named "cameff_" plus the time in
     * milliseconds into mGalleryFolder, records its uri in mImageUri for shareTask and queues a
     * media scan. Returns true only when all of these steps finish without an exception.
     */
    private boolean saveImage() {
        File imageFile = null;
        if (mGalleryFolder != null && mGalleryFolder.exists()) {
            imageFile = new File(mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");
        }

        boolean save = false;
        try {
            Bitmap bmp = getFrameBitmap();
            mImageUri = Uri.parse("file://" + imageFile.getPath());
            isImageEffectable = false;
            FileOutputStream fos = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();

            MediaScannerConnection
                    .scanFile(this, new String[]{imageFile.getAbsolutePath()},
                            new String[]{"image/jpeg"}, null);
            save = true;
            Toast.makeText(getApplicationContext(), "Your Iamge is Saved in " + FOLDER_NAME + "Folder In Storage", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return save;
    }

    /**
     * Draws flEditor at its measured size into a new ARGB_8888 bitmap; flEditor must already be
     * laid out, because createBitmap rejects a zero width or height.
     */
    public Bitmap getFrameBitmap() {
        Bitmap returnedBitmap = Bitmap.createBitmap(flEditor.getMeasuredWidth(), flEditor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        flEditor.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Saves on a background thread, then shares the file through a chooser; onPostExecute reads
     * mImageUri, which only a save that got past its path step sets.
     */
    private class shareTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap img) {
            Intent share = new Intent(Intent.ACTION_SEND);
            screenshotUri = Uri.fromFile(new File(mImageUri.getPath()));
            share.setType("image/jpg");
            share.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(share, "Share Image"));
        }

    }

    @Override
    public void onAddViewListener(DragTextView addedView) {
        selectview = addedView;
    }

    /**
     * Reopens the text popup for the tapped layer; selectview must already be set because the
     * border call isn't null-checked.
     */
    @Override
    public void onSingleTapOnTextView() {
        firstrow.setVisibility(View.GONE);
        ShowActionPopup();
        selectview.ShowBorderView(R.drawable.border_textview);
    }

    @Override
    public void onDoubleTapOnTextView() {
        if (selectview != null) {
            selectview.ShowBorderView(R.drawable.border_textview);
        }
    }

    @Override
    public void onTapListener(View addedTextView) {

    }

    @Override
    public void onTextTopTapListener() {

    }

    /**
     * Removes the layer from its container and clears the selection, so the next popup submit
     * creates a fresh layer.
     */
    @Override
    public void onTextDeleteTapListener() {
        if (selectview != null) {
            ((ViewGroup) selectview.getParent()).removeView(selectview);
            selectview = null;
        }
    }

    @Override
    public void onLayoutParamsTvModified(FrameLayout.LayoutParams tvParam) {
        if (selectview != null) {
            selectview.setLayoutParmasExistView(tvParam);
        }
    }

    /**
     * Tries a folder named MyUtils.savefolder at the root of external storage, reusing it or
     * creating it; if it can't be created, it falls back to the external storage root.
     */
    private File createFolders() {
        File baseDir;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        if (baseDir == null) {
            return Environment.getExternalStorageDirectory();
        }
        File aviaryFolder = new File(baseDir, MyUtils.savefolder);
        if (aviaryFolder.exists()) {
            return aviaryFolder;
        }
        if (aviaryFolder.mkdirs()) {
            return aviaryFolder;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Exit dialog: "yes" opens Start_Activity and finishes this editor, "no" dismisses, and the
     * third button opens a store page through ACTION_VIEW with a second plain attempt if no
     * activity handles the first.
     */
    public void showdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.addialog);
        ImageView moreButton = (ImageView) dialog.findViewById(R.id.noo);
        ImageView noButton = (ImageView) dialog.findViewById(R.id.n11);
        ImageView yesButton = (ImageView) dialog.findViewById(R.id.yess);
        ViewGroup nativeAdContainer = (ViewGroup) dialog.findViewById(R.id.Admob_Native_Frame_two);
        NativeHelp adHelp = new NativeHelp();
        adHelp.shownativeads(Garden_Editor.this, nativeAdContainer);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Garden_Editor.this, Start_Activity.class);


                startActivity(intent);
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                uri));
                    }

                } catch (Exception ed) {
                    Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.show();
    }

    /**
     * Binds every asset view before setNativeAd. Body, call to action, icon and advertiser appear
     * only when the ad supplies them; price, store and star rating end up GONE in both branches.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativead, UnifiedNativeAdView adview) {
        MediaView mediaview = adview.findViewById(R.id.ad_media);
        adview.setMediaView(mediaview);
        adview.setHeadlineView(adview.findViewById(R.id.ad_headline));
        adview.setBodyView(adview.findViewById(R.id.ad_body));
        adview.setCallToActionView(adview.findViewById(R.id.ad_call_to_action));
        adview.setIconView(adview.findViewById(R.id.ad_app_icon));
        adview.setPriceView(adview.findViewById(R.id.ad_price));
        adview.setStarRatingView(adview.findViewById(R.id.ad_stars));
        adview.setStoreView(adview.findViewById(R.id.ad_store));
        adview.setAdvertiserView(adview.findViewById(R.id.ad_advertiser));

        ((TextView) adview.getHeadlineView()).setText(nativead.getHeadline());

        if (nativead.getBody() == null) {
            adview.getBodyView().setVisibility(View.GONE);
        } else {
            adview.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adview.getBodyView()).setText(nativead.getBody());

        }
        if (nativead.getCallToAction() == null) {
            adview.getCallToActionView().setVisibility(View.GONE);
        } else {
            adview.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adview.getCallToActionView()).setText(nativead.getCallToAction());

        }
        if (nativead.getIcon() == null) {
            adview.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adview.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
            adview.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativead.getPrice() == null) {
            adview.getPriceView().setVisibility(View.GONE);
        } else {
            adview.getPriceView().setVisibility(View.GONE);
            ((TextView) adview.getPriceView()).setText(nativead.getPrice());
        }

        if (nativead.getStore() == null) {
            adview.getStoreView().setVisibility(View.GONE);
        } else {
            adview.getStoreView().setVisibility(View.GONE);
            ((TextView) adview.getStoreView()).setText(nativead.getStore());
        }

        if (nativead.getStarRating() == null) {
            adview.getStarRatingView().setVisibility(View.GONE);

        } else {
            ((RatingBar) adview.getStarRatingView()).setRating(nativead.getStarRating().floatValue());
            adview.getStarRatingView().setVisibility(View.GONE);
        }
        if (nativead.getAdvertiser() == null) {
            adview.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adview.getAdvertiserView()).setText(nativead.getAdvertiser());
            adview.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adview.setNativeAd(nativead);
        nativead.getVideoController();
    }

    /**
     * Back never finishes the activity directly: it restores the menu, resets MyUtils.AllP and
     * shows the exit dialog, and only its "yes" button leaves.
     */
    @Override
    public void onBackPressed() {
        if (firstrow.getVisibility() == View.GONE) {
            firstrow.setVisibility(View.VISIBLE);
        }
        MyUtils.AllP = 0;
        showdialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * Clears the keep-screen-on flag set in onCreate and onResume.
     */
    @Override
    protected void onDestroy() {
        if (!isFinishing() && pd != null && pd.isShowing())
            pd.dismiss();
        System.gc();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }

    @Override
    public boolean onSizeLessExceed(boolean isExceed) {

        return false;
    }

    /**
     * Uses the shared dialog and inflater set up in onCreate; "done" refuses empty text and
     * otherwise stores it in com.Utility.Utils.edttxt before closing.
     */
    public void showAlert() {
        final View dialogView = com.Utility.Utils.inflate.inflate(
                R.layout.edt_custome_dilog, null);
        TextView txt = (TextView) dialogView.findViewById(R.id.textView1);
        Button btn = (Button) dialogView.findViewById(R.id.button1);
        Button done = (Button) dialogView.findViewById(R.id.button3);
        Button cancel = (Button) dialogView.findViewById(R.id.button2);
        final EditText edtxt = (EditText) dialogView
                .findViewById(R.id.editText1);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = edtxt.getText().toString();
                if (s == null || s.equals("")) {
                    Toast.makeText(mycontext, "Please Enter Some Text", Toast.LENGTH_LONG).show();
                } else {
                    com.Utility.Utils.edttxt = edtxt.getText().toString();
                    settext();
                    com.Utility.Utils.di.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.Utility.Utils.di.dismiss();
            }
        });
        com.Utility.Utils.di.setContentView(dialogView);
        com.Utility.Utils.di.show();

    }


    /**
     * Builds a new text popup on each call, plus an EmojiconsPopup for emoji, fonts and the colour
     * map. Typing updates tview live when a layer is selected; otherwise submit creates a new
     * layer from the typed text.
     */
    public void ShowActionPopup() {
        final LayoutInflater inflater = (LayoutInflater) Garden_Editor.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_addtext, null);
        final EmojiconEditText mEditEmojicon = (EmojiconEditText) popupView.findViewById(R.id.emojicon_edit_text);
        final View rootView = Garden_Editor.this.findViewById(R.id.root_view);
        final ImageView emojiButton = (ImageView) popupView.findViewById(R.id.emoji_btn);
        ImageView submitButton = (ImageView) popupView.findViewById(R.id.submit_btn);
        final ImageView colorbtn = (ImageView) popupView.findViewById(R.id.color_btn);

        int popupHeight = getResources().getInteger(R.integer.text_popup_height);

        // The popup height is in px, not dp.
        popupEditText = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                popupHeight, true);

        popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (selectview != null) {

            // Pre-fills the field with tview's text so editing starts from the layer's current
            // content.
            mEditEmojicon.setText(tview.getTextString().toString());
        }
        // PopupWindow needs a background drawable for outside touches to dismiss it.
        popupEditText.setBackgroundDrawable(new BitmapDrawable());

        popupEditText.setContentView(popupView);
        popupEditText.setOutsideTouchable(true);
        popupEditText.setFocusable(true);
        popupEditText.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // The emoji and colour panel is anchored to the activity's root view so it can sit where
        // the soft keyboard would be.
        final EmojiconsPopup popup = new EmojiconsPopup(rootView, this, this);
        mEditEmojicon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus forces the keyboard up; losing focus toggles it off.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
                }

            }
        });
        popup.setSizeForSoftKeyboard();

        mEditEmojicon.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Utils.typedText keeps the latest typed text; addTextLayer reads it for a new layer.
                com.Utility.Utils.typedText = mEditEmojicon.getText().toString();
                if (selectview != null) {

                    tview.SetTextString(mEditEmojicon.getText().toString(), "Add Text");
                    tview.setTypeface(tf1);
                    tview.SetTextColor(mEditEmojicon.getCurrentTextColor());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        // Util.color_img is a shared static view, so each popup replaces its touch listener; a
        // drag samples the colour under the finger into the field and the current layer.
        Util.color_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downx = event.getX();
                        downy = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The touch x is the column and the touch y the row sampled from
                        // colorbits, both kept inside the colour map bitmap.
                        int closestX = Math.max(0, Math.min((int) event.getX(), colorbits.getWidth() - 1));
                        y = Math.min((int) event.getY(), colorbits.getHeight() - 1);
                        if (y < 0)
                            y = 1;
                        int pixel = colorbits.getPixel(closestX, y);
                        red = Color.red(pixel);
                        blue = Color.blue(pixel);
                        green = Color.green(pixel);
                        mEditEmojicon.setTextColor(Color.rgb(red, green, blue));
                        if (selectview != null) {
                            tview.SetTextColor(Color.rgb(red, green, blue));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        upx = event.getX();
                        upy = event.getY();

                        Util.color_img.invalidate();
                        break;
                }
                return true;
            }
        });

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeEmojiKeyboardIcon(emojiButton, R.drawable.font);
            }
        });

        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

            @Override
            public void onKeyboardOpen(int keyBoardHeight) {

            }

            @Override
            public void onKeyboardClose() {
                // When the keyboard closes, the emoji panel goes with it and the main menu
                // returns.
                if (popup.isShowing())
                    popup.dismiss();

                if (firstrow.getVisibility() == View.GONE) {
                    firstrow.setVisibility(View.VISIBLE);
                }
            }
        });

        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {

            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (mEditEmojicon == null || emojicon == null) {
                    return;
                }

                // With no cursor (start below 0) the emoji is appended; otherwise it replaces the
                // selection, with min and max handling a reversed selection, so start 5 and end 2
                // replace characters 2 to 5.
                int start = mEditEmojicon.getSelectionStart();
                int end = mEditEmojicon.getSelectionEnd();
                if (start < 0) {
                    mEditEmojicon.append(emojicon.getEmoji());
                } else {
                    mEditEmojicon.getText().replace(Math.min(start, end),
                            Math.max(start, end),
                            emojicon.getEmoji(), 0,
                            emojicon.getEmoji().length());
                }
            }
        });

        popup.setOnFontClickedListener(new EmojiconGridView.OnFontClickedListener() {
            @Override
            public void onFontClicked(String font) {
                // The font is loaded from assets/fonts by name and kept in tf1 so layers created
                // later use it too.
                tf1 = Typeface.createFromAsset(getAssets(), "fonts/" + font);
                mEditEmojicon.setTypeface(tf1);
                if (selectview != null) {

                    tview.setTypeface(tf1);
                }
            }
        });

        popup.setonclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "hii", 2000).show();
            }
        });

        // Emulates a soft-keyboard delete key press
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // A DEL key press with the soft-keyboard flag, sent to the field as if typed.
                KeyEvent event = new KeyEvent(
                        0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0,
                        0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                mEditEmojicon.dispatchKeyEvent(event);
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the emoji grid: when the keyboard is up the panel covers it right away;
                // otherwise the field takes focus, the panel waits for the keyboard, and the
                // keyboard is requested.
                Util.gridview.setVisibility(View.VISIBLE);
                if (!popup.isShowing()) {

                    if (popup.isKeyBoardOpen()) {
                        popup.showAtBottom();
                        changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);
                    } else {
                        mEditEmojicon.setFocusableInTouchMode(true);
                        mEditEmojicon.requestFocus();
                        popup.showAtBottomPending();
                        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEditEmojicon, InputMethodManager.SHOW_IMPLICIT);
                        changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);
                    }


                } else {
                    popup.dismiss();
                }
            }
        });
        colorbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the colour map instead of the emoji grid, opening the panel the same way
                // the emoji button does.
                Util.gridview.setVisibility(View.GONE);

                if (popup.isKeyBoardOpen()) {
                    popup.showAtBottom();
                    changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);


                } else {
                    Util.color_img.setVisibility(View.VISIBLE);
                    mEditEmojicon.setFocusableInTouchMode(true);
                    mEditEmojicon.requestFocus();
                    popup.showAtBottomPending();
                    final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mEditEmojicon, InputMethodManager.SHOW_IMPLICIT);
                    changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a layer selected, the edits already reached tview live, so submit only
                // closes; without one, a container and then a layer are created, in that order,
                // because addTextLayer adds into flTextManager.
                popupEditText.dismiss();
                firstrow.setVisibility(View.VISIBLE);
                popup.dismiss();

                if (selectview == null) {
                    addTextManagerView(widthnew, heightnew);
                    addTextLayer();
                }
            }

            // Each new layer gets its own centred container the XML size of the editor, added on
            // top of flEditor's existing children.
            private void addTextManagerView(int width, int height) {
                flTextManager = new FrameLayout(getApplicationContext());
                flTextManager.setLayoutParams(new FrameLayout.LayoutParams(w, h));
                FrameLayout.LayoutParams Editorparams = new FrameLayout.LayoutParams(w, h);
                Editorparams.gravity = Gravity.CENTER;
                flTextManager.setLayoutParams(Editorparams);
                flEditor.addView(flTextManager);

            }

            // Converts using the physical horizontal dpi over 160, so 28 dp at 320 xdpi gives 56
            // px; this can differ from the activity's density-based dpToPx.
            public int dpToPx(int dp) {
                return Math.round(dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
            }

            private void addTextLayer() {
                // Starts with placeholder text, then takes Utils.typedText when it has been set.
                tview = new DragTextView(context, "DOUBLE TAP TO EDIT TEXT HERE...");
                tview.intializeview(R.drawable.resize, R.drawable.close, R.drawable.border_textview, dpToPx(28));
                flTextManager.addView(tview);

                // The layer takes the popup's current font and text colour.
                tview.setTypeface(tf1);
                tview.SetTextColor(mEditEmojicon.getCurrentTextColor());
                if (com.Utility.Utils.typedText != null) {
                    tview.SetTextString(com.Utility.Utils.typedText, "ADD TEXT");
                }
            }

        });
    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }

    /**
     * Reads the sticker name chosen in FlowerViewAct from stickerUtil.stickerName and clears it, so a later
     * result doesn't add the same sticker again. With an empty name the sticker gets no bitmap.
     */
    private void addStickerView() {
        stickerView = new com.stickerview_add.StickerView(this);
        try {
            if (stickerUtil.stickerName != null && stickerUtil.stickerName.length() > 0) {
                stickerView.setBitmap(convertDrawableToBitmap(Drawable.createFromStream(getAssets().open("sticker/" + stickerUtil.stickerName), null)));
                stickerUtil.stickerName = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerView.setOperationListener(new com.stickerview_add.StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Only the sticker in edit mode shows its delete handle, so it is mstickerView.
                mViews.remove(mstickerView);
                flEditor.removeView(mstickerView);
            }

            @Override
            public void onEdit(com.stickerview_add.StickerView stickerView) {
                // Moves edit mode from the previous sticker to the tapped one; mstickerView is
                // non-null here because setCurrentEdit ran when the first sticker was added.
                mstickerView.setInEdit(false);
                mstickerView = stickerView;
                mstickerView.setInEdit(true);
            }

            @Override
            public void onTop(com.stickerview_add.StickerView stickerView) {
                // Moves the sticker to the end of mViews and draws it over the other stickers. A
                // sticker already last is left alone.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                com.stickerview_add.StickerView stickerTemp = (com.stickerview_add.StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                flEditor.bringChildToFront(stickerTemp);
            }
        });
        flEditor.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // mViews keeps the stickers in stacking order, last drawn on top.
        mViews.add(stickerView);
        // The new sticker starts in edit mode.
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode by turning off the previous one first.
     */
    private void setCurrentEdit(com.stickerview_add.StickerView stickerView) {
        if (mstickerView != null) {
            mstickerView.setInEdit(false);
        }
        mstickerView = stickerView;
        stickerView.setInEdit(true);

    }

    /**
     * Stickers in drawing order; onTop moves one to the end and brings its view to the front.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    /**
     * Returns the bitmap of a BitmapDrawable as is; any other drawable is rendered at its
     * intrinsic size, which must be positive for createBitmap.
     */
    private Bitmap convertDrawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()
                , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes Utils.b through saveImageFile off the UI thread, then shows an interstitial and opens
     * NewShareActivity with the saved path.
     */
    private class Save extends AsyncTask<String, String, Void> {

        ProgressDialog pDialog;
        String path;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Garden_Editor.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            // With no captured bitmap, path stays null and onPostExecute reports the failure.
            if (Utils.b != null) {
                path = saveImageFile(Utils.b);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            if (path == null) {
                Toast.makeText(getApplicationContext(), "Some Thing Went Wrong Please try again.. :)", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Your pic is stored successfully", 2000).show();
            AdInter.getInstance().showInter(Garden_Editor.this, Garden_Editor.this, new AdInter.MyCallback() {
                @Override
                public void callbackCall() {
                    // Shared flags set before the share screen starts; the saved path goes in
                    // EXTRA_PATH.
                    Utils.frame = true;
                    Utils.blend = false;
                    Intent i = new Intent(getApplicationContext(), NewShareActivity.class);
                    i.putExtra(NewShareActivity.EXTRA_PATH, path);
                    startActivity(i);

                }
            });

        }
    }

    /**
     * Returns true from onDown so a GestureDetector keeps delivering the rest of the gesture,
     * which double-tap detection needs.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }
}
