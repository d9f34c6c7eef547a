/*
 * Opens the map screen for a partner, with an optional place, and fills it once the matching map
 * is known. The static starters put the partner and place ids into the intent, and onCreate reads
 * them back, defaulting to 0. In the background it records a partner-map view, ignoring the
 * outcome, and asks the map repository for the map id that fits the partner and place. When that
 * id reaches the main thread, init builds a MapTabsFragment with all three ids as arguments and
 * puts it in the content frame. Both subscriptions go into compositeSubscription.
 */
package pro.zensatro.zensatro.screens.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras.ExtrasMap;
import pro.zensatro.zensatro.config.Extras.ExtrasPartner;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.map.tabs.MapTabsFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapActivity extends BaseActivity {

    private int mapId;
    private int partnerId;
    private int placeId;

    /**
     * A place id of 0 means no particular place; onCreate falls back to the same 0 when the extra
     * is absent.
     */
    public static void startActivity(Context context, int partnerId) {
        startActivity(context, partnerId, 0);
    }

    public static void startActivity(Context context, int partnerId, int placeId) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(ExtrasPartner.EXTRA_PARTNER_ID, partnerId);
        intent.putExtra(ExtrasPartner.EXTRA_PLACE_ID, placeId);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partnerId = getIntent().getIntExtra(ExtrasPartner.EXTRA_PARTNER_ID, 0);
        placeId = getIntent().getIntExtra(ExtrasPartner.EXTRA_PLACE_ID, 0);
        // Only the side effect matters here: both the result and any error are dropped.
        compositeSubscription.add(RepositoryProvider.providePartnerRepository().viewPartnerMap(partnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultId -> {/*NOP*/}, throwable -> {}));

        // The fragment is added only after this id arrives; on an error handleError runs and no
        // map fragment is shown.
        compositeSubscription.add(RepositoryProvider.provideMapRepository().getMapIdForPartner(partnerId, placeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    // Must be stored before init, which copies mapId into the fragment arguments.
                    mapId = id;
                    init();
                }, MapActivity.this::handleError));
    }

    private void init() {
        MapTabsFragment fragment = new MapTabsFragment();
        Bundle args = new Bundle();
        args.putInt(ExtrasMap.EXTRA_MAP_ID, mapId);
        args.putInt(ExtrasPartner.EXTRA_PARTNER_ID, partnerId);
        args.putInt(ExtrasPartner.EXTRA_PLACE_ID, placeId);
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content_frame, fragment)
                .commit();
    }
}
