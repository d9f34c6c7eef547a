/*
 * A question asked on a speech, with its like count and whether the current user liked it;
 * questions sort most liked first.
 */
package pro.zensatro.zensatro.models.content.speech;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

public class SpeechQuestion extends RealmObject implements Comparable<SpeechQuestion> {

  public static final String FIELD_SPEECH_ID = "speechId";

  @Getter @SerializedName("id") private int id;
  @Getter @SerializedName("question") private String content;
  @Getter @SerializedName("parentQuestion") private int parentQuestion;
  @Getter @SerializedName("from") private String from;
  /**
   * Only exactly 1 counts as liked; 0 or any other value reads as not liked.
   */
  @SerializedName("ratingYour") private int isLiked;
  @Getter @SerializedName("likes") private int likesCount;
  @Getter @Setter private int speechId;

  public boolean isLiked() {
    return isLiked == 1;
  }

  // Most liked first, then by id ascending.
  @Override public int compareTo(@NonNull SpeechQuestion speechQuestion) {
    Integer thisLikeCount = this.getLikesCount();
    Integer questionLikesCount = speechQuestion.getLikesCount();
    // The operands are swapped so higher counts come first: this with 5 likes against another with
    // 2 gives a negative result, placing this first.
    int result = questionLikesCount.compareTo(thisLikeCount);
    if (result != 0) {
      return result;
    }
    return Integer.valueOf(this.getId()).compareTo(speechQuestion.getId());
  }
}
