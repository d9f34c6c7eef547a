/*
 * Measures, draws and handles touches for five stars on its own. The layout size comes from a 32dp
 * star with 8dp gaps. Drawing recomputes the star size from the actual bounds, and touches map x
 * positions to stars with that same size, so taps stay in line with what is drawn. setRating sets
 * the value from code; touches change the rating directly and report to the listener only on
 * ACTION_UP.
 */
package pro.zensatro.zensatro.support.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import pro.zensatro.zensatro.R;

/**
 * A row of five stars for a whole-number rating from 1 to 5. The user sets it by tapping or
 * dragging across the stars; the listener hears of it when the finger lifts.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser);
    }

    /**
     * The star count also fixes the rating's upper bound, and twice this is the point count of
     * each star.
     */
    private static final int STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single path that onDraw rebuilds for each star in turn.
     */
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private final int spacing;

    /**
     * The number of filled stars, from 0 to 5; a touch never sets it below 1.
     */
    private int rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(ContextCompat.getColor(context, R.color.ui_favorite));
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.ui_gray_E5));
        defaultStarSize = dp(32);
        spacing = dp(8);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Values are kept within 0 (no stars) and 5; the listener is told with fromUser false.
     */
    public void setRating(int rating) {
        // For example, 7 becomes 5 and -2 becomes 0. The listener is called even when the value
        // has not changed.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, false);
        }
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural width is five stars plus four gaps plus padding, which at 32dp and 8dp comes
        // to 192dp before padding. resolveSize lets the parent's constraints override it.
        int width = getPaddingLeft() + getPaddingRight() + STARS * defaultStarSize + (STARS - 1) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * The stars shrink to fit a view smaller than their default size.
     */
    private float getStarSize() {
        // Splits the width left after padding and the four gaps five ways, and takes the smaller
        // of this and the inner height so that stars stay square and inside the view. For example,
        // at 200px wide with no padding and 24px gaps, (200 − 96) / 5 = 20.8px, which is below a
        // 50px height, so each star is 20.8px.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STARS - 1) * spacing) / (float) STARS;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view too small for its gaps would give a negative size, which is clamped to 0.
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getStarSize();
        // Centres the row vertically in the padded area when the height exceeds the star size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STARS; i++) {
            // Gives star i's left edge. updateRatingFromTouch divides by the same size + spacing
            // step, so star i covers x from left to left + size.
            float left = getPaddingLeft() + i * (size + spacing);
            buildStar(left + size / 2f, top + size / 2f, size / 2f);
            canvas.drawPath(starPath, i < rating ? filledPaint : emptyPaint);
        }
    }

    /**
     * Five outer points alternating with five inner ones, the first pointing straight up.
     */
    private void buildStar(float cx, float cy, float outerRadius) {
        // Putting the inner points at 45% of the outer radius sets how deep the star's notches
        // are.
        float innerRadius = outerRadius * 0.45f;
        starPath.reset();
        for (int i = 0; i < STARS * 2; i++) {
            float radius = i % 2 == 0 ? outerRadius : innerRadius;
            // Points are π/5 (36°) apart and start at −90°, which points up because y grows
            // downward on a canvas. Outer points land at −90°, −18°, 54°, 126° and 198°.
            double angle = Math.PI / STARS * i - Math.PI / 2;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so its parent gets them.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag across the stars must not scroll the screen around them.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The down touch already sets the rating, so a plain tap works without any move.
                updateRatingFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateRatingFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                updateRatingFromTouch(event.getX());
                // Lets accessibility services and click listeners know about the tap.
                performClick();
                if (listener != null) {
                    // Reports the value from the last touch position, even when it equals the
                    // previous one.
                    listener.onRatingChanged(this, rating, true);
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, go to View's default handling. A rating
                // already changed by earlier moves is kept but not reported.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * A touch on or right of a star selects it, so the least a touch gives is one star.
     */
    private void updateRatingFromTouch(float x) {
        float step = getStarSize() + spacing;
        // Gives the index of the step the touch falls in, counted from 1. With 20.8px stars and
        // 24px gaps, x = 50 gives (int)(50 / 44.8) + 1 = 2. A touch in a gap counts toward the
        // star on its left, and a touch left of the padding gives 0 or less, which the next line
        // raises to 1.
        int value = step > 0 ? (int) ((x - getPaddingLeft()) / step) + 1 : 1;
        // Clamped to 1..5, so a touch past the right edge gives five stars.
        rating = Math.max(1, Math.min(STARS, value));
        invalidate();
    }
}
