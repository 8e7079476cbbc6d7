/*
 * Lets the user crop a square head image out of a picture whose file path arrives as the localPath
 * extra. onCreate decodes the file at reduced size, turns it upright, checks that both sides are
 * at least 100 pixels and shows it. Three seconds later the handler measures the root layout,
 * works out where the image sits on screen, and lays a SelectImgView plus confirm, cancel and two
 * rotate buttons over it. Rotating rebuilds the bitmap and recomputes the on-screen bounds.
 * Confirming maps the selection back to bitmap pixels on a worker thread, saves a JPEG and returns
 * its path with result code 8.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.view.SelectImgView;
import com.tellavel.bjxing.user.utils.PicStreamUtil;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingHeadImgActivity extends Activity {

    /**
     * Result code sent back with the saved image path; it equals RESULT_FIRST_USER + 7, the value
     * SettingHeadPopActivity compares against.
     */
    public static final int RESULT_SUCCESS = 8;
    public static final int RESULT_FAILED = 9;

    private ImageView selectImg;
    /**
     * Left, top and side of the initial square selection, in root-view pixels; getStartValues sets
     * them, and being static they keep their values across instances.
     */
    public static int startX = 0;
    public static int startY = 0;
    public static int startWidth = 0;
    public static int startHeight = 0;

    /**
     * Root size and the rectangle (limitX, limitY, limitW, limitH) the displayed image occupies
     * inside the root, recomputed by getStartValues after layout and after every rotation.
     */
    public static int width = 0;
    public static int height = 0;
    public static int limitW = 100;
    public static int limitH = 100;
    public static int limitX = 0;
    public static int limitY = 0;

    /**
     * Width-to-height ratio of the decoded bitmap, set in creatBit.
     */
    public static double ROOT_PERCENT = 1.0;
    /**
     * Smallest accepted bitmap side in pixels; isFit rejects any image narrower or shorter than
     * this.
     */
    public static final int minWidth = 100;

    private RelativeLayout root;
    private SelectImgView bgImg;
    private Bitmap bitmap;
    /**
     * Directory the cropped JPEG is written to; saveMyBitmap appends the file name by plain
     * concatenation, so the file lands inside it only if this path ends with a separator.
     */
    public static final String STORAGE_DIRECTORY = PicStreamUtil
            .getHeadImageDirpath();
    public static String CUTIMG_DIR = "";
    /**
     * Path of the last saved crop, returned to the caller; it stays empty when external storage is
     * not mounted.
     */
    private String picPath = "";
    private Matrix matrix;

    private Button cancelButton;
    private Button okButton;
    private Button rotateLeftBtn;
    private Button rotateRightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_img_set);
        setTitle("选择头像");
        // initViews runs first because creatBit, reached through init, draws into selectImg, and
        // the handler later adds views to root.
        initViews();
        initData();
    }

    private void initViews() {
        root = (RelativeLayout) findViewById(R.id.root);
        selectImg = (ImageView) findViewById(R.id.selectImg);
        // Exceptions other than OutOfMemoryError raised while loading are only printed, and the
        // activity stays open.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

    }

    private void init() {
        // A missing or empty path cannot be decoded, so the user gets a message and the activity
        // closes.
        if (getIntent().getStringExtra("localPath") == null
                || getIntent().getStringExtra("localPath").equals("")) {
            UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_choose), this);
            finish();
        } else {
            // OutOfMemoryError is an Error, not an Exception, so it is caught here; the catch in
            // initViews would not see it.
            try {
                creatBit();
            } catch (OutOfMemoryError e) {
                UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_size), this);
                finish();
            }

        }
    }

    private void creatBit() {

        // Frees any earlier bitmap before a new one is decoded.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        String localPath = (String) getIntent().getStringExtra("localPath");

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 获取图片大小, 并不是获取图片本身
        // 获取图片大小
        BitmapFactory.decodeFile(localPath, opts);
        int photoWidth = opts.outWidth;
        // Downsampling keeps the decoded width near 600: a 1800-pixel-wide photo gives 1800 / 600
        // = 3. Anything under 600 gives 0, which leaves inSampleSize unset so the file decodes at
        // full size.
        int scale = (photoWidth >= 600 ? photoWidth / 600 : 0);
        // 让解码时伸缩的标志复位
        opts.inJustDecodeBounds = false;
        // 设置大小
        if (scale > 0)
            opts.inSampleSize = scale;

        // 创建图片
        bitmap = BitmapFactory.decodeFile(localPath, opts);

        // Turns the bitmap by the degree PicStreamUtil reports for the file, so it is shown
        // upright.
        int degree = PicStreamUtil.readPictureDegree(localPath);
        if (degree != 0) {// 旋转照片角度
            bitmap = PicStreamUtil.rotaingBitmap(degree, bitmap);
        }
        // BitmapFactory.decodeFile returns null for a file it cannot decode; in that case the user
        // gets a message and the activity closes.
        if (bitmap == null) {
            UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_style), this);
            finish();
            return;
        }
        ROOT_PERCENT = bitmap.getWidth() * 1.0 / bitmap.getHeight();
        // isFit shows a message and calls finish for an image under 100 pixels on a side; its
        // return value is not read here, so setup carries on below.
        isFit();
        selectImg.setImageBitmap(bitmap);
        // Waits three seconds off the main thread, then sends arg1 = 1 so the overlay is built by
        // the handler. getStartValues reads the root's size, which stays zero until the layout has
        // been measured.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built in a field initializer while the activity is being created on the main thread, so it
     * handles messages there, where views may be changed. Only arg1 = 1 is acted on: it builds the
     * selection overlay and the buttons.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    getStartValues();
                    bgImg = new SelectImgView(SettingHeadImgActivity.this);
                    ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    bgImg.setLayoutParams(parms);
                    root.addView(bgImg);
                    addBtn();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 判断图片是否合适
     */
    private boolean isFit() {

        if (minWidth > bitmap.getWidth() && minWidth > bitmap.getHeight()) {
            UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_size_less), this);
            finish();
            return false;
        } else if (minWidth > bitmap.getWidth()) {
            UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_width), this);
            finish();
            return false;
        } else if (minWidth > bitmap.getHeight()) {
            UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_height), this);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Finds the rectangle the image fills inside the root, then a centred square whose side is the
     * image's shorter displayed side. Example: root 1080x1920 (ratio 0.5625), bitmap 1200x800
     * (ratio 1.5). The first branch gives limitW 1080, limitY (1920 - 720) / 2 = 600, limitH 720,
     * a 720-pixel square, limitX 0, startX 180, startY 600.
     */
    private void getStartValues() {

        height = root.getHeight();
        width = root.getWidth();

        double perScale = bitmap.getWidth() * 1.0 / bitmap.getHeight();

        double a = root.getWidth() * 1.0 / root.getHeight();
        boolean isVivewLonger = false;
        // The image is wider in ratio than the root and at least as wide in pixels, so it spans
        // the root's full width and is centred vertically.
        if (bitmap.getWidth() >= root.getWidth() && perScale > a) {
            limitW = root.getWidth();
            limitY = (int) ((root.getHeight() - limitW / perScale) / 2);
        } else if (perScale < a && bitmap.getHeight() > root.getHeight()) {
            limitW = (int) (root.getHeight() * perScale);
            limitY = 0;
            isVivewLonger = true;
        } else {
            limitW = bitmap.getWidth();
            limitY = (root.getHeight() - bitmap.getHeight()) / 2;
        }

        // The height is derived from the width and the bitmap's ratio, so every branch keeps the
        // image's aspect.
        limitH = (int) (limitW / perScale);

        // The square takes the shorter of the two displayed sides.
        if (limitW < limitH) {
            startWidth = limitW;
            startHeight = limitW;
        } else {
            startWidth = limitH;
            startHeight = limitH;
        }

        limitX = (root.getWidth() - limitW) / 2;

        // Both branches centre the square in the root the same way.
        if (limitW == root.getWidth()) {
            startX = (root.getWidth() - startWidth) / 2;
            startY = (root.getHeight() - startHeight) / 2;
        } else {
            if (isVivewLonger) {
                startX = (int) ((root.getWidth() - startWidth) / 2.0);
                startY = (int) ((root.getHeight() - startHeight) / 2.0);
            } else {
                startX = (int) ((root.getWidth() - startWidth) / 2.0);
                startY = (int) ((root.getHeight() - startHeight) / 2.0);
            }
        }

    }

    /**
     * 添加取消和确定按钮
     */
    private void addBtn() {
        // Creates the four buttons in code and adds them to root after the overlay, so they draw
        // on top of it. OK sits bottom left, cancel bottom right, rotate-right top right, and
        // rotate-left 66.7 dp from the right edge beside it.
        cancelButton = new Button(this);
        okButton = new Button(this);
        rotateLeftBtn = new Button(this);
        rotateRightBtn = new Button(this);

        RelativeLayout.LayoutParams layoutParams_cancel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_cancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_cancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_cancel.setMargins(0, 0, UtilTool.dip2px(13.4), UtilTool.dip2px(13.4));
        cancelButton.setLayoutParams(layoutParams_cancel);
        cancelButton.setBackgroundResource(R.mipmap.selectimg_cancel);

        RelativeLayout.LayoutParams layoutParams_ok = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_ok.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams_ok.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_ok.setMargins(UtilTool.dip2px(13.4), 0, 0,
                UtilTool.dip2px(13.4));
        okButton.setLayoutParams(layoutParams_ok);
        okButton.setBackgroundResource(R.mipmap.selectimg_ok);

        RelativeLayout.LayoutParams rotateParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rotateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rotateParams.setMargins(0, UtilTool.dip2px(13.4), UtilTool.dip2px(13.4), 0);

        rotateRightBtn.setLayoutParams(rotateParams);
        rotateRightBtn.setBackgroundResource(R.mipmap.rotate_right);

        RelativeLayout.LayoutParams rotateParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rotateParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rotateParams1.setMargins(0, UtilTool.dip2px(13.4), UtilTool.dip2px(66.7), 0);

        rotateLeftBtn.setLayoutParams(rotateParams1);
        rotateLeftBtn.setBackgroundResource(R.mipmap.rotate_left);

        root.addView(cancelButton);
        root.addView(okButton);
        root.addView(rotateLeftBtn);
        root.addView(rotateRightBtn);

        rotateLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rotation changes the bitmap's shape, so the bounds are recomputed before the
                // overlay is refreshed and redrawn.
                rotateLeft();
                getStartValues();
                bgImg.setValues();
                bgImg.invalidate();
            }
        });

        rotateRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rotateRight();
                getStartValues();
                bgImg.setValues();
                bgImg.invalidate();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The crop runs on a worker thread; disabling confirm and both rotate buttons
                // stops the bitmap being replaced or cropped again meanwhile.
                okButton.setClickable(false);
                rotateLeftBtn.setClickable(false);
                rotateRightBtn.setClickable(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            createCutImg();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // finish runs whether or not the crop succeeded; when setResult was never
                        // reached, the caller receives RESULT_CANCELED.
                        finish();
                    }
                }).start();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Skips the turn with a message when the image view is under 100 pixels tall.
     * Bitmap.createBitmap with a -90 degree matrix returns a new bitmap with width and height
     * swapped; on OutOfMemoryError the old bitmap is kept.
     */
    private void rotateLeft() {
        if (selectImg.getHeight() < 100) {
            UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_rotate), this);
            return;
        }
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        matrix = new Matrix();
        matrix.setRotate(-90);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                    bitmapHeight, matrix, true);
            selectImg.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as rotateLeft, turning by +90 degrees.
     */
    private void rotateRight() {
        if (selectImg.getHeight() < 100) {
            UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_rotate), this);
            return;
        }
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        matrix = new Matrix();
        matrix.setRotate(90);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                    bitmapHeight, matrix, true);
            selectImg.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the on-screen selection into bitmap pixels by scaling its offset from the image's
     * corner by bitmap size over displayed size. Example: a bitmap 1200 wide shown 600 wide at
     * limitX 50, with SelectImgView.startX 150, gives xPos = 1200 * 100 / 600 = 200.
     */
    private void createCutImg() {

        int xPos = (int) (bitmap.getWidth() * (SelectImgView.startX - limitX) / limitW);
        int yPos = (int) (bitmap.getHeight() * (SelectImgView.startY - limitY) / limitH);
        int width = (int) (bitmap.getWidth() * SelectImgView.startWidth / limitW);
        int height = (int) (bitmap.getHeight() * SelectImgView.startHeight / limitH);
        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);

            // The side is the shorter of width and height, rounded down to even: 301 by 401 gives
            // roundPx 150 and a side of 300. Only that square, in the top-left of newBitmap, is
            // drawn, taken from the same-sized square of the bitmap at (xPos, yPos).
            int roundPx = (int) (Math.min((float) width, (float) height) / 2.0F);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // 以较短边为准截取正方形区域
            int side = roundPx * 2;
            final Rect src = new Rect(xPos, yPos, xPos + side, yPos + side);
            final Rect dst = new Rect(0, 0, side, side);

            canvas.drawBitmap(bitmap, src, dst, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // saveMyBitmap must run before the Intent is built, because it fills picPath. The result
        // is RESULT_SUCCESS even when picPath stays empty; the caller ignores an empty path.
        try {
            CUTIMG_DIR = STORAGE_DIRECTORY;
            saveMyBitmap(newBitmap, "headIcon");
            Intent data = new Intent();
            data.putExtra("path", picPath);
            setResult(RESULT_SUCCESS, data);
            bitmap = null;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes only when external storage is mounted. It first deletes CUTIMG_DIR, which File.delete
     * does only for a file or an empty directory, then recreates the directory. The JPEG is named
     * bitName plus the current milliseconds, with no extension, at quality 30. An IOException is
     * only printed, so picPath is set even if the write failed.
     */
    public void saveMyBitmap(Bitmap bitmap, String bitName) throws IOException {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(CUTIMG_DIR);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!file.exists()) {
                file.mkdirs();
            }
            picPath = CUTIMG_DIR + bitName + System.currentTimeMillis();
            File f = new File(picPath);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                out.flush();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                UtilTool.alert(UtilTool.getStrValue(R.string.img_problem_try_again), this);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
