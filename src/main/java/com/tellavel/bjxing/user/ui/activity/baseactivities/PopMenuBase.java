/*
 * Shows a pop-up menu activity: a panel of button rows inside a background layout that fades and
 * slides in when the activity appears and slides out when it is dismissed. onCreate loads the
 * layout and finds the background and panel views. Subclasses then add rows with addItem, and
 * onPostCreate runs pullUp, whose start offset grows with the number of rows added. pullDown and
 * pullDownNotFinish hide the panel, and pullDown also finishes the activity when its slide ends.
 * The isBusy flag is set while a slide runs and cleared by its end callback or a 150 ms timer;
 * while it is set, all three methods do nothing.
 */
package com.tellavel.bjxing.user.ui.activity.baseactivities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.UtilTool;

public class PopMenuBase extends Activity {
    protected RelativeLayout viewBacground;
    protected LinearLayout rootView;
    /**
     * Number of rows added through addItem. getAnimation uses it to size the slide-in distance, so
     * a row counts only if it is added before onPostCreate triggers pullUp.
     */
    protected int itemCount = 0;

    /**
     * Appends a row's view to the panel and counts it, ignoring a null item. rootView is set only
     * in onCreate, so this must be called after super.onCreate.
     */
    protected void addItem(Item item) {
        if (item != null) {
            itemCount++;
            rootView.addView(item.getView());
        }
    }


    /**
     * One menu row: a button inflated from item_pop_btn, with its label drawn in black and its
     * clicks passed to the given callback.
     */
    public class Item {
        private View itemView;

        public Item(String str, final ButtonCallback callback) {
            itemView = UtilTool.inflate(R.layout.item_pop_btn);
            // If inflation returns null, no listener or text is set and getView returns null.
            if (itemView != null) {
                Button btn = (Button) itemView.findViewById(R.id.lib_core_ui_menu_pop_btn);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // A null callback is allowed; the button then does nothing on click.
                        if (callback != null) {
                            callback.onclick();
                        }

                    }
                });
                btn.setText(str);
                btn.setTextColor(Color.BLACK);
            }
        }

        public View getView() {
            return itemView;
        }

    }

    public interface ButtonCallback {
        public void onclick();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_base);
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the panel exists and subclasses have had the chance to add rows,
        // whose count sets the slide distance.
        pullUp();
    }

    private void initViews() {
        viewBacground = (RelativeLayout) findViewById(R.id.rl_bacground);
        rootView = (LinearLayout) findViewById(R.id.rl_root_view);
    }

    private boolean isBusy = false;

    /**
     * Fades the panel from full to 0.2 opacity while sliding it down by its own height over 150
     * ms, then hides it. The slide's end callback finishes the activity.
     */
    protected void pullDown() {
        if (!isBusy) {
            AnimationSet set = new AnimationSet(true);
            // Fill-after holds the panel at its end position and opacity until the listener hides
            // it, so it does not jump back before disappearing.
            set.setFillAfter(true);
            set.setFillEnabled(true);
            set.addAnimation(getAlphaAnimation(false));
            set.addAnimation(getAnimation(false, true));
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // startAnimation begins at once, whereas setAnimation waits for the view's next draw.
            rootView.startAnimation(set);
        }
    }

    /**
     * Same fade and slide as pullDown, but the panel is hidden before the animation is attached
     * and the activity stays open.
     */
    protected void pullDownNotFinish() {
        if (!isBusy) {
            rootView.setVisibility(View.GONE);
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.setFillEnabled(true);
            set.addAnimation(getAlphaAnimation(false));
            set.addAnimation(getAnimation(false, false));
            rootView.setAnimation(set);
        }
    }

    /**
     * pull up the dialog when the layout show
     */
    protected void pullUp() {
        // Builds a 150 ms fade from 0.2 to full opacity together with a slide up from below. The
        // listener records the end and makes the panel visible.
        if (!isBusy) {
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            animationSet.addAnimation(getAlphaAnimation(true));
            animationSet.addAnimation(getAnimation(true, false));
            // isSet records whether the end handler has run, so the delayed check below does not
            // run it a second time.
            isSet = false;
            final AnimationSet finalAnimationSet = animationSet;
            final Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isSet = true;
                    rootView.postInvalidate();
                    rootView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            animationSet.setAnimationListener(listener);
            rootView.setAnimation(animationSet);
            // fallback in case the animation end callback is not delivered
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // After 150 ms, the length of both animations, the end handler runs on the UI
                    // thread if it has not run yet, so the panel still becomes visible.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSet && listener != null) {
                                listener.onAnimationEnd(finalAnimationSet);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Written by the end handler and read by the delayed check, both on the UI thread.
     */
    private boolean isSet;

    /**
     * Both directions take 150 ms, matching the slide so that fade and motion end together.
     */
    private AlphaAnimation getAlphaAnimation(final boolean isUp) {
        AlphaAnimation alphaAnimation;
        if (isUp) {
            alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        }
        alphaAnimation.setDuration(150);
        return alphaAnimation;
    }

    /**
     * @param isUp         whether the lay is up
     * @param isFinishAcst is need finish activity
     */
    private TranslateAnimation getAnimation(final boolean isUp, final boolean isFinishAcst) {
        // Removes any animation still attached to the panel before building a new one, so a
        // pending slide does not overlap it.
        rootView.clearAnimation();
        TranslateAnimation animation;
        if (!isUp) {
            // Slide-out moves the panel down by its current height; for example, a 300 px panel
            // ends 300 px below its laid-out position.
            animation = new TranslateAnimation(0, 0, 0, rootView.getHeight());
        } else {
            // Slide-in starts lower by dip2px(100) plus dip2px(30) per row. With three rows it
            // starts dip2px(100) + 3 × dip2px(30) down and rises to zero offset.
            animation = new TranslateAnimation(0, 0, UtilTool.dip2px(100) + itemCount * UtilTool.dip2px(30), 0);
        }
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isBusy = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isBusy = false;
                // Only a downward slide requested with isFinishAcst finishes the activity.
                // pullDownNotFinish passes false, so its activity stays open.
                if (!isUp && isFinishAcst) {
                    finish();
                }
                animation.setFillAfter(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A second timer clears isBusy on the UI thread after 150 ms, so the flag is released even
        // if the end callback above does not fire. If the sleep is interrupted, clearing the flag
        // is left to the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(150);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isBusy = false;
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return animation;
    }
}
