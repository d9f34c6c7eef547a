/*
 * Shows the details of one quest purchase chosen by its id. The id arrives as an intent extra read
 * in onCreate. Every onResume reloads the purchases of the current event from the repository, and
 * once that succeeds it reads the single purchase back from the cache. init then fills the image,
 * name, cost and description views, which PurchaseActivity_ViewBinding injects into the annotated
 * fields.
 */
package pro.zensatro.zensatro.screens.quest.purchases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseActivity extends BaseActivity implements Tracking {

    @BindView(R.id.quest_purchase_image)
    ImageView purchaseImageView;
    @BindView(R.id.quest_purchase_name)
    TextView purchaseNameView;
    @BindView(R.id.quest_purchase_points)
    TextView purchasePointsView;
    @BindView(R.id.quest_purchase_desc)
    TextView purchaseDescView;

    /**
     * Zero when the extra is missing; loadFromCache then makes no lookup, so the views stay
     * unfilled.
     */
    private int purchaseId;
    private Purchase purchase;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_purchase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseId = getIntent().getIntExtra(Extras.ExtrasQuest.EXTRA_PURCHASE_ID, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so coming back to the screen refetches
        // the event's purchases and redraws this one.
        load();
    }

    private void loadFromCache() {
        if (purchaseId != 0) {
            compositeSubscription.add(
                    RepositoryProvider.providePurchasesRepository().loadObjectFromCache(purchaseId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(purchase -> {
                                // Stored before init because init reads the field, not a
                                // parameter.
                                this.purchase = purchase;
                                init();
                            }));
        }
    }

    private void init() {
        // A purchase with an empty image hides the view instead of leaving the placeholder on
        // screen.
        if (purchase.getImage().equals("")) {
            purchaseImageView.setVisibility(View.GONE);
        } else {
            Glide.with(getApplicationContext())
                    .load(purchase.getImage())
                    .placeholder(R.drawable.goods_ph)
                    .crossFade()
                    .into(purchaseImageView);
        }

        purchaseNameView.setText(purchase.getName());
        // Points are shown as a cost with a leading minus, so 150 becomes "-150".
        purchasePointsView.setText(String.format("-%s", String.valueOf(purchase.getPoints())));
        String desc = purchase.getDesc();
        // Visibility is set in both branches because init runs again on the next resume, possibly
        // with a different description.
        if (StringUtils.isEmpty(desc)) {
            purchaseDescView.setVisibility(View.GONE);
        } else {
            purchaseDescView.setVisibility(View.VISIBLE);
            purchaseDescView.setText(desc);
        }
    }

    /**
     * Entry point for other screens; it packs the id under the same extra key that onCreate reads
     * back.
     */
    public static void startActivity(Context context, int purchaseId) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(Extras.ExtrasQuest.EXTRA_PURCHASE_ID, purchaseId);
        context.startActivity(intent);
    }

    private void load() {
        // The fetch is keyed by the current event, not by purchaseId; the single item is picked
        // out of the cache afterwards.
        int currentEventId = AccessManager.getInstance().getCurrentEventId();
        // doOnEach fires for the item, for completion and for an error alike, so the loading
        // indicator is hidden however the request ends; the emitted value is ignored and only
        // triggers the cache read.
        compositeSubscription.add(
                RepositoryProvider.providePurchasesRepository()
                        .load(currentEventId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doOnEach(notification -> hideLoading())
                        .subscribe(v -> loadFromCache(), this::handleError)
        );
    }

    @Override
    public int getSimpleName() {
        return R.string.track_quest_purchase;
    }

}
