/*
 * Accessor pairs for a speech attachment: file, name and size, all three held as Strings.
 */
package io.realm;

public interface SpeechAttachmentRealmProxyInterface {
    public String realmGet$file();
    public void realmSet$file(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$size();
    public void realmSet$size(String value);
}
