/*
 * Holds one event attendee as a Realm row that Gson can also fill from JSON, and exposes it
 * through Person so the comparators there can sort it. Each public getter and setter forwards to a
 * matching realmGet$/realmSet$ method rather than touching the field, so a managed Realm proxy
 * that overrides those methods can serve stored values. On an unmanaged instance they simply read
 * and write the fields. The lower-case name, company and job title fields are separate columns
 * that setName, setCompany and setJobTitle leave alone, so callers must set them too if they are
 * to match. The favorite flag and the team object are kept only in memory.
 */
package pro.zensatro.zensatro.models.content.users;

import com.google.gson.annotations.SerializedName;

import io.realm.AttendeeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.support.utils.UriUtils;

public class Attendee extends RealmObject implements Person, AttendeeRealmProxyInterface {
    /**
     * Each constant equals the Java name of a persisted field, not its JSON key (jobTitle is
     * filled from "title"), so renaming a field means updating its constant as well.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_EVENT_ID = "eventId";
    public static final String FIELD_NAME_LOWER_CASE = "nameLowerCase";
    public static final String FIELD_COMPANY_LOWER_CASE = "companyLowerCase";
    public static final String FIELD_JOB_TITLE_LOWER_CASE = "jobTitleLowerCase";
    public static final String FIELD_COMPANY = "company";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_JOB_TITLE = "jobTitle";
    public static final String FIELD_TEAM_ID = "teamId";

    /**
     * Primary key of the Realm table. It is protected, so subclasses and classes in this package
     * can reach it without going through realmGet$id.
     */
    @SerializedName("id")
    @PrimaryKey
    protected int id;
    @SerializedName("eventId")
    private int eventId;
    @SerializedName("name")
    private String name;
    @SerializedName("avatarUrl")
    private String avatar;
    @SerializedName("desc")
    private String desc;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("skype")
    private String skype;
    @SerializedName("soc_vk")
    private String socVkontakte;
    @SerializedName("soc_fb")
    private String socFacebook;
    @SerializedName("soc_twitter")
    private String socTwitter;
    @SerializedName("soc_google")
    private String socGoogle;
    @SerializedName("instagram")
    private String socInstagram;
    @SerializedName("linkedin")
    private String socLinkedIn;
    @SerializedName("company")
    private String company;
    @SerializedName("title")
    private String jobTitle;
    /**
     * Stored as an int taken from JSON. isOnline() treats only 1 as online, so 0, 2 or -1 all read
     * as offline.
     */
    @SerializedName("isOnline")
    private int isOnline;
    @SerializedName("pointsEarned")
    private int pointsEarned;
    @SerializedName("pointsSpent")
    private int pointsSpent;
    @SerializedName("teamId")
    private int teamId;
    private String nameLowerCase;
    private String jobTitleLowerCase;
    private String companyLowerCase;
    /**
     * Realm does not store isFavorite or team. An attendee read back from the database has
     * favorite false and team null until a caller sets them again.
     */
    @Ignore
    private boolean isFavorite;
    @Ignore
    private Team team;

    public Attendee() {
        // A Realm proxy gets its object context injected before any accessor runs. A plain new
        // Attendee skips this and keeps its values in its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * Links the attendee to an event only by number; no event object is held here.
     */
    public int getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    /**
     * getName, getEmail, getAvatar, getPhone, getCompany, getJobTitle and isOnline implement
     * Person, so these are the values the Person comparators sort on.
     */
    @Override
    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    /**
     * Returns the stored avatar after passing it through UriUtils.getImageUrl, so the result need
     * not equal what setAvatar stored. Use realmGet$avatar when the raw stored value is needed.
     */
    @Override
    public String getAvatar() {
        return UriUtils.getImageUrl(realmGet$avatar());
    }

    /**
     * Stores the value unchanged; the conversion is applied only on read.
     */
    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    @Override
    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getSkype() {
        return realmGet$skype();
    }

    public void setSkype(String skype) {
        realmSet$skype(skype);
    }

    public String getSocVkontakte() {
        return realmGet$socVkontakte();
    }

    public void setSocVkontakte(String socVkontakte) {
        realmSet$socVkontakte(socVkontakte);
    }

    public String getSocFacebook() {
        return realmGet$socFacebook();
    }

    public void setSocFacebook(String socFacebook) {
        realmSet$socFacebook(socFacebook);
    }

    public String getSocTwitter() {
        return realmGet$socTwitter();
    }

    public void setSocTwitter(String socTwitter) {
        realmSet$socTwitter(socTwitter);
    }

    public String getSocGoogle() {
        return realmGet$socGoogle();
    }

    public void setSocGoogle(String google) {
        realmSet$socGoogle(google);
    }

    public String getSocInstagram() {
        return realmGet$socInstagram();
    }

    public void setSocInstagram(String instagram) {
        realmSet$socInstagram(instagram);
    }

    public String getSocLinkedIn() {
        return realmGet$socLinkedIn();
    }

    public void setSocLinkedIn(String linkedIn) {
        realmSet$socLinkedIn(linkedIn);
    }

    @Override
    public String getCompany() {
        return realmGet$company();
    }

    public void setCompany(String company) {
        realmSet$company(company);
    }

    @Override
    public String getJobTitle() {
        return realmGet$jobTitle();
    }

    public void setJobTitle(String jobTitle) {
        realmSet$jobTitle(jobTitle);
    }

    @Override
    public boolean isOnline() {
        // True only when the stored int is exactly 1.
        return realmGet$isOnline() == 1;
    }

    public void setOnline(boolean online) {
        // Writes 1 or 0, the only two values this class itself produces.
        realmSet$isOnline(online ? 1 : 0);
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Returns the value as stored; nothing here derives it from getName().
     */
    public String getNameLowerCase() {
        return realmGet$nameLowerCase();
    }

    public void setNameLowerCase(String nameLowerCase) {
        realmSet$nameLowerCase(nameLowerCase);
    }

    public String getCompanyLowerCase() {
        return realmGet$companyLowerCase();
    }

    public void setCompanyLowerCase(String companyLowerCase) {
        realmSet$companyLowerCase(companyLowerCase);
    }

    public String getJobTitleLowerCase() {
        return realmGet$jobTitleLowerCase();
    }

    public void setJobTitleLowerCase(String jobTitleLowerCase) {
        realmSet$jobTitleLowerCase(jobTitleLowerCase);
    }

    /**
     * Earned and spent points are two separate counters, and this class computes no balance from
     * them.
     */
    public int getPointsEarned() {
        return realmGet$pointsEarned();
    }

    public void setPointsEarned(int pointsEarned) {
        realmSet$pointsEarned(pointsEarned);
    }

    public int getPointsSpent() {
        return realmGet$pointsSpent();
    }

    public void setPointsSpent(int pointsSpent) {
        realmSet$pointsSpent(pointsSpent);
    }

    /**
     * teamId is persisted, while the Team returned by getTeam is held only in memory. setTeamId
     * does not change that object, so the two can disagree until a caller sets both.
     */
    public int getTeamId() {
        return realmGet$teamId();
    }

    public void setTeamId(int teamId) {
        realmSet$teamId(teamId);
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * The realmGet$/realmSet$ methods from here on are the ones a Realm proxy overrides. On an
     * unmanaged instance they read and write the fields directly, and every persisted-field
     * accessor above goes through them.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$company() {
        return company;
    }

    @Override
    public String realmGet$companyLowerCase() {
        return companyLowerCase;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isOnline() {
        return isOnline;
    }

    @Override
    public String realmGet$jobTitle() {
        return jobTitle;
    }

    @Override
    public String realmGet$jobTitleLowerCase() {
        return jobTitleLowerCase;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nameLowerCase() {
        return nameLowerCase;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$pointsEarned() {
        return pointsEarned;
    }

    @Override
    public int realmGet$pointsSpent() {
        return pointsSpent;
    }

    @Override
    public String realmGet$skype() {
        return skype;
    }

    @Override
    public String realmGet$socFacebook() {
        return socFacebook;
    }

    @Override
    public String realmGet$socGoogle() {
        return socGoogle;
    }

    @Override
    public String realmGet$socInstagram() {
        return socInstagram;
    }

    @Override
    public String realmGet$socLinkedIn() {
        return socLinkedIn;
    }

    @Override
    public String realmGet$socTwitter() {
        return socTwitter;
    }

    @Override
    public String realmGet$socVkontakte() {
        return socVkontakte;
    }

    @Override
    public int realmGet$teamId() {
        return teamId;
    }

    /**
     * Each setter writes only its own field and updates no derived or lower-case value.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$company(String company) {
        this.company = company;
    }

    @Override
    public void realmSet$companyLowerCase(String companyLowerCase) {
        this.companyLowerCase = companyLowerCase;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$eventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    /**
     * Accepts any int, unlike setOnline, and any value other than 1 reads back as offline.
     */
    @Override
    public void realmSet$isOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public void realmSet$jobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    @Override
    public void realmSet$jobTitleLowerCase(String jobTitleLowerCase) {
        this.jobTitleLowerCase = jobTitleLowerCase;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nameLowerCase(String nameLowerCase) {
        this.nameLowerCase = nameLowerCase;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$pointsEarned(int pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    @Override
    public void realmSet$pointsSpent(int pointsSpent) {
        this.pointsSpent = pointsSpent;
    }

    @Override
    public void realmSet$skype(String skype) {
        this.skype = skype;
    }

    @Override
    public void realmSet$socFacebook(String socFacebook) {
        this.socFacebook = socFacebook;
    }

    @Override
    public void realmSet$socGoogle(String socGoogle) {
        this.socGoogle = socGoogle;
    }

    @Override
    public void realmSet$socInstagram(String socInstagram) {
        this.socInstagram = socInstagram;
    }

    @Override
    public void realmSet$socLinkedIn(String socLinkedIn) {
        this.socLinkedIn = socLinkedIn;
    }

    @Override
    public void realmSet$socTwitter(String socTwitter) {
        this.socTwitter = socTwitter;
    }

    @Override
    public void realmSet$socVkontakte(String socVkontakte) {
        this.socVkontakte = socVkontakte;
    }

    /**
     * Only teamId changes here; the in-memory team object stays as it was.
     */
    @Override
    public void realmSet$teamId(int teamId) {
        this.teamId = teamId;
    }
}
