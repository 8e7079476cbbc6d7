/*
 * Draws a pill-shaped on/off switch whose thumb follows the finger and, on release, slides to the
 * opposite end while the checked state flips. Touch handling writes the thumb center into start. A
 * background thread then steps start one pixel per sleep milliseconds toward the target end and
 * posts to the Handler, which only triggers a redraw. draw reads start and the current size on
 * every frame. The shared thread field lets a newer animation or a new touch end the loop of an
 * older one, and the listener hears the new state only at the end of a touch, never from setcheck.
 */
package com.tellavel.bjxing.user.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.ResourcesUtil;

public class SlideButton extends View {
        private boolean ischeck=false;
        /**
         * start of 0 means "not placed yet". The next draw moves it to the end matching
         * ischeck.
         */
        private int height,width;
        /**
         * Thumb center x in pixels. Once placed it stays between height/2 and width-height/2, e.g.
         * 20 to 80 for a 100x40 view; it is volatile because the animation thread writes it while
         * draw reads it.
         */
        private volatile int start=0;
        /**
         * Gap between the thumb circle and the track edge: the thumb radius is height/2 minus
         * this.
         */
        private final   int   MARGINS  = 4;
        private Handler handler;
        /**
         * Delay in milliseconds between one-pixel steps, so a full slide on a 100x40 view (60 px)
         * takes at least about 60 ms.
         */
        private long sleep=1;
        /**
         * The animation thread currently allowed to run; each loop checks that it is still this
         * value, so assigning a new thread or null ends the old one.
         */
        private volatile Thread thread;
        private OnCheckListenner oncheck;
        public SlideButton(Context context) {
                super(context);
                init();
        }

        public SlideButton(Context context, AttributeSet attrs){
                super(context, attrs);
                init();
        }

        public SlideButton(Context context, AttributeSet attrs, int defStyle){
                super(context, attrs, defStyle);
                init();
        }

        private void init(){
                // Created here so it binds to the looper of the thread building the view; messages
                // from the animation thread only request a redraw, and the message code is
                // ignored.
                handler = new Handler(){
                        public void handleMessage(Message msg) {
                                postInvalidate();
                                super.handleMessage(msg);
                        };
                };
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
                // A disabled switch still consumes the event, so nothing behind it reacts, but its
                // state does not change.
                if(!isEnabled()){
                        return true;
                }
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                                // The thumb follows the finger, clamped so the circle stays inside
                                // the track; with width 100 and height 40, a touch at x=5 gives 20
                                // and one at x=95 gives 80.
                                start=(int)event.getX();
                                if(start<height/2){
                                        start=height/2;
                                }else if(start>width-height/2){
                                        start=width-height/2;
                                }
                                postInvalidate();
                                break;
                        case MotionEvent.ACTION_UP:
                                // Release toggles wherever the finger stops: a checked switch
                                // animates start down to height/2, an unchecked one up to
                                // width-height/2, starting from the last dragged position.
                                if(ischeck){
                                        ischeck=false;
                                         thread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                        while(thread==Thread.currentThread() && start>height/2){
                                                                try {
                                                                        new Thread();
                                                                        Thread.sleep(sleep);
                                                                } catch (InterruptedException e) {
                                                                        e.printStackTrace();
                                                                }
                                                                // The message only wakes the Handler to redraw;
                                                                // start is then stepped by one pixel.
                                                                handler.sendEmptyMessage(start);
                                                                start--;
                                                        }
                                                }
                                        });
                                        thread.start();
                                }else{
                                        ischeck=true;
                                        thread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                        while(thread==Thread.currentThread() && start<width-height/2){
                                                                try {
                                                                        new Thread();
                                                                        Thread.sleep(sleep);
                                                                } catch (InterruptedException e) {
                                                                        e.printStackTrace();
                                                                }
                                                                handler.sendEmptyMessage(start);
                                                                start++;
                                                        }
                                                }
                                        });
                                        thread.start();
                                }
                                break;
                        case MotionEvent.ACTION_DOWN:
                                // Clearing thread stops any running slide, so the finger takes
                                // control of the thumb at once.
                                thread=null;
                                start=(int)event.getX();
                                if(start<height/2){
                                        start=height/2;
                                }else if(start>width-height/2){
                                        start=width-height/2;
                                }
                                postInvalidate();
                                break;
                }
                // Runs right after the toggle, before the slide animation has finished.
                if(event.getAction()==MotionEvent.ACTION_UP){
                        if(oncheck!=null){
                                oncheck.ischeck(ischeck);
                        }
                }
                return true;
        }

        @Override
        public void draw(Canvas canvas)
        {
                // Size is re-read each frame and cached here for onTouchEvent and setcheck, which
                // have no other source for it.
                height=getHeight();
                width=getWidth();
                if(start==0){
                        start=ischeck?width-height/2:height/2;
                }
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(ResourcesUtil.getColor(R.color.white));
                canvas.drawRoundRect(new RectF(0, 0, width, height),height/2,height/2, paint);
                // Green fill and thumb are composed off-screen, then drawn with SRC_ATOP so they
                // appear only where the white track already has pixels, which keeps them inside
                // its rounded outline.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                paint.setColor(ResourcesUtil.getColor(R.color.green));
                Canvas bitmapcanvas=new Canvas(bitmap);
                // Green spans from the left edge to the thumb's right edge; at start=20 and
                // height=40 that is 0 to 40, all under the thumb, so the off state shows no green.
                bitmapcanvas.drawRoundRect(new RectF(0, 0, start+height/2, height), height/2,height/2, paint);
                if(start<width/2){
                        paint.setColor(ResourcesUtil.getColor(R.color.white));
                        bitmapcanvas.drawCircle(start-height/2+height/2, height/2, height / 2-MARGINS, paint);
                }
                paint.setColor(ResourcesUtil.getColor(R.color.white));
                // Thumb circle centered at start with radius height/2 - MARGINS, e.g. 16 for a 40
                // px tall view.
                bitmapcanvas.drawCircle(start-height/2+height/2, height/2, height / 2-MARGINS, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                super.draw(canvas);
        }
        public void setOnCheckListenner(OnCheckListenner oncheck){
                this.oncheck=oncheck;
        }
        public boolean getIscheck(){
                return ischeck;
        }
        /**
         * Jumps the thumb straight to the end with no animation and no listener call. Before the
         * first draw, width and height are 0, so start becomes 0 and draw then places it from
         * ischeck.
         */
        public void setcheck(boolean ischeck){
                this.ischeck=ischeck;
                if(ischeck){
                        start=width-height/2;
                }else{
                        start=height/2;
                }
                handler.sendEmptyMessage(start);
        }
        public interface OnCheckListenner{
                void ischeck(boolean ischeck);
        }
}
