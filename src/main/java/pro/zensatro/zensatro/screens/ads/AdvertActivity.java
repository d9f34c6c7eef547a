/*
 * Shows one advert whose id arrives in the launching intent. onCreate reads the id, and every
 * onStart loads the advert from the repository's cache on a background thread and fills the title,
 * text and date views on the main thread. If the advert is not yet marked read, it then asks the
 * repository to mark it read. Both requests are held in the inherited compositeSubscription and
 * report failures through handleError.
 */
package pro.zensatro.zensatro.screens.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.Advert;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.DateUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertActivity extends BaseActivity implements Tracking {

    @BindView(R.id.ads_desc)
    TextView descView;

    @BindView(R.id.advert_title)
    TextView titleView;

    @BindView(R.id.advert_date)
    TextView dateView;


    private int advertId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields 0, and that id is passed unchanged to the cache lookup and to the
        // read request.
        advertId = getIntent().getIntExtra(Extras.ExtrasAdvert.EXTRA_ADVERT_ID, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_advert;
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Loading here rather than in onCreate repeats the lookup, and the read check, each time
        // the screen returns to the foreground.
        loadAdvert();
    }


    private void loadAdvert() {
        // doOnEach sees every notification (item, error and completion), so hideLoading runs
        // whatever the outcome, possibly more than once per load.
        compositeSubscription.add(
                RepositoryProvider.provideAdvertRepository().getCachedObject(advertId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doOnEach(notification -> hideLoading())
                        .subscribe(
                                advert -> {
                                    showAdvert(advert);

                                    // Only unread adverts trigger the read request, so later
                                    // onStart calls for a read advert send nothing.
                                    if (!advert.isRead()) {
                                        readAdvert();
                                    }
                                },
                                e -> {
                                    handleError(e);
                                }
                        )
        );
    }

    @Override
    public int getSimpleName() {
        return R.string.track_advert_page;
    }

    private void showAdvert(Advert advert) {
        titleView.setText(advert.getName());
        descView.setText(advert.getText());
        dateView.setText(DateUtils.formatDateTime(advert.getDate()));
    }


    // READ

    private void readAdvert() {
        // The boolean result is ignored; only a failure is surfaced to the user.
        compositeSubscription.add(
                RepositoryProvider.provideAdvertRepository().read(advertId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aBoolean -> {
                                },
                                e -> {
                                    handleError(e);
                                }
                        )
        );
    }


    // NAVIGATION

    public static void startActivity(Context context, int advertId, boolean newTask) {
        Intent intent = new Intent(context, AdvertActivity.class);
        intent.putExtra(Extras.ExtrasAdvert.EXTRA_ADVERT_ID, advertId);
        if (newTask) {
            // Android requires this flag when the context is not an Activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void startActivity(Context context, int advertId) {
        // Without the flag the advert opens in the caller's task.
        startActivity(context, advertId, false);
    }

}
