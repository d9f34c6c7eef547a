/*
 * Lists the adverts of the current event. On each resume it shows the cached list; the first time
 * a cached list arrives it also starts a remote load, whose success rereads the cache and hides
 * the spinner. Pull-to-refresh repeats the remote load, an AdvertsLoadedEvent rereads the cache,
 * and tapping a row opens AdvertActivity. The firstLoading flag, shared by both loaders, decides
 * which path a cache result takes.
 */
package pro.zensatro.zensatro.screens.ads;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.events.AdvertsLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.Advert;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertsFragment extends BaseRefreshableFragment<AdvertsAdapter>
    implements SwipeRefreshLayout.OnRefreshListener, AdvertsAdapter.Listener, Tracking {

  /**
   * True until the first cached list arrives, so the automatic remote load happens once per
   * fragment instance, not on every resume.
   */
  private boolean firstLoading = true;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    adapter = new AdvertsAdapter();
    // Stable ids rely on getItemId, which returns each advert's id.
    adapter.setHasStableIds(true);
    adapter.setListener(this);

    recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

  }


  @Override
  public void onResume() {
    super.onResume();

    loadAdsFromCache();
  }


  @Override
  public void onPause() {
    super.onPause();
  }


  private void loadAds() {
    // Read at call time, so a change of current event is picked up by the next load.
    final int currentEventId = AccessManager.getInstance().getCurrentEventId();

    compositeSubscription.add(
        RepositoryProvider
            .provideAdvertRepository()
            .load(currentEventId, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .subscribe(
                aVoid -> loadAdsFromCache(),
                throwable -> {
                  // On failure no cache reload follows, so the spinner is hidden here; on success
                  // loadAdsFromCache hides it.
                  handleError(throwable);
                  hideLoading();
                }
            )
    );
  }


  private void loadAdsFromCache() {
    final int currentEventId = AccessManager.getInstance().getCurrentEventId();

    compositeSubscription.add(
        RepositoryProvider.provideAdvertRepository().getCachedList(currentEventId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .subscribe(
                list -> {
                  // Example: on the first resume the cache result finds the flag true, sets it
                  // false and runs loadAds with the spinner still shown; when that load succeeds,
                  // the next cache result takes the else branch and hides it.
                  if (firstLoading) {
                    firstLoading = false;
                    loadAds();
                  } else {
                    hideLoading();
                  }

                  // The cached list is shown at once, even while the remote load is still running.
                  adapter.update(list);

                  updateEmptyVisibility();
                },
                throwable -> {
                  hideLoading();
                  handleError(throwable);
                }
            )
    );
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdvertsLoaded(AdvertsLoadedEvent event) {
    // Only rereads the cache; no remote request is made.
    loadAdsFromCache();
  }


  // CALLBACKS

  @Override
  public void onRefresh() {
    // The swipe spinner is stopped at once, and loadAds shows progress through showLoading
    // instead.
    swipeRefreshLayout.setRefreshing(false);
    loadAds();
  }


  @Override
  public void onAdvertClick(Advert advert) {
    // Uses the overload without FLAG_ACTIVITY_NEW_TASK, so the advert opens in the current task.
    AdvertActivity.startActivity(getContext(), advert.getId());
  }


  // OVERRIDE

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_ads;
  }

  @Override
  public int getSimpleName() {
    return R.string.track_adverts;
  }

  @Override
  public int getEmptyImage() {
    return R.drawable.placeholder_ads;
  }


  @Override
  public int getEmptyText() {
    return R.string.ads_empty;
  }

}
