/*
 * Shows the team ranking for the current event. On start it fills the list from cached teams, then
 * asks the repository to load the current event's teams and, when that finishes, reads the cache
 * again, so stored data appears at once and fresher data after. Every cached list is sorted by
 * points, highest first, before reaching the adapter, because the adapter takes its bar scale from
 * the first entry. All subscriptions go into compositeSubscription. A pull to refresh repeats the
 * load, and a tap opens the team's own screen.
 */
package pro.zensatro.zensatro.screens.teams.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import java.util.Collections;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.teams.TeamActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamsFragment extends BaseRefreshableFragment<TeamsAdapter> implements TeamsAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, Tracking {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_teams;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TeamsAdapter();
        adapter.setHasStableIds(true);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadTeamsFromCache();
        loadTeams();
    }

    private void loadTeamsFromCache() {
        compositeSubscription.add(RepositoryProvider.provideTeamRepository()
                .getCachedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    sortTeamsByPoints(items);
                    adapter.setData(items);
                    updateEmptyVisibility();
                }, this::handleError));
    }

    private void loadTeams() {
        compositeSubscription.add(RepositoryProvider.provideTeamRepository()
                .load(AccessManager.getInstance().getCurrentEventId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The emitted items are not used; the list is always rebuilt by a second cache
                    // read, which also sorts it again.
                    loadTeamsFromCache();
                }, this::handleError));
    }

    private void sortTeamsByPoints(List<Team> teams) {
        // Descending order: for lhs 50 and rhs 80 the comparator returns 80 - 50 = 30, which is
        // positive, so the team with 80 comes first.
        Collections.sort(teams, (lhs, rhs) -> rhs.getPoints() - lhs.getPoints());
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_team;
    }

    @Override
    public int getEmptyText() {
        return R.string.teams_empty;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is turned off at once, since loadTeams shows no progress; the new list
        // appears when the follow-up cache read completes.
        swipeRefreshLayout.setRefreshing(false);
        loadTeams();
    }

    @Override
    public void onItemClick(Team team) {
        TeamActivity.startActivity(getContext(), team.getId());
    }

    @Override
    public int getSimpleName() {
        return R.string.track_teams;
    }
}
