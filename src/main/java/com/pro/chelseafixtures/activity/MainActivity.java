/*
 * Runs the app's main screen: a bottom bar of tabs that swap fragments into one content frame, an
 * ad container, a one-time privacy dialog and a round avatar picture. onCreate sets up ads and
 * views, opens the breaking-news fragment and may show the privacy dialog. Each tab click resets
 * every tab icon, highlights the chosen one, then either calls AdmobManager's
 * showQuangCaoFull_Fragment with a tab number or opens the fragment directly. Avatar picking runs
 * chooseAvatar, then the permission callback, selectAvatar, onActivityResult, getPath, showAvatar
 * and getRoundedShape. The chosen file path is stored under preference "key1" so initView can
 * redraw the avatar on the next start.
 */
package com.pro.chelseafixtures.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.dialog.PrivateDialog;
import com.pro.chelseafixtures.fragment.BreakingNewsFragment;
import com.pro.chelseafixtures.fragment.FixturesFragment;
import com.pro.chelseafixtures.fragment.SettingFragment;
import com.pro.chelseafixtures.fragment.StandingsFragment;
import com.pro.chelseafixtures.utils.PreferenceUtil;

import java.io.IOException;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivLivescore;
    protected ImageView ivNews;
    protected ImageView ivVideo;
    protected ImageView ivTable;
    protected ImageView ivMore;

    private ImageView imgAvatar;

    protected RelativeLayout rlLivescore;
    protected RelativeLayout rlbottom;
    protected RelativeLayout rlNews;
    protected RelativeLayout rlVideo;
    protected RelativeLayout rlTable;
    protected RelativeLayout rlMore;
    protected FrameLayout activityHomeLayoutContent;

    protected RelativeLayout rootadView;

    public TextView tvTitlebar;
    public ImageView imgreload;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to know where
     * the image URI comes from.
     */
    private static final int SELECT_GALLERY_CODE = 1;
    private static final int TAKE_PICTURE_CODE = 2;
    /**
     * Set by the camera branch of selectAvatar before the capture starts and read back in
     * onActivityResult, because the camera result intent is not used for the URI.
     */
    private Uri imageUri;
    private Bitmap bitmap;
    /**
     * Holds the last decoded and rotated avatar before it is cut to a circle.
     */
    static Bitmap rotatedBitmap;
    String avatarPath = "";
    private int privacyShown;

    /**
     * Static handle to the latest created instance, assigned in onCreate.
     */
    public static MainActivity me;
    RelativeLayout rlads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // me is set before showPrivacyDialog, which passes it to the dialog.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);
        me = this;
        rlads = (RelativeLayout) findViewById(R.id.rlads);
        setupAds();
        // The rlads view is hidden 5000 ms after creation whatever the ad state is, because the
        // delayed runnable checks nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlads.setVisibility(View.GONE);
            }
        }, 5000);

        initView();
        openBreakingNews();
        showPrivacyDialog();
    }

    public void setupAds() {
        AdmobManager.getInstance(this).init(this, (ViewGroup) findViewById(R.id.rootadView));
    }

    @Override
    public void onClick(View v) {
        // The tab branches share one order: reload icon visibility, title, icon reset, pressed
        // icon, then ad or fragment. The tab numbers passed are 1, 2, 4 and 5.
        if (v.getId() == R.id.rlLivescore) {
            imgreload.setVisibility(View.VISIBLE);
            tvTitlebar.setText(getString(R.string.livescore_title));
            // This must run before the pressed icon is set on the next line; the reverse order
            // would reset the highlight to its not_press image.
            refreshImageView();
            ivLivescore.setImageResource(R.drawable.icn_home_livescore);
            // The fragment opens here only when no ad is shown. When the ad branch runs, this
            // method does not open the fragment.
            if(AdmobManager.getInstance(this).allowShowQCFull && AdmobManager.getInstance(this).adFull.isLoaded()){
                AdmobManager.getInstance(this).showQuangCaoFull_Fragment(1);
            } else {
                openLivescore();
            }
        } else if (v.getId() == R.id.rlNews) {
            imgreload.setVisibility(View.VISIBLE);
            tvTitlebar.setText(getString(R.string.breaking_title));
            refreshImageView();
            ivNews.setImageResource(R.drawable.icn_home_news);
            if(AdmobManager.getInstance(this).allowShowQCFull  && AdmobManager.getInstance(this).adFull.isLoaded()){
                AdmobManager.getInstance(this).showQuangCaoFull_Fragment(2);
            } else {
                openBreakingNews();
            }
        } else if (v.getId() == R.id.rlTable) {
            imgreload.setVisibility(View.VISIBLE);
            tvTitlebar.setText(getString(R.string.standing_title));
            refreshImageView();
            ivTable.setImageResource(R.drawable.icn_home_table);
            if(AdmobManager.getInstance(this).allowShowQCFull  && AdmobManager.getInstance(this).adFull.isLoaded()){
                AdmobManager.getInstance(this).showQuangCaoFull_Fragment(4);
            } else {
                openStanding();
            }
        } else if (v.getId() == R.id.rlMore) {
            // The settings tab is the only branch that hides the reload icon.
            imgreload.setVisibility(View.GONE);
            tvTitlebar.setText(getString(R.string.setting_title));
            refreshImageView();
            ivMore.setImageResource(R.drawable.icn_home_more);
            if(AdmobManager.getInstance(this).allowShowQCFull  && AdmobManager.getInstance(this).adFull.isLoaded()){
                AdmobManager.getInstance(this).showQuangCaoFull_Fragment(5);
            } else {
                openMore();
            }
        } else if (v.getId() == R.id.imgAvatar) {
            chooseAvatar();
        }
    }

    private void initView() {
        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        tvTitlebar = (TextView) findViewById(R.id.tvTitleBar);
        imgreload = (ImageView) findViewById(R.id.imgreload);
        rlLivescore = (RelativeLayout) findViewById(R.id.rlLivescore);
        rlLivescore.setOnClickListener(this);
        rlNews = (RelativeLayout) findViewById(R.id.rlNews);
        rlNews.setOnClickListener(this);
        rlVideo = (RelativeLayout) findViewById(R.id.rlVideo);
        rlVideo.setOnClickListener(this);
        rlTable = (RelativeLayout) findViewById(R.id.rlTable);
        rlTable.setOnClickListener(this);
        rlMore = (RelativeLayout) findViewById(R.id.rlMore);
        rlMore.setOnClickListener(this);
        rlbottom = (RelativeLayout) findViewById(R.id.rlbottom);
        activityHomeLayoutContent = (FrameLayout) findViewById(R.id.activity_home_layout_content);
        rootadView = (RelativeLayout) findViewById(R.id.rootadView);

        ivLivescore = (ImageView) findViewById(R.id.ivLivescore);
        ivNews = (ImageView) findViewById(R.id.ivNews);
        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        ivTable = (ImageView) findViewById(R.id.ivTable);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        imgAvatar.setOnClickListener(this);
        // An empty default means no avatar has been saved yet, so the default icon in the layout
        // stays.
        avatarPath = PreferenceUtil.getPreference2(this, "key1", "");
        if(!avatarPath.equals("")) {
            try {
                showAvatar(avatarPath);
            } catch (Exception e) {
                // a saved avatar that can no longer be read leaves the default icon
            }
        }
    }

    /**
     * All four open methods load their fragment into the same content frame, so only one tab's
     * fragment holds that slot at a time.
     */
    public void openLivescore() {
        openFragment(R.id.activity_home_layout_content, FixturesFragment.class, null, true);
    }

    public void openBreakingNews() {
        openFragment(R.id.activity_home_layout_content, BreakingNewsFragment.class, null, true);
    }

    public void openStanding() {
        openFragment(R.id.activity_home_layout_content, StandingsFragment.class, null, true);
    }

    public void openMore() {
        openFragment(R.id.activity_home_layout_content, SettingFragment.class, null, true);
    }

    /**
     * Sets all five tab icons, the video tab's included, to their not_press images, so exactly one
     * icon looks pressed after a tab branch runs.
     */
    private void refreshImageView() {
        ivLivescore.setImageResource(R.drawable.icn_home_livescore_not_press);
        ivNews.setImageResource(R.drawable.icn_home_news_not_press);
        ivVideo.setImageResource(R.drawable.icn_home_video_not_press);
        ivTable.setImageResource(R.drawable.icn_home_table_not_press);
        ivMore.setImageResource(R.drawable.icn_home_more_not_press);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup adContainer = (ViewGroup) findViewById(R.id.rootadView);
        // Ads are set up again only when the container has no child views, which keeps a resume
        // from repeating setup over a filled container.
        if (adContainer.getChildCount() <= 0) {
            setupAds();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null for unknown request codes and for results that are not RESULT_OK, so the try
        // block below does nothing.
        Uri uri = null;
        switch (requestCode) {
            // A cancelled result leaves uri null and changes nothing.
            case SELECT_GALLERY_CODE:
                if (resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                break;
            case TAKE_PICTURE_CODE:
                if (resultCode == RESULT_OK) {
                    uri = imageUri;
                }
                break;
        }
        try {
            if (uri != null) {
                // Path lookup falls back in order: the MediaStore DATA column from getPath, then
                // the URI's own path. Only when both are null is the "Unknown path" toast shown.
                String uripath = uri.getPath();
                String path = getPath(uri);
                if (path == null) {
                    if (uripath == null) {
                        path = null;
                        Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
                        Log.e("Bitmap", "Unknown path");
                    } else {
                        path = uripath;
                    }
                }
                if (path != null) {
                    showAvatar(path);
                    // The path is saved only after decoding returned normally. A throw in
                    // showAvatar lands in the catch below and skips the save, so "key1" keeps
                    // its old value.
                    PreferenceUtil.setPreference2(getApplicationContext(), "key1", path);
                }
            }
        } catch (Exception e) {
            // the avatar is left unchanged if the image cannot be loaded
        }
    }

    /**
     * Queries only the DATA column and returns the first row's value. It returns null only when
     * the cursor itself is null. On an empty cursor, moveToFirst returns false and getString
     * throws, which the catch in onActivityResult absorbs.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;
    }

    public void showAvatar(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the image size into options.outWidth and outHeight and loads no
        // pixels; those sizes pick how far the image is scaled down while decoding, so that the
        // short side stays at least 200 pixels and a large photo fits in memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        BitmapFactory.Options sampled = new BitmapFactory.Options();
        // Example: a 3000x4000 photo gives min 3000 / 200 = 15, and the decoder may round that
        // down to a power of two, 8, giving 375x500. A 300x150 image gives 150 / 200 = 0, which
        // max raises to 1, so it is decoded at full size.
        sampled.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 200);
        bitmap = BitmapFactory.decodeFile(filePath, sampled);
        // Stays null when the EXIF data cannot be read; the stack trace is printed and the code
        // goes on.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        int rotate = 0;

        // A missing orientation tag counts as normal. Flip values and any other value not listed
        // below leave rotate at 0.
        int orientation = exifOrientation != null ? Integer.parseInt(exifOrientation) : ExifInterface.ORIENTATION_NORMAL;

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }


        Matrix matrix = new Matrix();
        // Rotation is about the bitmap centre. For 90 and 270 degrees, createBitmap returns a
        // bitmap with width and height swapped, e.g. 375x500 becomes 500x375.
        matrix.setRotate(rotate, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
        // The crop is the whole decoded bitmap. The matrix rotates the output, and with filtering
        // on it is smoothed.
        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The rounded copy is what the view shows. rotatedBitmap keeps the square-cornered
        // version.
        Bitmap round = getRoundedShape(rotatedBitmap);
        imgAvatar.setImageBitmap(round);

    }

    /**
     * Draws the whole source stretched into a fixed 200x200 ARGB_8888 bitmap, clipped to a circle
     * of radius 100 centred at (99.5, 99.5). A non-square source is squashed rather than cropped,
     * and pixels outside the circle stay transparent because a new ARGB_8888 bitmap starts fully
     * transparent.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 200;
        int targetHeight = 200;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage,
                new Rect(0, 0, scaleBitmapImage.getWidth(),
                        scaleBitmapImage.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), null);
        return targetBitmap;
    }

    public void chooseAvatar() {
        // Only the write permission is checked, but both storage permissions are requested under
        // code 1, which onRequestPermissionsResult matches. That code is shared with
        // SELECT_GALLERY_CODE, but the two arrive through separate callbacks.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        } else {
            selectAvatar();
        }
    }

    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private void selectAvatar() {
        LinearLayout linearLayout = new LinearLayout(this);
        // The builder gets its context from a fresh LinearLayout built on this activity, so the
        // dialog uses the activity as its context.
        AlertDialog.Builder builder = new AlertDialog.Builder(linearLayout.getContext());
        builder.setMessage(getResources().getString(R.string.active_chon));
        // The positive button opens the gallery picker and the negative button opens the camera.
        // Both results come back through onActivityResult.
        builder.setPositiveButton(getResources().getString(R.string.active_chonalbum), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_GALLERY_CODE);

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.active_choncamera), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // An empty MediaStore row is inserted first so that its URI can be passed as
                // EXTRA_OUTPUT and the camera writes the photo there. The same URI is kept in
                // imageUri for the result.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "new-photo-name.png");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
                imageUri = MainActivity.this.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, TAKE_PICTURE_CODE);

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first grant result, the read permission in PERMISSIONS_STORAGE order,
                // decides whether the picker dialog opens. A denial does nothing further.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectAvatar();
                }
                return;
        }
    }

    private void showPrivacyDialog(){
        // A stored value of 0, also the default when the key is absent, means the dialog has not
        // been shown. The flag is set to 1 right after show(), so the dialog appears once however
        // it is closed.
        privacyShown = PreferenceUtil.getPreference(this, "key2", 0);
        if (privacyShown == 0) {
            PrivateDialog privacyDialog = new PrivateDialog(me);
            privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            privacyDialog.setCanceledOnTouchOutside(true);
            privacyDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            privacyDialog.show();
            PreferenceUtil.setPreference(this.getApplicationContext(), "key2", 1);
        }
    }
}
