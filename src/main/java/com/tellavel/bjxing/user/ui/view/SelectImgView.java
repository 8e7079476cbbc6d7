/*
 * Draws a square crop frame over the screen and lets the user move it or resize it by touch,
 * inside the bounds limitX, limitY, limitW and limitH taken from SettingHeadImgActivity. The
 * frame's position and size live in public static fields, first copied from the activity's own
 * static values in setValues, so the activity must set those before this view is built. Touches go
 * to a GestureDetector: onDown records which edge was hit and whether the finger is near the
 * frame, and onScroll then resizes, moves or ignores the drag. onDraw greys out everything outside
 * the frame and draws its border and four edge handles.
 */
package com.tellavel.bjxing.user.ui.view;

import static com.tellavel.bjxing.user.ui.activity.setting.SettingHeadImgActivity.limitH;
import static com.tellavel.bjxing.user.ui.activity.setting.SettingHeadImgActivity.limitW;
import static com.tellavel.bjxing.user.ui.activity.setting.SettingHeadImgActivity.limitX;
import static com.tellavel.bjxing.user.ui.activity.setting.SettingHeadImgActivity.limitY;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.activity.setting.SettingHeadImgActivity;

public class SelectImgView extends View {

    /**
     * Ratio of frame height to width. Each resize sets one side from the other through this value,
     * so with 1 the frame stays square.
     */
    public final static double PERCENT = 1;   //  放大缩小的比例

    private final static int LINE_WIDTH = 2; // 边框宽度
    /**
     * Smallest width a resize may leave. setValues sets it to 100, and any scroll that would make
     * the frame narrower is rejected.
     */
    private int limitWidth = 0;//最短宽度
    /**
     * Edge hit by the last ACTION_DOWN, set by isFrameEge and read by every onScroll of that
     * gesture: 0 top, 1 bottom, 2 left, 3 right, -1 for none, which means the whole frame is
     * moved.
     */
    private int EGE = 0;       //选中边框的边缘
    /**
     * Extra pixels of slack around the frame and its edges, so a finger need not land exactly on a
     * 2-pixel line.
     */
    private final static int FINGER_WDITH = 20;//触摸的宽度

    private boolean isInFrame = false;// 判断手指是否在选取框内的变量，true表示在选取框内


    private Bitmap bitmap_v;//四个方向的图标
    private Bitmap bitmap_h;

    private Paint mPaint;
    /**
     * The committed frame rectangle in view pixels. Being static, it is shared by every instance
     * and keeps its value after this view is gone.
     */
    public static  int startWidth;
    public static  int startHeight;
    public static  int startX;
    public static  int startY;


    public SelectImgView(Context context) {
        super(context);
        setValues();
    }

    /**
     * 设置参数,用于一些初始化操作
     */
    public void setValues() {//初始化view
        mPaint =new Paint();
        startWidth = SettingHeadImgActivity.startWidth;
        startHeight = SettingHeadImgActivity.startHeight;
        startX = SettingHeadImgActivity.startX;
        startY = SettingHeadImgActivity.startY;
        // The minimum width is fixed here instead of being taken from the activity.
        limitWidth = 100;
        // The listener returns true for every event so the view keeps getting the MOVE events the
        // detector needs for scrolls. The redraw on ACTION_UP shows the final frame.
        this.setOnTouchListener(new OnTouchListener() {//对view的触屏监听
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    invalidate();
                }
                return true;
            }
        });

        // The handle bitmaps come from the application's resources through APP.instance, so that
        // instance must already exist when the view is built.
        bitmap_h = BitmapFactory.decodeResource(APP.instance.getResources(),
                R.mipmap.mv_horizontal);
        bitmap_v = BitmapFactory.decodeResource(APP.instance.getResources(),
                R.mipmap.mv_vertical);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the four grey rectangles covers one full band around the frame, so together they
        // shade every pixel outside it up to the activity's width and height.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.slectimg));
        //绘制上面的灰色矩形
        canvas.drawRect(0, 0, SettingHeadImgActivity.width, startY, mPaint);
        //绘制左边的矩形
        canvas.drawRect(0, startY, startX, startY + startHeight, mPaint);
        //绘制右边的矩形
        canvas.drawRect(startX + startWidth, startY, SettingHeadImgActivity.width, startY + startHeight, mPaint);
        //绘制下面的矩形
        canvas.drawRect(0, startY + startHeight, SettingHeadImgActivity.width, SettingHeadImgActivity.height, mPaint);

        // Each border strip is LINE_WIDTH pixels thick and is drawn inside the frame rectangle,
        // not outside it.
        mPaint.setColor(getResources().getColor(R.color.white));
        //左边框
        canvas.drawRect(startX, startY, startX + LINE_WIDTH, startY + startHeight, mPaint);
        // 上边框
        canvas.drawRect(startX, startY, startX + startWidth, startY + LINE_WIDTH, mPaint);
        // 右边框
        canvas.drawRect(startX + startWidth - LINE_WIDTH, startY, startX + startWidth, startY + startHeight, mPaint);
        //下边框
        canvas.drawRect(startX, startY + startHeight - LINE_WIDTH, startX + startWidth, startY + startHeight, mPaint);

        // 绘制四条边上的图形所需的常量值
        int left = startX - (bitmap_h.getHeight() / 2) + 1;
        int top = startY + (startHeight / 2) - (bitmap_h.getWidth() / 2);
        int right = startWidth + startX - (bitmap_h.getHeight() / 2) - 1;
        int bottom = startY + (startHeight / 2) - (bitmap_h.getWidth() / 2);
        int T_left = startX - (bitmap_v.getHeight() / 2) + (startWidth / 2);
        int T_top = startY - (bitmap_v.getWidth() / 2) + 1;
        int T_right = startX - (bitmap_v.getHeight() / 2) + (startWidth / 2);
        int T_bottom = startY + startHeight - (bitmap_v.getWidth() / 2) - 1;
        // left/top place the horizontal handle on the left edge's midpoint and right/bottom place
        // it on the right edge's midpoint. T_left/T_top and T_right/T_bottom place the vertical
        // handle on the top and bottom midpoints.
        canvas.drawBitmap(bitmap_h, left, top, mPaint);
        canvas.drawBitmap(bitmap_h, right, bottom, mPaint);
        canvas.drawBitmap(bitmap_v, T_left, T_top, mPaint);
        canvas.drawBitmap(bitmap_v, T_right, T_bottom, mPaint);

    }


    /**
     * Built during field initialisation, before the constructor body runs, so it already exists
     * when setValues installs the touch listener.
     */
    GestureDetector gestureDetector = new GestureDetector(new GuestLister());




    /**
     * True when the point lies inside the frame widened by FINGER_WDITH on every side. Outside
     * that area a drag does nothing.
     */
    private boolean isInFrame(int x, int y) {
        if (x > startX - FINGER_WDITH && x < startX + startWidth + FINGER_WDITH
                && y > startY - FINGER_WDITH && y < startY + startHeight + FINGER_WDITH) {
            return true;
        }
        return false;
    }
    /**
     * The bands are tested top, bottom, left, right, so a point in two bands counts as the first
     * one tested. For example, a point near the top-left corner that is inside both the top and
     * left bands is treated as the top edge.
     */
    private int isFrameEge(int x, int y) {

        // The top and bottom bands span only the frame's width, and the left and right bands only
        // its height, so points beyond a corner diagonally match no edge.
        if (x >= startX && x <= startX + startWidth && y >= startY - FINGER_WDITH
                && y <= startY +LINE_WIDTH+FINGER_WDITH) {//上边缘
            EGE = 0;
        } else if (x >= startX && x <= startX + startWidth
                && y <= startY + startHeight+FINGER_WDITH  && y >= startY + startHeight - LINE_WIDTH-FINGER_WDITH) {//下边缘
            EGE = 1;
        } else if (x >= startX-FINGER_WDITH && x <= startX +LINE_WIDTH+FINGER_WDITH
                && y >= startY && y <= startY + startHeight) {//左边缘
            EGE = 2;
        } else if (x >= startX - FINGER_WDITH+ startWidth -LINE_WIDTH && x <= startX + startWidth+FINGER_WDITH
                && y >= startY && y <= startY + startHeight) {//右边缘
            EGE = 3;
        } else {
            EGE = -1;
        }
        return EGE;
    }

    /**
     * 继承GestureDetector.SimpleOnGestureListener类
     */
    class GuestLister extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {

                isInFrame = false;

                // Only the EGE field matters here. The returned value is not kept.
                isFrameEge((int) e.getX(), (int) e.getY());
                isInFrame = isInFrame((int) e.getX(), (int) e.getY());

            }
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Flings are consumed with no action, so a quick release leaves the frame where the
            // last scroll put it.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // distanceX and distanceY are the previous finger position minus the current one, so
            // dragging up or left gives positive values. New values go into temporaries and are
            // committed only if the final bounds check passes.
            boolean isEffect = false;
            int tempWidth = startWidth;
            int templeft = startX;
            int temptop = startY;
            int tempHeight;
            if (isInFrame) {    //如果不是在选取框内的话，不做操作
                if (EGE == 0 || EGE == 1) {//上下边缘的操作逻辑
                    if (EGE == 1) {
                        // Edge resizes grow symmetrically. With startX=100, startY=200, size 300
                        // and a top drag of distanceY=10, the height becomes 320, left 90 and top
                        // 190, so the bottom moves from 500 to 510. Dragging the bottom down gives
                        // a negative distanceY and the same result.
                        tempHeight = startHeight - (int) distanceY * 2;
                        templeft = startX + (int) (distanceY / PERCENT);
                        temptop = startY + (int) distanceY;
                    } else {
                        tempHeight = startHeight + (int) distanceY * 2;
                        templeft = startX - (int) (distanceY / PERCENT);
                        temptop = startY - (int) distanceY;
                    }
                    tempWidth = (int) (tempHeight / PERCENT);
                    // Only the left and top are clamped here. Overflow past the right or bottom
                    // limit is handled by the block below.
                    if (templeft <= limitX) {//已经移动到边界
                        templeft = limitX;
                    }
                    if (temptop <= limitY) {//已经移动到边界
                        temptop = limitY;
                    }
                    // 根据调整后的tempLW、tempLH、tempX、tempY的值判断该图片是否该移动
                    if (temptop + tempHeight >= limitY + limitH
                            || templeft + tempWidth >= limitX + limitW) {//点移到右边，防止此时高度超过
                        // Bottom edge against the right or bottom limit: the frame is shifted left
                        // again by distanceY and, if its right side still passes limitX + limitW,
                        // pinned so the right side sits on that limit.
                        if (EGE == 1) {
                            tempHeight = startHeight - (int) distanceY * 2;
                            int tempTop = templeft + (int) (distanceY / PERCENT);
                            int tempWidth1 = (int) (tempHeight / PERCENT);
                            if (tempTop + tempWidth1 >= limitX + limitW) {
                                tempTop = limitX + limitW - tempWidth1;
                            }
                            templeft = tempTop;
                            if (templeft <= limitX)
                                templeft = limitX;
                        } else {
                            // Top edge against a limit: if there is room on both sides, the frame
                            // is shifted left by only half the drag. The height then grows by
                            // distanceY once instead of twice.
                            if (templeft + tempWidth < limitX + limitW && templeft > limitX) { //点移到左边
                                templeft = startX - (int) (distanceY / PERCENT / 2);
                            }
                            tempHeight = startHeight + (int) distanceY;
                        }
                        tempWidth = (int) (tempHeight / PERCENT);
                    }
                    // Every candidate must stay fully inside the limits, be at least limitWidth
                    // wide and be no larger than limitW by limitH. If any test fails, the whole
                    // step is dropped and the frame stays unchanged.
                    if (templeft >= limitX && temptop >= limitY && templeft + tempWidth <= limitX + limitW &&
                            temptop + tempHeight <= limitY + limitH && tempWidth >= limitWidth &&
                            tempWidth <= limitW && tempHeight <= limitH) {
                        isEffect = true;
                        // 符合条件对最后的参数值进行赋值
                        startHeight = tempHeight;
                        startWidth = tempWidth;
                        startX = templeft;
                        startY = temptop;
                    }
                } else if (EGE == 2 || EGE == 3) {//左右边缘的逻辑操作
                    if (EGE == 2) {
                        // Left and right drags mirror the top and bottom logic along x. Dragging
                        // the left edge left by 10 moves left and top out by 10 and widens the
                        // frame by 20.
                        templeft = startX - (int) distanceX;
                        temptop = startY - (int) (distanceX * PERCENT);
                        tempWidth = tempWidth + (int) (distanceX * 2);
                    } else {
                        templeft = startX + (int) distanceX;
                        temptop = startY + (int) (distanceX * PERCENT);
                        tempWidth = tempWidth - (int) (distanceX * 2);
                    }
                    tempHeight = (int) (tempWidth * PERCENT);
                    if (templeft <= limitX)//已经移动到边界
                        templeft = limitX;
                    if (temptop <= limitY) {//已经移动到边界
                        temptop = limitY;
                    }
                    // 根据调整后的tempLW、tempLH、tempX、tempY的值判断该图片是否该移动
                    if (temptop + tempHeight >= limitY + limitH//点移到右下角
                            || templeft + tempWidth >= limitX + limitW) {
                        // Left edge past a limit: growth is cut to a single distanceX. If both the
                        // bottom and right limits are passed, the frame is pushed left against the
                        // right limit. If only the bottom is passed, growth returns to twice
                        // distanceX.
                        if (EGE == 2) {
                            tempWidth = startWidth + (int) distanceX;
                            if (temptop + tempHeight >= limitY + limitH//点移到左下角
                                    && templeft + tempWidth >= limitX + limitW) {
                                templeft = limitX + limitW - tempWidth;
                                temptop = startY - (int) (distanceX * PERCENT);
                            } else if (temptop + tempHeight >= limitY + limitH) {
                                tempWidth = startWidth + (int) distanceX * 2;
                                temptop = startY - (int) (distanceX * PERCENT);
                            }

                        } else {
                            // Right edge past a limit: the width changes by only distanceX. The
                            // double change and the shift of the top are used only when the bottom
                            // limit is passed and the left side is not pinned at limitX.
                            tempWidth = startWidth - (int) distanceX;
                            if (temptop + tempHeight >= limitY + limitH//点移到右下角
                                    && templeft == limitX) {
                                temptop = startY + (int) (distanceX * PERCENT);
                            } else if (temptop + tempHeight >= limitY + limitH) {
                                tempWidth = startWidth - (int) distanceX * 2;
                                temptop = startY + (int) (distanceX * PERCENT);
                            }
                        }
                        tempHeight = (int) (tempWidth * PERCENT);
                        // After the height is recomputed, the frame is pushed up so its bottom
                        // sits on the limit, then kept from going above limitY.
                        if (temptop + tempHeight >= limitY + limitH) {
                            temptop = limitY + limitH - tempHeight;
                        }
                        if (temptop <= limitY)
                            temptop = limitY;// 这里左右调整
                    }

                    if (temptop >= limitY &&
                            templeft >= limitX && templeft + tempWidth <= limitX + limitW
                            && temptop + tempHeight <= limitY + limitH &&
                            tempWidth >= limitWidth && tempWidth <= limitW && tempHeight <= limitH
                            ) {
                        isEffect = true;
                        // 符合条件对最后的参数值进行赋值
                        startHeight = tempHeight;
                        startWidth = tempWidth;
                        startX = templeft;
                        startY = temptop;
                    }

                } else {//整体移到的操做逻辑
                    // 符合该判断设置移动后的图片的位置参数
                    // 设置边框拖动范围
                    if (!(startX - (int) distanceX > limitX)
                            || !(startY - (int) distanceY > limitY)
                            || !(startX - (int) distanceX + startWidth < limitX + limitW)
                            || !(startY - (int) distanceY + startHeight < limitY + limitH)) {
                        // Near a limit, each axis is handled on its own. A move that would pass
                        // the right or bottom limit is skipped, so the frame stays where it was. A
                        // move past the left or top limit snaps to that limit: with limitX=0,
                        // startX=10 and distanceX=20, movedX is -10 and startX becomes 0.
                        int movedX = startX - (int) distanceX;
                        int movedY = startY - (int) distanceY;
                        if (movedY <= limitY + limitH - startHeight) {
                            startY = movedY;
                        }
                        if (movedX <= limitX + limitW - startWidth) {
                            startX = movedX;
                        }
                        if (movedX <= limitX) {
                            startX = limitX;
                        }
                        if (movedY <= limitY) {//移到最左上角了
                            startY = limitY;
                        }
                    } else {
                        // Fully inside the limits, the frame simply follows the finger.
                        startX -= (int) distanceX;
                        startY -= (int) distanceY;
                    }
                    // A move always redraws, even when both axes were blocked.
                    isEffect = true;
                }
                if (isEffect) {
                    invalidate();
                }
            }
            // The result is not used, because the touch listener ignores what the detector returns
            // and always consumes the event.
            return false;
        }


    }
}
