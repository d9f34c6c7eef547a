/*
 * Marks where new chat messages begin in a RecyclerView by painting a header view above that item.
 * getItemOffsets asks ChatNewMessages for the position and reserves a top gap there. It also
 * creates, measures and caches the header on first need. onDraw then paints that cached header
 * into the gap, so it relies on getItemOffsets having created it first. The header is never
 * attached to the list, so it is sized by hand and drawn straight onto the canvas.
 */
package pro.zensatro.zensatro.support.widgets.chat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ChatNewMessagesDecoration extends RecyclerView.ItemDecoration {

    /**
     * Created once, on the first item that needs a gap, and reused for every later offset and
     * draw.
     */
    private ChatNewMessagesHolder holder;
    private ChatNewMessages chatNewMessages;

    public ChatNewMessagesDecoration(ChatNewMessages chatNewMessages) {
        this.chatNewMessages = chatNewMessages;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int newMessagesPosition = chatNewMessages.getNewMessagesPosition();
        // A position of -1 means there are no new messages, so no item gets extra space.
        if (chatNewMessages == null || newMessagesPosition == -1) {
            return;
        }

        if (parent.getChildAdapterPosition(view) != newMessagesPosition) {
            return;
        }

        if (holder == null) {
            holder = ChatNewMessagesHolder.create(parent);
            View headerView = holder.itemView;
            fixLayoutSize(headerView, parent);
        }
        // Pushes the item down by the header's height, for example 40 px, leaving an empty band
        // above it that onDraw fills.
        outRect.set(0, holder.itemView.getHeight(), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            // Children with no known adapter position report -1 and are skipped.
            if (childPosition == -1) {
                continue;
            }

            if (childPosition != chatNewMessages.getNewMessagesPosition()) {
                continue;
            }

            View headerView = holder.itemView;

            // save and restore keep the translation from shifting anything drawn after the header.
            c.save();
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The decorated top includes the inset from getItemOffsets. A child at top 500 with a
            // 40 px header has decorated top 460, so with no margin the header fills 460 to 500.
            c.translate(0, layoutManager.getDecoratedTop(child) - lp.bottomMargin);
            headerView.draw(c);
            c.restore();
        }
    }

    /**
     * Measures and lays out the detached header so it has a real size, since its height would
     * otherwise stay 0 and the gap would draw nothing. Width is bounded by the list's measured
     * width minus its horizontal padding, as the header's layout params request. Height is
     * unconstrained, so the header takes its natural height. The header view must have layout
     * params set. It is sized only once, so it keeps the width the list had at that time.
     */
    private void fixLayoutSize(View view, ViewGroup parent) {

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

}
