/*
 * A hall that Gson fills from JSON and Realm stores, with id as its unique primary key; the string
 * constants give field names for Realm queries, and toString returns the name as the hall's
 * display text.
 */
package pro.zensatro.zensatro.models.content.speech;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

import pro.zensatro.zensatro.R;

public class Hall extends RealmObject {

  public static final String FIELD_NAME = "name";
  public static final String FIELD_ID = "id";
  public static final String FIELD_EVENT_ID = "eventId";

  @SerializedName("id")
  @PrimaryKey
  @Getter protected int id;

  @Getter @SerializedName("placeId") private int placeId;
  @Getter @SerializedName("name") private String name;
  @Getter @Setter private int eventId;

  /**
   * Builds an unsaved placeholder with id 0 and the localized all-halls label; placeId and eventId
   * keep their default 0.
   */
  public static Hall getEmptyHall(Context context) {
    Hall hall = new Hall();
    hall.id = 0;
    hall.name = context.getString(R.string.filters_halls_all);
    return hall;
  }

  @Override
  public String toString() {
    return name;
  }
}
