// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library, with a RecyclerView
// variant), which no registry serves: a vertical layout holding the scrolling view; dragging down
// at its top or up at its end calls the refresh listener, as the library does. Only the members
// the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode has more values, such as PULL_FROM_END and MANUAL_REFRESH_ONLY, and this
     * stub has only these three.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private final int touchSlop;
    private float downY;
    /** +1 while pulling down at the start, -1 while pulling up at the end, 0 otherwise. */
    private int pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this stub adds no header or footer loading view and does not read the
     * ptrMode XML attribute, so the mode stays PULL_FROM_START until setMode is called.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /**
     * This only clears the flag, whereas the library also hides its loading view and scrolls the
     * header back.
     */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.start() && !refreshableView.canScrollVertically(-1)) pulling = 1;
                else if (dy < -touchSlop && mode.end() && !refreshableView.canScrollVertically(1)) pulling = -1;
                return pulling != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pulled = pulling;
            pulling = 0;
            refreshing = true;
            if (pulled > 0) {
                if (listener2 != null) listener2.onPullDownToRefresh(this);
                else if (listener != null) listener.onRefresh(this);
            } else {
                if (listener2 != null) listener2.onPullUpToRefresh(this);
                else if (listener != null) listener.onRefresh(this);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = 0;
        }
        return true;
    }
}
