/*
 * Shows the records of one reference, chosen by the id and title passed in the starting intent.
 * The list first comes from the cache, and a swipe refresh reloads the current event from the
 * repository before reading the cache again, so the screen is always drawn from cached records. A
 * null cached result closes the screen, while an empty one shows the placeholder.
 */
package pro.zensatro.zensatro.screens.reference;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ReferenceRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReferenceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Tracking {

    @BindView(R.id.swipe_refresh_layout)    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)           RecyclerView recyclerView;

    @BindView(R.id.empty_layout)    public View emptyLayout;
    @BindView(R.id.empty_image)     public ImageView emptyImage;
    @BindView(R.id.empty_text)      public TextView emptyText;

    private RecordAdapter adapter;
    private ReferenceRepository repository;
    private int referenceId;

    /**
     * Needs adapter, so it works only after onCreate has set it up. Zero rows shows emptyLayout,
     * and any row hides it.
     */
    protected void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RepositoryProvider.provideReferenceRepository();
        // The id defaults to 0 when the extra is missing, and that 0 is passed to
        // loadCachedRecords unchanged.
        referenceId = getIntent().getIntExtra(Extras.ExtrasReferences.EXTRA_REFERENCE_ID, 0);
        setTitle(getIntent().getStringExtra(Extras.ExtrasReferences.EXTRA_REFERENCE_TITLE));

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
        adapter = new RecordAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SeparatorDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        emptyImage.setImageResource(R.drawable.placeholder_catalog);
        emptyText.setText(R.string.reference_empty);

        // Only the cache is read at start; the repository load runs just on refresh.
        loadFromCache();
    }

    private void load() {
        // The refresh is scoped to the current event, not to referenceId. This reference's own
        // rows are picked afterwards by loadFromCache.
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(repository
                .load(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(v -> loadFromCache(), this::handleError));
    }

    private void loadFromCache() {
        compositeSubscription.add(repository
                .loadCachedRecords(referenceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records -> {
                    // Null from the cache ends the activity instead of showing a list. An empty
                    // list still renders, with the placeholder.
                    if (records == null) {
                        finish();
                    } else {
                        adapter.update(records);
                        updateEmptyView();
                    }
                }, this::handleError));
    }

    @Override
    public void onRefresh() {
        // The gesture's spinner is stopped at once; progress during the reload comes from
        // showLoading and hideLoading inside load.
        swipeRefreshLayout.setRefreshing(false);
        load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reference;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_reference_page;
    }

}
