/*
 * A speech that Gson fills from JSON and Realm stores, keyed by id and tied by plain int ids to
 * its event, section, hall, place and parent speech. Speakers and moderators are linked Speaker
 * lists, and attachments are linked SpeechAttachment objects. Fields marked @Ignore are not stored
 * by Realm: they carry the JSON id lists and display values such as place, hall and section names.
 * DateComparator sorts speeches by start time.
 */
package pro.zensatro.zensatro.models.content.speech;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import pro.zensatro.zensatro.models.content.users.Speaker;

public class Speech extends RealmObject {

  public static final String FIELD_ID = "id";
  public static final String FIELD_EVENT_ID = "eventId";
  public static final String FIELD_SECTION_ID = "sectionId";
  public static final String FIELD_PLACE_ID = "placeId";
  public static final String FIELD_HALL_ID = "hallId";
  public static final String FIELD_PARENT_SPEECH_ID = "parentSpeechId";
  /**
   * Dotted paths query through the linked Speaker lists, so a speech matches when any of its
   * speakers or moderators has the given id.
   */
  public static final String FIELD_RELATION_SPEAKER_ID = "speakers.id";
  public static final String FIELD_RELATION_MODERATOR_ID = "moderators.id";
  public static final String FIELD_START_DATE = "startDate";
  public static final String FIELD_END_DATE = "endDate";
  public static final String FIELD_NAME_LOWER_CASE = "nameLowerCase";

  @Getter
  @Setter
  @SerializedName("id")
  @PrimaryKey
  protected int id;

  @Getter @Setter private int eventId;
  @Getter @Setter @SerializedName("sectionId") private int sectionId;
  @Getter @Setter @SerializedName("hallId") private int hallId;
  @Getter @Setter @SerializedName("placeId") private int placeId;
  @Getter @Setter private RealmList<Speaker> moderators;
  @Getter @Setter private RealmList<Speaker> speakers;
  @SerializedName("files") private RealmList<SpeechAttachment> files;
  @Getter @Setter @SerializedName("name") private String name;
  /**
   * Nothing here derives this from name, so it holds only what was last set.
   */
  @Getter @Setter private String nameLowerCase;
  @Getter @Setter @SerializedName("description") private String desc;
  @Getter @Setter @SerializedName("startDateTime") private Date startDate;
  @Getter @Setter @SerializedName("finishDateTime") private Date endDate;
  /**
   * Stays 0 when the JSON has no parentSpeach key.
   */
  @Getter @Setter @SerializedName("parentSpeach") private int parentSpeechId;
  @Getter @Setter @SerializedName("ratingYour") private int yourRating;
  /**
   * Kept as the string the JSON gives, not parsed to a number.
   */
  @Getter @Setter @SerializedName("rating") private String averageRating;
  /**
   * Gson fills these id lists, but Realm does not store them, so they exist only on the instance
   * Gson built.
   */
  @Getter @Ignore @SerializedName("moderatorsIds") private List<Integer> moderatorsIds;
  @Getter @Ignore @SerializedName("speakersIds") private List<Integer> speakersIds;
  /**
   * Runtime display state and derived lists, none of which Realm stores.
   */
  @Getter @Setter @Ignore private boolean isNow;
  @Getter @Setter @Ignore private String placeName;
  @Getter @Setter @Ignore private String hallName;
  @Getter @Setter @Ignore private String sectionName;
  @Ignore @Getter @Setter private int parallelSpeechesCount;
  @Getter @Setter @Ignore private List<Speech> childSpeeches;
  @Getter @Setter @SerializedName("isFavorite") private boolean isFavorite;

  /**
   * Written out because files has no Lombok getter; returns the RealmList itself, typed as a List.
   */
  public List<SpeechAttachment> getFiles() {
    return files;
  }

  public static class DateComparator implements
      Comparator<Speech> {
    @Override
    public int compare(Speech speech1, Speech speech2) {
      // Orders by start date ascending; a null startDate on either speech throws
      // NullPointerException.
      return speech1.getStartDate().compareTo(speech2.getStartDate());
    }
  }
}
