/*
 * mChoose is the only state shared by touch handling and drawing. onTouchEvent maps the finger's y
 * to an index, stores it and calls invalidate, and onDraw colours the letter at that index. Both
 * use the same split of the view's height into LETTERS.length equal slices, so the letter reported
 * for a touch is the one drawn at that height.
 */
package com.bralera.passenger.view.widget.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bralera.passenger.R;

/**
 * 字母索引条
 * <p>
 * Draws A to Z top to bottom, each in an equal slice of the height. A touch (and a finger moving
 * along the bar) reports the letter under it through OnTouchLetterIndex.touchLetterWitch, once
 * per letter reached; lifting the finger reports touchFinish. While touched the bar is shaded and
 * the current letter is drawn in blue.
 */
public class LetterIndexView extends View {

    /**
     * All 26 entries set the slice height in onDraw and the index range in onTouchEvent; adding or
     * removing a letter changes both together.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * May stay null; both callbacks are then skipped while the bar still highlights letters.
     */
    private OnTouchLetterIndex mOnTouchLetterIndex;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letter being touched, or -1.
     */
    private int mChoose = -1;
    /**
     * 12sp converted to pixels once in the constructor, so the size follows the device's font
     * scale at creation time.
     */
    private float mMaxTextSize;
    private int mTextColor;
    private int mChooseColor;

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mTextColor = ContextCompat.getColor(context, R.color.view_text_black);
        mChooseColor = ContextCompat.getColor(context, R.color.view_text_blue);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only stores the listener. It can be called at any time, and a null listener turns the
     * callbacks off.
     */
    public void init(OnTouchLetterIndex onTouchLetterIndex) {
        mOnTouchLetterIndex = onTouchLetterIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps the slices even. For example, a height of 520px gives 20px slices,
        // and the text size becomes the smaller of 12sp in pixels and 16px.
        float slice = (float) getHeight() / LETTERS.length;
        // The letters shrink to fit a short bar.
        mPaint.setTextSize(Math.min(mMaxTextSize, slice * 0.8f));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? mChooseColor : mTextColor);
            // The ascent is negative and the descent is positive, so subtracting their mean
            // centres each glyph on its slice's middle. For example, with slice 20, i 0, ascent
            // -11 and descent 3, the baseline is 10 - (-4) = 14.
            float baseline = slice * i + slice / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The shaded background is set again on every down and move event, not only the
                // first.
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.view_letter_index_touched));
                // For example, a 520px bar touched at y 105 gives 105 / 520 * 26 = 5.25, which
                // becomes 5, the letter F. A zero height gives 0 so nothing is divided by zero.
                int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
                // A finger dragged above the top (negative y) or below the bottom still maps to A
                // or Z.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Moves inside the same slice change nothing, so each letter is reported once per
                // visit.
                if (index != mChoose) {
                    mChoose = index;
                    invalidate();
                    if (mOnTouchLetterIndex != null) {
                        mOnTouchLetterIndex.touchLetterWitch(LETTERS[index]);
                    }
                }
                // Consuming ACTION_DOWN is what keeps the later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Resetting to -1 makes the next touch on the same letter report it again.
                mChoose = -1;
                invalidate();
                if (mOnTouchLetterIndex != null) {
                    mOnTouchLetterIndex.touchFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchLetterIndex {
        void touchLetterWitch(String letter);

        void touchFinish();
    }
}
