package pro.zensatro.zensatro.support.widgets.chat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

/**
 * Puts a header above the first row of each group of rows that share a header id (in the chat,
 * one day), and keeps the header of the topmost group pinned to the top of the list until the
 * next group's header pushes it out.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * One bound header per header id; a group's header shows the same whatever row binds it.
     */
    private final LongSparseArray<BaseViewHolder> headers = new LongSparseArray<>();
    private int headersWidth;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.set(0, getHeader(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        boolean pinnedDrawn = false;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }

            View header;
            int top;
            if (!pinnedDrawn) {
                // The first visible row's header is drawn even mid-group: that is the pinned one.
                pinnedDrawn = true;
                header = getHeader(parent, position).itemView;
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                top = pushedUp(parent, i, adapter.getHeaderId(position), top, header.getHeight());
            } else if (startsGroup(position)) {
                header = getHeader(parent, position).itemView;
                top = child.getTop() - header.getHeight();
            } else {
                continue;
            }

            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The pinned header moves up as the next group's header reaches it, so the two never overlap.
     */
    private int pushedUp(RecyclerView parent, int fromIndex, long headerId, int top, int height) {
        for (int i = fromIndex + 1; i < parent.getChildCount(); i++) {
            View next = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(next);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == headerId) {
                continue;
            }
            int nextHeaderTop = next.getTop() - getHeader(parent, position).itemView.getHeight();
            return Math.min(top, nextHeaderTop - height);
        }
        return top;
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private BaseViewHolder getHeader(RecyclerView parent, int position) {
        // Headers are sized to the list, so they are made again when its width changes.
        if (parent.getMeasuredWidth() != headersWidth) {
            headers.clear();
            headersWidth = parent.getMeasuredWidth();
        }
        long headerId = adapter.getHeaderId(position);
        BaseViewHolder holder = headers.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            fixLayoutSize(holder.itemView, parent);
            headers.put(headerId, holder);
        }
        return holder;
    }

    /**
     * The header is never added to the list, so it is measured and laid out here, as wide as the
     * list.
     */
    private void fixLayoutSize(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), params.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), params.height);

        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
