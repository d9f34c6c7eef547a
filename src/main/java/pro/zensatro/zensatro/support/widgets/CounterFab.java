/*
 * Draws a circle in the badge colour with a white, bold count over a FloatingActionButton, after
 * the button itself has been drawn. setCount stores the value and requests a redraw. onDraw sizes
 * the badge from the text on every pass, so the three constructors only need init to set up the
 * paints.
 */
package pro.zensatro.zensatro.support.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Floating action button with a count badge at its top right corner, e.g. the unread messages
 * below the visible part of a chat. A count of zero shows no badge.
 */
public class CounterFab extends FloatingActionButton {

    private static final int MAX_COUNT = 99;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public CounterFab(Context context) {
        super(context);
        init();
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        badgePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setCount(int count) {
        // Negative counts become 0, which hides the badge.
        this.count = Math.max(0, count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        // Counts above 99 read "99+" so the text fits the badge.
        String text = count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count);
        // The radius is half the text width or 0.6 of the text size, whichever is larger, plus a
        // quarter of the text size as margin. With a 33px text size and a short text whose
        // half-width is under 19.8, that gives 19.8 + 8.25 ≈ 28px; "99+" grows with its width.
        float radius = Math.max(textPaint.measureText(text) / 2f, textPaint.getTextSize() * 0.6f)
                + textPaint.getTextSize() * 0.25f;
        // Places the centre so that the circle touches the view's top and right edges.
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        // Ascent is negative, so shifting by half of descent plus ascent centres the glyphs
        // vertically on cy instead of putting their baseline there.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
