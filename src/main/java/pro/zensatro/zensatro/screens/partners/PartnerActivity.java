/*
 * Shows one partner's page, identified by the partner id in the launching intent. Creation records
 * a view of the partner. Every start re-reads the partner from cache and fills the screen, hiding
 * each section whose value is empty. The favorite star in the menu reflects the loaded partner and
 * toggles it through the repository. A map button, shown only when the partner has a map, opens
 * the map screen for that partner.
 */
package pro.zensatro.zensatro.screens.partners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.PartnerRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.map.MapActivity;
import pro.zensatro.zensatro.support.utils.IntentHelper;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PartnerActivity extends BaseActivity implements Tracking {

    @BindView(R.id.partner_logo)
    ImageView logoView;

    @BindView(R.id.partner_title)
    TextView titleView;

    @BindView(R.id.partner_desc)
    TextView descView;

    @BindView(R.id.partner_desc_layout)
    View descLayout;

    @BindView(R.id.partner_map_button)
    View mapButton;

    @BindView(R.id.contact_phone)
    TextView phoneView;

    @BindView(R.id.contact_phone_layout)
    View phoneLayout;

    @BindView(R.id.contact_email)
    TextView emailView;

    @BindView(R.id.contact_email_layout)
    View emailLayout;

    @BindView(R.id.contact_site)
    TextView siteView;

    @BindView(R.id.contact_site_layout)
    View siteLayout;


    /**
     * Null until the cached partner first arrives in loadFromCache.
     */
    private Partner partner;
    private PartnerRepository repository;
    /**
     * Set once the options menu exists; the menu and the partner may arrive in either order.
     */
    private MenuItem favoriteItem;
    private int partnerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the intent has no partner id; startActivity always supplies one.
        partnerId = getIntent().getIntExtra(Extras.ExtrasPartner.EXTRA_PARTNER_ID, 0);
        repository = RepositoryProvider.providePartnerRepository();
        // Records a view of the partner. Both the result and any error are ignored, so nothing on
        // screen depends on it.
        compositeSubscription.add(repository.viewPartner(partnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                }, throwable -> {
                }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loaded on every start, not only on creation, so returning to the screen shows the latest
        // cached partner.
        loadFromCache();
    }

    private void loadFromCache() {
        compositeSubscription.add(repository.getCachedObject(partnerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(partner -> {
                    this.partner = partner;
                    showPartner();
                }, this::handleError));
    }

    private void showPartner() {
        String logo = partner.getLogo();
        String name = partner.getName();
        String desc = partner.getDesc();
        String phone = partner.getPhone();
        String email = partner.getEmail();
        String web = partner.getWeb();
        setTitle(name);
        if (StringUtils.isEmpty(logo)) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            // The logo is fetched as a bitmap and cached through a PNG encoder at quality 100. A
            // failed load hides the logo view again.
            Glide.with(this).load(logo)
                    .asBitmap()
                    .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            logoView.setVisibility(View.VISIBLE);
                            logoView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            logoView.setVisibility(View.GONE);
                        }
                    });
        }
        titleView.setText(name);
        // Each optional section follows the same rule: an empty value hides its whole layout.
        // Otherwise the text is shown, and for contacts a tap hands the value to the matching
        // IntentHelper call.
        if (StringUtils.isEmpty(desc)) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }
        if (StringUtils.isEmpty(phone)) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneView.setText(phone);
            phoneLayout.setOnClickListener(view -> IntentHelper.wrapDialIntent(this, phone));
        }
        if (StringUtils.isEmpty(email)) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            emailView.setText(email);
            emailLayout.setOnClickListener(view -> IntentHelper.wrapEmailIntent(this, email));
        }
        if (StringUtils.isEmpty(web)) {
            siteLayout.setVisibility(View.GONE);
        } else {
            siteLayout.setVisibility(View.VISIBLE);
            siteView.setText(web);
            siteLayout.setOnClickListener(view -> IntentHelper.wrapSiteIntent(this, web));
        }
        // Looks up a map for this partner, passing 0 as the second argument. The button is only
        // ever made visible here, when the returned id is positive.
        compositeSubscription.add(RepositoryProvider.provideMapRepository()
                .getMapIdForPartner(partnerId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mapId -> {
                    if (mapId > 0) {
                        mapButton.setVisibility(View.VISIBLE);
                    }
                }, this::handleError));
        // Called here and from onCreateOptionsMenu so the icon is set by whichever of the two
        // happens last.
        updateMenu();
    }

    /**
     * The repository result decides the change. Only a true return flips the local favorite flag
     * and the icon, so a failed add or remove leaves both as they were.
     */
    private void changeFavorite() {
        boolean changedResult = partner.isFavorite() ? repository.removeFromFavorites(partnerId) :
                repository.addToFavorites(partnerId);
        if (changedResult) {
            partner.setFavorite(!partner.isFavorite());
            updateMenu();
        }
    }

    @OnClick(R.id.partner_map_button)
    public void onMapButtonClick() {
        MapActivity.startActivity(this, partnerId);
    }

    private void updateMenu() {
        // Either may still be missing because the menu and the cached partner arrive
        // independently. The later of the two calls fills in the icon.
        if (favoriteItem == null || partner == null) {
            return;
        }
        int icon = partner.isFavorite() ?
                R.drawable.ic_star_white_fill : R.drawable.ic_star_white_stroke;
        favoriteItem.setIcon(icon);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.favorite, menu);
        favoriteItem = menu.findItem(R.id.action_favorite);
        updateMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite) {
            // The toggle is handed to AuthHelper.call rather than run here, and the event still
            // goes on to the base handling.
            AuthHelper.getInstance().call(this, this::changeFavorite);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getSimpleName() {
        return R.string.track_partner_page;
    }

    /**
     * Starts the page for a partner by putting its id under the extra that onCreate reads.
     */
    public static void startActivity(Context context, int partnerId) {
        Intent intent = new Intent(context, PartnerActivity.class);
        intent.putExtra(Extras.ExtrasPartner.EXTRA_PARTNER_ID, partnerId);
        context.startActivity(intent);
    }
}
