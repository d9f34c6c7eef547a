/*
 * Shows photos as GalleryHolder cells and reports a tap on a photo, on its like icon and a long
 * press to the listener. update replaces the whole list.
 */
package pro.zensatro.zensatro.screens.gallery.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class GalleryAdapter extends BaseAdapter<GalleryHolder> {

    private List<Photo> items = new ArrayList<>();
    private Listener listener;

    public void update(List<Photo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        final Photo photo = items.get(position);
        holder.bind(photo);
        // The listener is read at tap time, so taps before setListener do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPhotoClick(photo);
            }
        });
        holder.iconLikeView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLikeClick(photo);
            }
        });
        holder.itemView.setOnLongClickListener(view -> listener != null && listener.onPhotoLongClick(photo));
    }

    @Override
    public long getItemId(int position) {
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

        void onPhotoClick(Photo photo);

        void onLikeClick(Photo photo);

        /**
         * Returns whether the long press was handled.
         */
        boolean onPhotoLongClick(Photo photo);
    }
}
