/*
 * Fills one list row with an Event's name, date range, address, a private marker, and a star for
 * the signed-in user's own events. create and bind both read ConfigurationManager's big-item flag.
 * create uses it to pick the big or compact row layout, and bind sizes the image view and loads
 * the picture with Glide only when the flag is set.
 */
package pro.zensatro.zensatro.screens.events.list;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class EventHolder extends BaseViewHolder {

    @BindView(R.id.event_image)
    ImageView imageView;
    @BindView(R.id.event_name)
    TextView nameView;
    @BindView(R.id.event_city)
    TextView cityView;
    @BindView(R.id.event_date)
    TextView dateView;
    @BindView(R.id.event_star)
    ImageView starView;
    @BindView(R.id.event_private)
    ImageView privateView;
    @BindView(R.id.event_city_layout)
    View cityLayout;

    public EventHolder(View view) {
        super(view);
    }

    public void bind(Event event) {
        // Image
        boolean isBig = ConfigurationManager.getInstance().isEventListItemBig();
        if (isBig) {
            // The width comes from the whole screen's display metrics, not from the parent list,
            // so the image spans the full screen width.
            final int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            // The height keeps a 1.89 : 1 aspect; for a 1080 px wide screen, 1080 / 1.89 = 571.4,
            // which is cast down to 571 px.
            params.height = (int) (width / 1.89F);
            imageView.setLayoutParams(params);

            // The picture is decoded as a bitmap, encoded as lossless PNG for caching, and
            // center-cropped to the sized view; if loading fails, the event placeholder is shown
            // instead.
            Glide.with(getContext()).load(event.getPicture())
                    .asBitmap()
                    .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                    .error(R.drawable.placeholder_event_page)
                    .centerCrop()
                    .into(imageView);
        }
        // Name
        nameView.setText(event.getName());
        // Date
        dateView.setText(event.formatDateRange());
        // City
        String city = StringUtils.getAddressString(event);
        boolean hasCity = !StringUtils.isEmpty(city);
        cityView.setText(city);
        // An empty address hides the whole city row with GONE, so it takes no space instead of
        // leaving a blank line.
        cityLayout.setVisibility(hasCity ? View.VISIBLE : View.GONE);
        // Private
        boolean isPrivate = event.isPrivate();
        privateView.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        // Star
        boolean isMyEvent = AccessManager.getInstance().isUserSignedIn() && event.isMyEvent();
        // The star shows only when a user is signed in and the event is theirs; when signed out it
        // stays hidden whatever isMyEvent returns.
        starView.setVisibility(isMyEvent ? View.VISIBLE : View.GONE);
    }

    public static EventHolder create(ViewGroup parent) {
        boolean isBig = ConfigurationManager.getInstance().isEventListItemBig();
        if (isBig) {
            return new EventHolder(generateView(parent, R.layout.item_list_event_big));

        } else {
            return new EventHolder(generateView(parent, R.layout.item_list_event));
        }
    }

}
