/*
 * A stored reminder linking a user id to a speech id with an int time, where getNextKey finds a
 * fresh id from the current stored maximum.
 */
package pro.zensatro.zensatro.models.content.speech;

import io.realm.Realm;
import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

public class Reminder extends RealmObject {

  public static final String FIELD_ID = "id";
  public static final String FIELD_USER_ID = "userId";
  public static final String FIELD_SPEECH_ID = "speechId";

  @Getter @Setter private int id;
  @Getter @Setter private int speechId;
  @Getter @Setter private int userId;
  @Getter @Setter private int time;

  public static int getNextKey(Realm realm) {
    // An empty table yields no max value, so the first key is 1.
    try {
      // Any failure, not only an empty table, also falls back to 1; with stored ids 3 and 7 the
      // result is 8.
      Number number = realm.where(Reminder.class).max("id");
      return number.intValue() + 1;
    } catch (Exception e) {
      return 1;
    }
  }
}
