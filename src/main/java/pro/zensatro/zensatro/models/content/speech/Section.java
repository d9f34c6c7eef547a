/*
 * A section that Gson fills from JSON and Realm stores, keyed uniquely by id; the constants name
 * fields for Realm queries, and toString returns the name as its display text.
 */
package pro.zensatro.zensatro.models.content.speech;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

import pro.zensatro.zensatro.R;

public class Section extends RealmObject {

  public static final String FIELD_NAME = "name";
  public static final String FIELD_ID = "id";
  public static final String FIELD_EVENT_ID = "eventId";

  @Getter @SerializedName("id") @PrimaryKey protected int id;
  @Getter @SerializedName("name") private String name;
  @Getter @Setter private int eventId;

  @Override
  public String toString() {
    return name;
  }

  /**
   * Unsaved placeholder with id 0 and the localized all-sections label; eventId keeps its default
   * 0.
   */
  public static Section getEmptySection(Context context) {
    Section section = new Section();
    section.id = 0;
    section.name = context.getString(R.string.filters_section_all);
    return section;
  }
}
