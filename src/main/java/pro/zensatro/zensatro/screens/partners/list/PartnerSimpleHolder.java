/*
 * Row holder for an ordinary partner entry that shows either the partner's name or its logo.
 * bindView first makes the name visible, then starts a Glide bitmap load of the logo into the
 * image view, encoded as PNG at quality 100. If the image arrives, the listener hides the name so
 * only the logo remains. If the load fails, the name stays visible and the row is asked to lay out
 * again.
 */
package pro.zensatro.zensatro.screens.partners.list;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class PartnerSimpleHolder extends BaseViewHolder {

    @BindView(R.id.partner_title)
    TextView titleView;

    @BindView(R.id.partner_logo)
    ImageView logoView;

    public PartnerSimpleHolder(View itemView) {
        super(itemView);
    }

    public void bindView(Partner partner) {
        String title = partner.getName();
        titleView.setText(title);
        // Visibility is reset on every bind because a recycled holder may still have the title
        // hidden from an earlier partner whose logo loaded.
        titleView.setVisibility(View.VISIBLE);

        Glide
                .with(getContext())
                .load(partner.getLogo())
                .asBitmap()
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                        // Returning false leaves Glide's own failure handling for the target in
                        // place. The name shown above stays as the row's only content.
                        itemView.requestLayout();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // Only a logo that actually loads hides the title, so a partner without a
                        // usable logo still shows its name. Returning false lets Glide go on to
                        // set the bitmap into logoView.
                        titleView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(logoView);
    }

    public static PartnerSimpleHolder create(ViewGroup parent) {
        return new PartnerSimpleHolder(generateView(parent, R.layout.item_list_partner_simple));
    }
}
