package pro.zensatro.zensatro.models.responses;

import java.util.List;

import pro.zensatro.zensatro.models.content.teams.Team;

/**
 * Gson body carrying the "teams" array.
 */
public class TeamsResponse {
    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }
}
