/*
 * Shows a pop-up menu to take a photo, pick one from the gallery or cancel, then turns the chosen
 * image into a file path and passes it as localPath to SettingHeadImgActivity for cropping. The
 * camera writes to a timestamped file under Pictures/camera_temp whose Uri is kept in fileUri and
 * saved across recreation. Gallery picks are resolved to a path through the media store's DATA
 * column. onActivityResult routes on each request code, and a successful crop path is relayed to
 * this activity's caller as IMAGE_PATH with result code 8.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.activity.baseactivities.PopMenuBase;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.io.File;

public class SettingHeadPopActivity extends PopMenuBase {
    /**
     * Request codes: 1001 gallery pick, 1002 content chooser, 1003 camera, 1004 cropping.
     */
    private final static int ACTIVITY_RESULT_CODE_1 = 1001;
    private final static int ACTIVITY_RESULT_CODE_2 = 1002;
    private final static int ACTIVITY_RESULT_CODE_3 = 1003;
    private final static int ACTIVITY_RESULT_CODE_4 = 1004;
    /**
     * RESULT_FIRST_USER is 1, so these are 8 and 9, matching the codes SettingHeadImgActivity
     * uses.
     */
    public final static int RESULT_SUCCESS = RESULT_FIRST_USER + 7;
    public final static int RESULT_FAILED = RESULT_FIRST_USER + 8;
    public final static int MEDIA_TYPE_IMAGE = 1;
    public final static int MEDIA_TYPE_VIDEO = 2;

    public final static int ACTIVITY_REQUEST_CODE = 1000;

    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        addItem(new Item(UtilTool.getStrValue(R.string.take_photo), new ButtonCallback() {

            @Override
            public void onclick() {
                pullDownNotFinish();
                // Without a camera, or when no output file path can be made, the menu closes
                // instead of launching the camera. EXTRA_OUTPUT makes the camera app write the
                // full image to fileUri, which onActivityResult reads back.
                if (!checkCameraHardware(SettingHeadPopActivity.this)) {
                    finish();
                    return;
                }
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                if (fileUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, ACTIVITY_RESULT_CODE_3);
                } else
                    finish();
            }
        }));
        addItem(new Item(UtilTool.getStrValue(R.string.select_from_photo),
                new ButtonCallback() {

                    @Override
                    public void onclick() {
                        pullDownNotFinish();

                        try {
                            // Asks for an image from the external images collection; if no app
                            // handles this, ActivityNotFoundException is thrown and the fallback
                            // below runs under request 1002.
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent,
                                    ACTIVITY_RESULT_CODE_1);
                        } catch (ActivityNotFoundException e) {
                            // 没有图库应用时改用内容选择器
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent,
                                    ACTIVITY_RESULT_CODE_2);
                        }
                    }
                }));
        addItem(new Item(UtilTool.getStrValue(R.string.cancel), new ButtonCallback() {

            @Override
            public void onclick() {
                pullDown();
            }
        }));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output Uri, restored in onCreate, so it is still known if this activity
        // is recreated while the camera app is in front.
        outState.putParcelable("fileUri", fileUri);
    }

    /**
     * Reads the file path from the DATA column of the first row; returns null when there is no
     * cursor, no row or no such column.
     */
    private String queryImagePath(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    public static boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    private static Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * Returns a timestamped path in Pictures/camera_temp, for example IMG_yyyyMMdd_HHmmss.jpg,
     * creating the directory if needed. It returns null when the directory cannot be made or the
     * type is neither image nor video. The file itself is not created, and two calls within the
     * same second give the same name.
     */
    public static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "camera_temp");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        String timeStamp = UtilTool.dateFormat(System
                .currentTimeMillis(), "yyyyMMdd_HHmmss");
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, picker or cropper closes the menu without setting a result, so the
        // caller sees RESULT_CANCELED.
        if (resultCode == RESULT_CANCELED) {
            finish();
            return;
        }
        // Gallery pick: the content Uri is resolved to a filesystem path through the DATA column
        // and handed to the cropper.
        if (requestCode == ACTIVITY_RESULT_CODE_1 && resultCode == RESULT_OK
                && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = this.getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        String picturePath = cursor.getString(columnIndex);// 获取物理路径
                        Intent intent = new Intent();
                        intent.putExtra("localPath", picturePath);
                        intent.setClass(this, SettingHeadImgActivity.class);
                        startActivityForResult(intent, ACTIVITY_RESULT_CODE_4);
                    }
                    cursor.close();
                }
            }
        } else if (requestCode == ACTIVITY_RESULT_CODE_2
                && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path = null;
            // A file Uri already holds the path; any other scheme is looked up through
            // queryImagePath, and an unresolved path closes the menu.
            if (uri != null && "file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if (uri != null) {
                path = queryImagePath(uri);
            }
            if (path != null) {
                Intent i1 = new Intent();
                i1.putExtra("localPath", path);
                i1.setClass(this, SettingHeadImgActivity.class);
                startActivityForResult(i1, ACTIVITY_RESULT_CODE_4);
            } else {
                finish();
            }
        } else if (requestCode == ACTIVITY_RESULT_CODE_3) {
            // Camera result: the image was written to fileUri, restored from saved state if the
            // activity was recreated, so its path goes to the cropper.
            if (resultCode == RESULT_OK) {
                Intent i3 = new Intent();
                i3.setClass(this, SettingHeadImgActivity.class);
                i3.putExtra("localPath", fileUri.getPath());
                startActivityForResult(i3, ACTIVITY_RESULT_CODE_4);
            }
        } else if (requestCode == ACTIVITY_RESULT_CODE_4 && resultCode == RESULT_SUCCESS) {
            // A path is relayed only when it is non-empty; the cropper leaves it empty when
            // storage was not mounted. In that case no result is set and the menu stays open.
            if (data != null && data.getStringExtra("path") != null && !data.getStringExtra("path").equals("")) {
                String imgPath = data.getStringExtra("path");
                Intent backData = new Intent();
                backData.putExtra("IMAGE_PATH", imgPath);
                setResult(RESULT_SUCCESS, backData);
                finish();
            }
        } else {
            // Any other combination, such as the cropper returning an unexpected code, reports
            // failure and closes.
            setResult(RESULT_FAILED);
            finish();
        }

    }
}
