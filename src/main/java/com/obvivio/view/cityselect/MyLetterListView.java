/*
 * Paints the 26 letters in equal-height rows, colouring the touched one, and maps a touch's y to a
 * row. onTouchEvent keeps the current row in choose, so the listener and the overlay hear about a
 * letter only when the finger enters a new row. A lift or cancel resets choose so the next touch
 * reports again. The listener and the overlay are both optional.
 */
package com.obvivio.view.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * 字母索引条: the letters A to Z down the side of the city list. Touching or sliding over a letter
 * tells the listener and shows the letter in the overlay TextView until the finger lifts.
 */
public class MyLetterListView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textView;
    /**
     * -1 means no letter is touched; otherwise it is an index into LETTERS that onDraw colours.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /** The overlay that shows the letter being touched. */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // 80% of the smaller of a row's height and the view's width, so a letter fits its cell; a
        // bar 520px tall and 40px wide has 20px rows and gets 16px text.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? getResources().getColor(R.color.titel_bule) : Color.GRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits a fifth of a row above the row's bottom edge, so letter i lands
            // inside row i; x centres it by its measured width.
            canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to the letter count: with a 520px height, y=130 gives 130/520*26 = 6.5, cut to
        // 6, the letter G; y at or past the bottom gives 26 or more, which the range check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Consumes every event so the moves and the lift keep coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
