/*
 * Caches an event's teams in Realm from the teams API and reads them back as detached copies. load
 * replaces the event's rows in one transaction once handleError passes the reply. getCachedList
 * reads the rows of the current event taken from AccessManager. getTeam looks up a single team by
 * id.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;

import java.util.List;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.repository.interfaces.TeamRepository;

import rx.Observable;

public class DefaultTeamRepository implements TeamRepository {

    /**
     * Replaces the cached teams of one event. An error reply leaves them as they are; a reply
     * with null data still clears the old teams and leaves the event with none.
     */
    @Override
    public Observable<List<Team>> load(int eventId) {
        ApiMap args = ApiMap.builder()
                .withEventId(eventId)
                .withSession()
                .build();
        return ApiFactory.getTeamsApi().loadTeams(args)
                .flatMap(ApiResponse::handleError)
                .flatMap(teamsResponse -> {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // The delete and the insert share one transaction, so a failure while
                        // saving keeps the old teams.
                        realm.executeTransaction(realmParam -> {
                            // clean previous data
                            realmParam.where(Team.class)
                                    .equalTo("eventId", eventId)
                                    .findAll()
                                    .deleteAllFromRealm();

                            // save data
                            if (teamsResponse != null && teamsResponse.getData() != null) {
                                List<Team> teams = teamsResponse.getData().getTeams();
                                for (Team team : teams)
                                    team.setEventId(eventId);
                                realm.insertOrUpdate(teams);
                            }
                        });
                    } finally {
                        realm.close();
                    }
                    return Observable.just(null);
                });
    }

    /**
     * Reads the current event's teams on subscription; an event with no cached teams gives an
     * empty list.
     */
    @Override
    public Observable<List<Team>> getCachedList() {
        return Observable.fromCallable(() -> {
            int eventId = AccessManager.getInstance().getCurrentEventId();
            Realm realm = Realm.getDefaultInstance();
            List<Team> teams = realm.copyFromRealm(realm.where(Team.class)
                    .equalTo("eventId", eventId)
                    .findAll());
            realm.close();
            return teams;
        });
    }

    /**
     * Synchronous lookup by id across all events; returns a detached copy, or null when the team
     * is not cached.
     */
    @Override
    public Team getTeam(int teamId) {
        Realm realm = Realm.getDefaultInstance();
        Team team = realm.where(Team.class).equalTo("id", teamId).findFirst();
        if (team != null)
            team = realm.copyFromRealm(team);
        realm.close();
        return team;
    }

}
