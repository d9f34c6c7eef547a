package pro.zensatro.zensatro.screens.gallery.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

/**
 * класс описывает ViewHolder способный отобразить информацию о фотографии, у которой может быть определенное количество лайков
 */
public class GalleryHolder extends BaseViewHolder {

    @BindView(R.id.photo_view)
    ImageView photoView;
    @BindView(R.id.icon_like_view)
    ImageView iconLikeView;
    @BindView(R.id.like_counter_view)
    TextView likeCounterView;

    public GalleryHolder(View view) {
        super(view);
    }

    /**
     * метод выполнит привязку данных к представлению
     */
    public void bind(Photo photo) {
        // The placeholder shows until the thumbnail loads, and it also covers a recycled holder
        // that still shows the previous photo.
        Glide.with(itemView.getContext())
                .load(photo.getThumbUrl())
                .asBitmap()
                .placeholder(R.drawable.img_drawer_gallery)
                .into(photoView);

        // лайка не будет отображаться до тех пор, пока количество поставленных лайков не больше нуля
        setLikes(photo);
    }

    /**
     * метод создаст и возвратит объект представления, которое будет использовано для отображения данных
     *
     * @param parent представление родитель для создаваемого представления
     */
    public static GalleryHolder create(@NonNull ViewGroup parent) {
        return new GalleryHolder(generateView(parent, R.layout.item_gallery));
    }


    /**
     * Both the icon and the counter are set on every branch because holders are reused, so nothing
     * may be left over from the last photo.
     */
    private void setLikes(Photo photo) {
        if (photo.getLikes() > 0) {
            likeCounterView.setText(String.valueOf(photo.getLikes()));
            likeCounterView.setVisibility(View.VISIBLE);
            iconLikeView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_gallery_like));
        } else {
            likeCounterView.setVisibility(View.GONE);
            iconLikeView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_gallery_like_none));
        }

        // The user's own like overrides the icon chosen above, so this check must come after the
        // count check.
        if (photo.getRatingYour() > 0) {
            iconLikeView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_gallery_like_my));
        }
    }
}
