/*
 * Gson maps the reply's "users" array into a list of Attendee objects, returned by a single
 * getter.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.users.Attendee;

public class AttendeesResponse {
    @SerializedName("users")
    private List<Attendee> users;

    public List<Attendee> getUsers() {
        return users;
    }
}
