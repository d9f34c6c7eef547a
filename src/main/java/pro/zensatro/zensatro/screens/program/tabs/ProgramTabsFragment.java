/*
 * Shows the current event's program as swipeable day tabs and owns the speech filters that every
 * tab applies. Place, section and "now only" are set from the filter screen, name from the toolbar
 * search, hall from a dialog opened by the toolbar spinner, and favorites from the fragment
 * arguments. Each setter updates its filter and then calls update, which refreshes the pages and
 * the filter icon. Pull-to-refresh reloads the event data in the background, then reloads the
 * halls, the page count and the pages, and posts EventInfoLoadedEvent. onActivityCreated must
 * build the adapter and load the halls before any hall filter is set.
 */
package pro.zensatro.zensatro.screens.program.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.EventInfoLoadedEvent;
import pro.zensatro.zensatro.events.SpeechesLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.speech.Hall;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.BannerView;
import pro.zensatro.zensatro.screens.base.interfaces.ShowCase;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.program.ProgramFilterActivity;
import pro.zensatro.zensatro.screens.showcase.ShowcaseProgram;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechFavoriteFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechHallFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechNameFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechNowFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechPlaceFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechSectionFilter;
import pro.zensatro.zensatro.support.showcase.ShowCaseLayout;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProgramTabsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ShowCase, BannerView, Tracking {

    private static final int REQUEST_FILTERS = 0;

    @BindView(R.id.view_pager_tab_strip)
    PagerTabStrip pagerTabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    private MenuItem filterItem;
    private TextView spinner;

    private ProgramTabsAdapter adapter;
    private int currentPage;

    /**
     * The pages keep these objects by reference, through the composite filter given to the
     * adapter, so updating a filter here changes what every page shows once it is refreshed.
     */
    private SpeechNameFilter nameFilter = new SpeechNameFilter();
    private SpeechPlaceFilter placeFilter = new SpeechPlaceFilter();
    private SpeechSectionFilter sectionFilter = new SpeechSectionFilter();
    private SpeechNowFilter nowFilter = new SpeechNowFilter();
    private SpeechHallFilter hallFilter = new SpeechHallFilter();
    private SpeechFavoriteFilter favoriteFilter = new SpeechFavoriteFilter();
    /**
     * Holds only the filters edited on the filter screen, so its emptiness alone decides which
     * filter icon is shown.
     */
    private CompositeFilter<Speech> compositeFilter = new CompositeFilter<>(placeFilter, sectionFilter, nowFilter);

    /**
     * Index 0 is always the empty hall inserted by loadHalls, so positions in the hall dialog
     * match indices in this list.
     */
    private List<Hall> halls;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, the favorite filter keeps its default value.
        if (arguments != null) {
            boolean onlyFavorite = arguments.getBoolean(Extras.EXTRA_ONLY_FAVORITE);
            favoriteFilter.update(onlyFavorite);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_program_tabs;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
        adapter = new ProgramTabsAdapter(getChildFragmentManager(), getContext());
        // The filter is set before setAdapter, so the first pages created already receive it.
        adapter.initFilter(new CompositeFilter<>(compositeFilter, nameFilter, hallFilter, favoriteFilter));
        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);
        // This must come after setAdapter, because it jumps to today's page and needs the
        // adapter's page count.
        scrollToCurrent();
        int color = getColor(android.R.color.white);
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(color);
        pagerTabStrip.setTextColor(color);

        spinner = getBaseActivity().getToolbarSpinner();
        spinner.setOnClickListener(v -> showHallsDialog());

        loadHalls();
        // loadHalls must come first, since this reads halls. Position 0 selects the empty hall, so
        // the spinner starts with its name.
        setHallFilter(0);
    }

    private void loadProgram() {
        int currentEventId = AccessManager.getInstance().getCurrentEventId();
        List<Observable<?>> observables = getBaseActivity().getEventDataObservables(currentEventId);
        Observable<?> eventInfoObservable = RepositoryProvider.provideEventRepository().loadEventInfo(currentEventId)
                .subscribeOn(Schedulers.newThread());
        observables.add(eventInfoObservable);
        // zip combines one item from each source into a null value. Only the arrival of that
        // combination matters, and the subscriber reloads from the repositories.
        Subscription loadSubscription = Observable.zip(observables, args1 -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(o -> {
                    // The halls are reloaded before resetHallInSpinner, which searches them.
                    // adapter.update recomputes the page count before the pages are refreshed with
                    // the new data.
                    loadHalls();
                    resetHallInSpinner();
                    adapter.update();
                    adapter.updateFragmentsData();
                    EventBus.getDefault().post(new EventInfoLoadedEvent());
                }, this::handleError);
        compositeSubscription.add(loadSubscription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechesLoaded(SpeechesLoadedEvent event) {
        adapter.update();
    }

    private void scrollToCurrent() {
        currentPage = adapter.getCurrentPage();
        // When today falls outside the event, getCurrentPage returns -1 and the pager stays on its
        // default page.
        if (currentPage >= 0) {
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * Keeps the selected hall if its id is still in the reloaded list. Otherwise it falls back to
     * position 0, the empty hall. Either path updates the spinner and the pages.
     */
    private void resetHallInSpinner() {
        int hallId = hallFilter.getValue();
        for (Hall hall : halls) {
            if (hall.getId() == hallId) {
                setHallFilter(hall);
                return;
            }
        }
        setHallFilter(0);
    }

    private void loadHalls() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        halls = RepositoryProvider.provideSpeechRepository().getHalls(eventId);
        Hall emptyHall = Hall.getEmptyHall(getContext());
        // Inserts the empty hall at the front of the list the repository returned, which makes
        // that hall position 0 in the dialog.
        halls.add(0, emptyHall);
    }

    // SwipeRefreshLayout.OnRefreshListener
    @Override
    public void onRefresh() {
        // The swipe indicator is stopped at once, and loadProgram shows its own loading state
        // through showLoading.
        swipeRefreshLayout.setRefreshing(false);
        loadProgram();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFilterItem();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearSwipeRefreshLayout(swipeRefreshLayout);
    }

    private void updateFilterItem() {
        // filterItem is null until onCreateOptionsMenu runs, and the filter setters can be called
        // before that, for example by setHallFilter(0) in onActivityCreated.
        if (filterItem == null) {
            return;
        }
        // The icon is filled when any of place, section or "now only" is set. Name, hall and
        // favorite filters do not change it.
        int resId = compositeFilter.isEmpty() ? R.drawable.ic_menu_filter : R.drawable.ic_menu_filter_fill;
        filterItem.setIcon(resId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.events, menu);

        filterItem = menu.findItem(R.id.action_filter);
        updateFilterItem();

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Every query change reported by bindSearchView updates the name filter and refreshes all
        // pages.
        bindSearchView(searchView, searchQuery -> setNameFilter(searchQuery.toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is still called and its result returned, even after the filter screen has been
        // opened.
        if (item.getItemId() == R.id.action_filter) {
            startFilterActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    private void startFilterActivity() {
        Intent intent = new Intent(getContext(), ProgramFilterActivity.class);
        Bundle bundle = new Bundle();
        // The current values are passed so the filter screen opens with the filters as they stand
        // now.
        bundle.putInt(Extras.ExtrasSpeech.EXTRA_PLACE_ID, placeFilter.getValue());
        bundle.putInt(Extras.ExtrasSpeech.EXTRA_SECTION_ID, sectionFilter.getValue());
        bundle.putBoolean(Extras.ExtrasSpeech.EXTRA_ONLY_NOW, nowFilter.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_FILTERS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer applies the filters, so a cancelled filter screen leaves them
        // unchanged. Each of the three setters calls update, so the pages are refreshed three
        // times.
        if (requestCode == REQUEST_FILTERS && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            setSectionFilter(bundle.getInt(Extras.ExtrasSpeech.EXTRA_SECTION_ID));
            setPlaceFilter(bundle.getInt(Extras.ExtrasSpeech.EXTRA_PLACE_ID));
            setOnlyNow(bundle.getBoolean(Extras.ExtrasSpeech.EXTRA_ONLY_NOW));
        }
    }

    private void setHallFilter(int position) {
        // Positions outside the list are ignored, for example -1 or halls.size().
        if (position < 0 || position > halls.size() - 1){
            return;
        }
        setHallFilter(halls.get(position));
    }

    private void setHallFilter(Hall hall) {
        spinner.setText(hall.getName());
        spinner.setSelected(true);
        hallFilter.update(hall.getId());
        update();
    }

    public void setSectionFilter(int id) {
        sectionFilter.update(id);
        update();
    }

    public void setPlaceFilter(int id) {
        placeFilter.update(id);
        update();
    }

    public void setNameFilter(String query) {
        nameFilter.update(query);
        update();
    }

    public void setOnlyNow(boolean isNow) {
        nowFilter.update(isNow);
        update();
    }

    /**
     * Shared by every filter setter, so a change reaches both the pages and the filter icon.
     */
    private void update() {
        adapter.updateFragmentsData();
        updateFilterItem();
    }

    private void showHallsDialog() {
        int currentHallId = hallFilter.getValue();
        // If the current hall id is not in the list, the dialog preselects position 0, the empty
        // hall.
        int currentPos = 0;
        for (int i = 0; i < halls.size(); i++) {
            if (halls.get(i).getId() == currentHallId) {
                currentPos = i;
                break;
            }
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.filters_hall_select)
                .items(halls)
                .itemsColor(getColor(R.color.ui_text_gray_dark))
                .itemsCallbackSingleChoice(currentPos, (dialog, itemView, which, text) -> {
                    // which is the chosen position in halls, so it maps straight onto
                    // setHallFilter(int).
                    setHallFilter(which);
                    return false;
                })
                .build().show();
    }

    @Override
    public ShowCaseLayout getShowCaseLayout(Context context) {
        return new ShowcaseProgram(context);
    }

    @Override
    public int getSimpleName() {
        // The tracked screen name depends on whether the favorites-only filter is active.
        return favoriteFilter.isEmpty() ? R.string.track_program : R.string.track_my_program;
    }

    @Override
    public int getSection() {
        return 1;
    }

    @Override
    public int getShowCaseId() {
        return R.id.id_showcase_program;
    }
}
