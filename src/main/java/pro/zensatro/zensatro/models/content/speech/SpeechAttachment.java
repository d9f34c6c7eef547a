/*
 * An attachment of a speech, stored by Realm.
 */
package pro.zensatro.zensatro.models.content.speech;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import lombok.Getter;

public class SpeechAttachment extends RealmObject {

  @Getter @SerializedName("name") private String name;
  @Getter @SerializedName("file") private String file;
  @Getter @SerializedName("size") private String size;

  public String getFileName() {
    // Returns the text after the last slash, so "docs/a.pdf" gives "a.pdf"; with no slash,
    // lastIndexOf returns -1 and the whole string is kept.
    return file.substring(file.lastIndexOf("/") + 1);
  }
}
