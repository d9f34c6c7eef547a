/*
 * Separates list rows in two steps. getItemOffsets reserves height pixels under each row that gets
 * a line, and onDraw paints a rectangle in the set colour into that gap for each attached child.
 * Both ask hasSeparator, so the reserved space and the drawn lines follow the same rule.
 */
package pro.zensatro.zensatro.support.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import pro.zensatro.zensatro.R;

/**
 * Draws a line between the rows of a vertical list; the last row gets none.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    /**
     * Falls back to the app's gray colour and thin divider height resources.
     */
    public SeparatorDecoration(Context context) {
        this(context, R.color.ui_gray_EB, R.dimen.divider_thin_height);
    }

    public SeparatorDecoration(Context context, @ColorRes int colorId, @DimenRes int heightId) {
        paint.setColor(ContextCompat.getColor(context, colorId));
        // At least one pixel, so a thin line does not round away on low densities.
        height = Math.max(1, context.getResources().getDimensionPixelSize(heightId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasSeparator(view, parent, state)) {
            // Only the bottom edge is inset, which puts the gap under the row.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Lines span the list's width inside its horizontal padding, not the child's own bounds.
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasSeparator(child, parent, state)) {
                continue;
            }
            // The bottom margin is added so that the line starts below the row's margin, where the
            // reserved offset begins.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Follows the row while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }

    private boolean hasSeparator(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows that have no adapter position get no line. Comparing against the state's item count
        // leaves out the row at count − 1; with 5 items, rows 0 to 3 get lines.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}
