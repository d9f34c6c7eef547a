/*
 * Shows one team as a list: a header with the team's logo, name, place and points, followed by its
 * members. The team id comes from the launching intent. Members are fetched for the current event
 * on an IO thread. Back on the main thread the Team itself is looked up and both are passed to
 * TeamAdapter. Tapping a member opens that attendee's screen through the adapter's listener.
 */
package pro.zensatro.zensatro.screens.teams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;
import pro.zensatro.zensatro.screens.attendees.AttendeeActivity;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamActivity extends BaseActivity implements TeamAdapter.Listener, Tracking {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TeamAdapter adapter;
    private AttendeeRepository repository;
    /**
     * Read once in onCreate. If the intent has no team id it is 0.
     */
    private int teamId;

    private Team team;

    /**
     * This is the entry point for opening the screen, since onCreate reads the team id from the
     * extra written here.
     */
    public static void startActivity(Context context, int teamId) {
        Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra(Extras.ExtrasTeam.EXTRA_TEAM_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for the layout manager and the separator decoration.
        Context context = getApplicationContext();
        teamId = getIntent().getIntExtra(Extras.ExtrasTeam.EXTRA_TEAM_ID, 0);

        adapter = new TeamAdapter();
        adapter.setListener(this);
        // Stable ids depend on TeamAdapter.getItemId, which returns 0 for the header and the
        // attendee id for each member row.
        adapter.setHasStableIds(true);
        repository = RepositoryProvider.provideAttendeeRepository();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SeparatorDecoration(context));
        // Row changes never change the list's own size, so the view can skip layout passes when
        // content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // This is the only load. The screen shows what the repository returns when it opens and
        // offers no refresh.
        loadFromCache();
    }

    private void loadFromCache() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        // The subscription is kept in compositeSubscription, so it is managed with the activity's
        // other subscriptions.
        compositeSubscription.add(
                repository.getTeamList(eventId, teamId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach(notification -> hideLoading())
                        .subscribe(attendees -> {
                            // Runs on the main thread because of observeOn, after the members
                            // arrive. The header and the rows are then updated together in a
                            // single adapter.update call.
                            team = RepositoryProvider.provideTeamRepository().getTeam(teamId);
                            adapter.update(attendees, team);
                        }, this::handleError)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_attendees;
    }

    @Override
    public void onItemClick(Attendee attendee) {
        AttendeeActivity.startActivity(this, attendee.getId());
    }
}
