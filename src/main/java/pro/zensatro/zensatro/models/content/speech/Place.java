/*
 * A place that Gson fills from JSON and Realm stores; unlike Hall and Section it declares no
 * primary key, and the constants name its fields for Realm queries.
 */
package pro.zensatro.zensatro.models.content.speech;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

import pro.zensatro.zensatro.R;

public class Place extends RealmObject {

  public static final String FIELD_ID = "id";
  public static final String FIELD_NAME = "name";
  public static final String FIELD_EVENT_ID = "eventId";

  @Getter @SerializedName("id") private int id;
  @Getter @SerializedName("name") private String name;
  @Getter @SerializedName("nameShort") private String nameShort;
  @Getter @Setter private int eventId;

  @Override
  public String toString() {
    return name;
  }

  /**
   * Unsaved placeholder with id 0 and the localized all-places label; nameShort stays null, so
   * code reading it must allow for that.
   */
  public static Place getEmptyPlace(Context context) {
    Place place = new Place();
    place.id = 0;
    place.name = context.getString(R.string.filters_place_all);
    return place;
  }
}
