/*
 * Splits its height into 26 equal cells, draws one letter centred in each, and maps a finger's y
 * position to a cell. Touch state is a single index, touched, so the listener hears a letter once
 * when the finger enters its cell, not on every move.
 */
package com.tellavel.bjxing.user.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The letter bar beside a list: A to Z top to bottom; touching a letter reports it. */
public class QuickIndexBar extends View {

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener listener;
    /**
     * Index of the letter last reported in the current touch, or -1 between touches.
     */
    private int touched = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    private float cellHeight() {
        // E.g. a 520 px tall bar gives 20 px per letter.
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the cell's middle moved down by a third of the text size, so the
            // glyph sits about centred in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                // A bar with no height yet has zero-height cells, so the index is set to -1 and
                // nothing is reported.
                int index = cell > 0 ? (int) (event.getY() / cell) : -1;
                // E.g. with 20 px cells, y 45 gives index 2, "C"; moving on to y 55 stays in that
                // cell and reports nothing again.
                if (index >= 0 && index < LETTERS.length && index != touched) {
                    touched = index;
                    if (listener != null) listener.onLetterUpdate(LETTERS[index]);
                }
                // Returning true on ACTION_DOWN is what makes the following move events arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets the next touch report the same letter again.
                touched = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
