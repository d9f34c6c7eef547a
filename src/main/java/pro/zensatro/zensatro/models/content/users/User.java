/*
 * Holds one user's profile as a Realm-persisted object that Gson can also fill from JSON, with
 * each annotated field bound to a JSON key. Visibility and notification flags are stored as ints
 * as they arrive. The is* accessors read them as true only when equal to 1, and the boolean
 * setters write 1 or 0. Social links can be set per network type through setSocialNetwork, merged
 * in from another User with fillSocials, or carried into a detached snapshot by getCopy. The team
 * reference is kept only in memory, while teamId is the stored link to it.
 */
package pro.zensatro.zensatro.models.content.users;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import pro.zensatro.zensatro.models.content.socials.FacebookSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.GoogleSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.InstagramSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.LinkedInSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.SocialNetwork;
import pro.zensatro.zensatro.models.content.socials.TwitterSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.VkSocialNetwork;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.models.responses.UserInfoResponse;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.utils.UriUtils;

public class User extends RealmObject {

    /**
     * Holds the primary-key field name as a constant, so code can refer to that field without
     * repeating the string literal.
     */
    public static final String FIELD_ID = "id";

    /**
     * Realm allows only one stored User per id value.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("company")
    private String company;
    @SerializedName("title")
    private String jobTitle;
    @SerializedName("email")
    private String email;
    /**
     * Visibility flag kept as an int, as the JSON sends it. The boolean accessors treat 1 as shown
     * and any other value as hidden, including 0 and a key absent from the JSON, which leaves the
     * default 0.
     */
    @SerializedName("show_email")
    private int showEmail;
    @SerializedName("phone")
    private String phone;
    @SerializedName("show_phone")
    private int showPhone;
    @SerializedName("skype")
    private String skype;
    @SerializedName("show_skype")
    private int showSkype;
    @SerializedName("desc")
    private String desc;
    /**
     * Raw avatar value as received or set; getAvatar converts it on read, so this field always
     * holds the unconverted form.
     */
    @SerializedName("avatarUrl")
    private String avatar;
    @SerializedName("soc_fb")
    private String socFacebook;
    @SerializedName("show_facebook")
    private int showFacebook;
    @SerializedName("soc_twitter")
    private String socTwitter;
    @SerializedName("show_twitter")
    private int showTwitter;
    @SerializedName("soc_google")
    private String socGoogle;
    @SerializedName("show_google")
    private int showGoogle;
    @SerializedName("soc_vk")
    private String socVkontakte;
    @SerializedName("show_vk")
    private int showVk;
    @SerializedName("instagram")
    private String socInstagram;
    @SerializedName("show_instagram")
    private int showInstagram;
    @SerializedName("linkedin")
    private String socLinkedIn;
    @SerializedName("show_linkedin")
    private int showLinkedIn;
    /**
     * Chat notification flag bound to the chatNotify key though named showChat here; it follows
     * the same 1-means-true rule as the show flags.
     */
    @SerializedName("chatNotify")
    private int showChat;
    @SerializedName("pointsEarned")
    private int pointsEarned;
    @SerializedName("pointsSpent")
    private int pointsSpent;
    @SerializedName("teamId")
    private int teamId;
    /**
     * Not persisted by Realm, unlike teamId, so a User read back from storage carries only teamId
     * until setTeam is called.
     */
    @Ignore
    private Team team;
    /**
     * Extra profile fields. getCopy shares this same list instance with the copy rather than
     * duplicating it.
     */
    @SerializedName("additionalFields")
    private RealmList<AdditionalField> additionalFields;
    /**
     * Password-set flag; hasPass() reads it as true only when it equals 1.
     */
    @SerializedName("passIsSet")
    private int hasPass;


    /**
     * No-argument constructor, which Realm requires for its objects and Gson can use to create
     * instances.
     */
    public User() {

    }

    /**
     * Builds a User from a user-info response by copying only id, email, name, avatar URL and
     * phone. Every other field keeps its default, so strings are null, points are 0 and all flags
     * read as false.
     */
    public User(UserInfoResponse userInfo) {
        this.setId(userInfo.getId());
        this.setEmail(userInfo.getEmail());
        this.setName(userInfo.getName());
        this.setAvatar(userInfo.getAvatarUrl());
        this.setPhone(userInfo.getPhone());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        // Passes the stored value through UriUtils.getImageUrl on each call, so callers get the
        // converted form while setAvatar and getCopy deal with the raw value.
        return UriUtils.getImageUrl(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getSocVkontakte() {
        return socVkontakte;
    }

    public void setSocVkontakte(String socVkontakte) {
        this.socVkontakte = socVkontakte;
    }

    public String getSocFacebook() {
        return socFacebook;
    }

    public void setSocFacebook(String socFacebook) {
        this.socFacebook = socFacebook;
    }

    public String getSocTwitter() {
        return socTwitter;
    }

    public void setSocTwitter(String socTwitter) {
        this.socTwitter = socTwitter;
    }

    public String getSocGoogle() {
        return socGoogle;
    }

    public void setSocGoogle(String socGoogle) {
        this.socGoogle = socGoogle;
    }

    public String getSocInstagram() {
        return socInstagram;
    }

    public void setSocInstagram(String socInstagram) {
        this.socInstagram = socInstagram;
    }

    public String getSocLinkedIn() {
        return socLinkedIn;
    }

    public void setSocLinkedIn(String socLinkedIn) {
        this.socLinkedIn = socLinkedIn;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String title) {
        this.jobTitle = title;
    }

    /**
     * True only for exactly 1; getShowPhone below exposes the raw int for code that needs the
     * value as sent.
     */
    public boolean isShowPhone() {
        return showPhone == 1;
    }

    public int getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        // Stores 1 or 0 so that the flag keeps the int form the JSON uses and isShowPhone reads it
        // back correctly.
        this.showPhone = showPhone ? 1 : 0;
    }

    public boolean isShowEmail() {
        return showEmail == 1;
    }

    public int getShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail ? 1 : 0;
    }

    public boolean isShowSkype() {
        return showSkype == 1;
    }

    public int getShowSkype() {
        return showSkype;
    }

    public void setShowSkype(boolean showSkype) {
        this.showSkype = showSkype ? 1 : 0;
    }

    public boolean isShowGoogle() {
        return showGoogle == 1;
    }

    public int getShowGoogle() {
        return showGoogle;
    }

    public void setShowGoogle(boolean showGoogle) {
        this.showGoogle = showGoogle ? 1 : 0;
    }

    public boolean isShowFacebook() {
        return showFacebook == 1;
    }

    public int getShowFacebook() {
        return showFacebook;
    }

    public void setShowFacebook(boolean showFacebook) {
        this.showFacebook = showFacebook ? 1 : 0;
    }

    public boolean isShowTwitter() {
        return showTwitter == 1;
    }

    public int getShowTwitter() {
        return showTwitter;
    }

    public void setShowTwitter(boolean showTwitter) {
        this.showTwitter = showTwitter ? 1 : 0;
    }

    public boolean isShowVk() {
        return showVk == 1;
    }

    public int getShowVk() {
        return showVk;
    }

    public void setShowVk(boolean showVk) {
        this.showVk = showVk ? 1 : 0;
    }

    public boolean isShowInstagram() {
        return showInstagram == 1;
    }

    public int getShowInstagram() {
        return showInstagram;
    }

    public void setShowInstagram(boolean showInstagram) {
        this.showInstagram = showInstagram ? 1 : 0;
    }

    public boolean isShowLinkedIn() {
        return showLinkedIn == 1;
    }

    public int getShowLinkedIn() {
        return showLinkedIn;
    }

    public void setShowLinkedIn(boolean showLinkedIn) {
        this.showLinkedIn = showLinkedIn ? 1 : 0;
    }

    public boolean isShowChat() {
        return showChat == 1;
    }

    public int getShowChat() {
        return showChat;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat ? 1 : 0;
    }

    /**
     * Takes the link text from the network object itself. socialNetwork must not be null, because
     * getValue is called on it before any type check runs.
     */
    public void setSocialNetwork(SocialNetwork socialNetwork) {
        this.setSocialNetwork(socialNetwork,  socialNetwork.getValue());
    }

    public void removeSocialNetwork(SocialNetwork socialNetwork) {
        // Clears a link by writing an empty string rather than null into the matching field.
        this.setSocialNetwork(socialNetwork,  "");
    }

    public void setSocialNetwork(SocialNetwork socialNetwork, String value) {
        // Picks the target field by the runtime class of socialNetwork. A null argument, or a
        // SocialNetwork subtype not named here, matches no branch and leaves the user unchanged.
        if (socialNetwork instanceof FacebookSocialNetwork) {
            setSocFacebook(value);
        } else if (socialNetwork instanceof TwitterSocialNetwork) {
            setSocTwitter(value);
        } else if (socialNetwork instanceof GoogleSocialNetwork) {
            setSocGoogle(value);
        } else if (socialNetwork instanceof VkSocialNetwork) {
            setSocVkontakte(value);
        } else if (socialNetwork instanceof InstagramSocialNetwork ) {
            setSocInstagram(value);
        } else if (socialNetwork instanceof  LinkedInSocialNetwork) {
            setSocLinkedIn(value);
        }
    }

    public void fillSocials(User user) {
        // Copies the name from user only when this user's name is empty, so an existing name is
        // never overwritten.
        if (StringUtils.isEmpty(this.getName())) {
            this.setName(user.getName());
        }

        String facebook = user.getSocFacebook();
        String twitter = user.getSocTwitter();
        String google = user.getSocGoogle();
        String vkontakte = user.getSocVkontakte();
        String instagram = user.getSocInstagram();
        String linkedin = user.getSocLinkedIn();

        // Each link from user replaces this user's only when it is non-empty. For example, if user
        // has twitter "" and this user has twitter "x", "x" stays, while a non-empty facebook from
        // user replaces this user's facebook.
        if (StringUtils.isNonEmpty(facebook)) {
            this.setSocFacebook(facebook);
        }

        if (StringUtils.isNonEmpty(twitter)) {
            this.setSocTwitter(twitter);
        }

        if (StringUtils.isNonEmpty(google)) {
            this.setSocGoogle(google);
        }

        if (StringUtils.isNonEmpty(vkontakte)) {
            this.setSocVkontakte(vkontakte);
        }

        if (StringUtils.isNonEmpty(instagram)) {
            this.setSocInstagram(instagram);
        }

        if (StringUtils.isNonEmpty(linkedin)) {
            this.setSocLinkedIn(linkedin);
        }
    }

    /**
     * Builds a new, detached User holding the same id, profile, contact, social, visibility and
     * chat values as item. pointsEarned, pointsSpent, teamId, team and hasPass are not copied and
     * stay at 0 or null. item must be non-null.
     */
    public static User getCopy(User item) {
        User copyItem = new User();

        copyItem.id = item.id;
        copyItem.name = item.name;
        copyItem.desc = item.desc;
        copyItem.company = item.company;
        copyItem.jobTitle = item.jobTitle;
        copyItem.phone = item.phone;
        copyItem.email = item.email;
        copyItem.skype = item.skype;
        // Copies the raw avatar field, not the getAvatar result, so the copy's getAvatar applies
        // the conversion only once.
        copyItem.avatar = item.avatar;

        copyItem.socFacebook = item.socFacebook;
        copyItem.socGoogle = item.socGoogle;
        copyItem.socTwitter = item.socTwitter;
        copyItem.socVkontakte = item.socVkontakte;
        copyItem.socInstagram = item.socInstagram;
        copyItem.socLinkedIn = item.socLinkedIn;

        copyItem.showChat = item.showChat;
        copyItem.showEmail = item.showEmail;
        copyItem.showSkype = item.showSkype;
        copyItem.showPhone = item.showPhone;

        copyItem.showFacebook = item.showFacebook;
        copyItem.showGoogle = item.showGoogle;
        copyItem.showTwitter = item.showTwitter;
        copyItem.showVk = item.showVk;
        copyItem.showInstagram = item.showInstagram;
        copyItem.showLinkedIn = item.showLinkedIn;

        // Assigns the same list reference, so changes made to the list through either object show
        // in both.
        copyItem.additionalFields = item.additionalFields;

        return copyItem;
    }

    public boolean hasPass() {
        return hasPass == 1;
    }

    public void setHasPass(boolean hasPass) {
        this.hasPass = hasPass ? 1 : 0;
    }

    public RealmList<AdditionalField> getAdditionalFields() {
        return additionalFields;
    }

    public void setAdditionalFields(RealmList<AdditionalField> additionalFields) {
        this.additionalFields = additionalFields;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(int pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public int getPointsSpent() {
        return pointsSpent;
    }

    public void setPointsSpent(int pointsSpent) {
        this.pointsSpent = pointsSpent;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /**
     * Returns only what setTeam stored, or null if it was never called; nothing here resolves
     * teamId to a Team.
     */
    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
