/*
 * Loads an event's teams and emits them, and also reads the cached list or one team.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.teams.Team;

import rx.Observable;

public interface TeamRepository {

	Observable<List<Team>> load(int eventId);

	Observable<List<Team>> getCachedList();

	Team getTeam(int teamId);
}
