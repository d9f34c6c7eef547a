/*
 * Lists tweets in a RecyclerView, binding each row with centre-cropped images and reporting row
 * taps to the listener. update replaces the whole list and redraws every row. Each tweet's id
 * serves as its stable item id.
 */
package pro.zensatro.zensatro.screens.twitter;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.Tweet;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class TweetAdapter extends BaseAdapter<TweetHolder> {

    private List<Tweet> items = new ArrayList<>();
    private Listener listener;

    public void update(List<Tweet> items) {
        // The list is kept by reference, not copied, so later changes by the caller show only
        // after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TweetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TweetHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(TweetHolder holder, int position) {
        final Tweet tweet = items.get(position);
        holder.bind(tweet, false);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(tweet);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // These ids support setHasStableIds(true) in TwitterFragment, letting RecyclerView match
        // rows across full refreshes.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onItemClick(Tweet tweet);
    }
}
