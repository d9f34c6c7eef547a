/*
 * Holds one speaker record that Gson fills from JSON and Realm persists. Each serialized field
 * carries the JSON key it is read from. Every public getter and setter goes through a matching
 * realmGet$ or realmSet$ accessor, and in this class those accessors only read or write the plain
 * field. The favorite flag lives only in memory. Lower-case copies of name, company and job title
 * are stored next to the originals, but nothing here derives them, so whoever sets the originals
 * must also set the copies.
 */
package pro.zensatro.zensatro.models.content.users;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SpeakerRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import pro.zensatro.zensatro.support.utils.UriUtils;

/**
 * Спикер
 */
public class Speaker extends RealmObject implements Person, SpeakerRealmProxyInterface {

    @Ignore
    private boolean isFavorite;

    /**
     * The primary key must be unique among stored speakers. Its JSON key comes from FIELD_ID, and
     * it is protected, unlike the other fields.
     */
    @PrimaryKey
    @SerializedName(FIELD_ID)
    protected int id;

    /**
     * The JSON key comes from FIELD_EVENT_ID, which is the string "eventId".
     */
    @SerializedName(FIELD_EVENT_ID)
    private int eventId;

    @SerializedName(FIELD_NAME)
    private String name;

    private String nameLowerCase;

    @SerializedName("email")
    private String email;

    /**
     * The JSON key "photo" fills this with the raw value; getAvatar transforms it on every read.
     */
    @SerializedName("photo")
    private String avatar;

    /**
     * Filled from the JSON key "additionalInfo"; getDesc and setDesc expose it.
     */
    @SerializedName("additionalInfo")
    private String desc;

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

    @SerializedName(FIELD_COMPANY)
    private String company;

    /**
     * Same as nameLowerCase: setCompany leaves it unchanged, so it has to be set on its own.
     */
    private String companyLowerCase;

    /**
     * The JSON key is "title", while the FIELD_JOB_TITLE constant holds "jobTitle", the Java field
     * name.
     */
    @SerializedName("title")
    private String jobTitle;

    /**
     * Same as nameLowerCase: setJobTitle leaves it unchanged, so it has to be set on its own.
     */
    private String jobTitleLowerCase;

    @SerializedName("ratingYour")
    private int yourRating;

    /**
     * The rating is kept as the string received, with no parsing into a number here.
     */
    @SerializedName("rating")
    private String averageRating;

    /**
     * An integer flag from JSON. Only the value 1 reads as online through isOnline(); the value 0,
     * any other number, or a missing key (0) reads as offline.
     */
    @SerializedName("isOnline")
    private int isOnline;

    /**
     * The instanceof test passes only for Realm-generated proxy subclasses. A plain new Speaker()
     * skips the injection and acts as an unmanaged object backed by its own fields.
     */
    public Speaker() {
        // Realm proxies need their object context injected on creation.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reading through realmGet$id rather than the field lets a proxy subclass answer from the
     * Realm store instead of this object's field.
     */
    public int getId() {
        return realmGet$id();
    }

    /**
     * Writing through realmSet$id lets a proxy subclass send the value to the Realm store; on a
     * plain instance it just assigns the field.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public int getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    /**
     * The stored raw value passes through UriUtils.getImageUrl on each call, while setAvatar
     * stores its argument unchanged. A value set here can therefore come back from getAvatar in a
     * different form.
     */
    public String getAvatar() {
        return UriUtils.getImageUrl(realmGet$avatar());
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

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

    public void setSocGoogle(String socGoogle) {
        realmSet$socGoogle(socGoogle);
    }

    public String getSocInstagram() {
        return realmGet$socInstagram();
    }

    public void setSocInstagram(String socInstagram) {
        realmSet$socInstagram(socInstagram);
    }

    public String getSocLinkedIn() {
        return realmGet$socLinkedIn();
    }

    public void setSocLinkedIn(String socLinkedIn) {
        realmSet$socLinkedIn(socLinkedIn);
    }

    public String getCompany() {
        return realmGet$company();
    }

    public void setCompany(String company) {
        realmSet$company(company);
    }

    public String getJobTitle() {
        return realmGet$jobTitle();
    }

    public void setJobTitle(String jobTitle) {
        realmSet$jobTitle(jobTitle);
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Returns only what was last stored or parsed, never a lower-cased copy of getName().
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

    public String getAverageRating() {
        return realmGet$averageRating();
    }

    public void setAverageRating(String averageRating) {
        realmSet$averageRating(averageRating);
    }

    /**
     * A plain int, so an absent "ratingYour" key reads as 0.
     */
    public int getYourRating() {
        return realmGet$yourRating();
    }

    public void setYourRating(int yourRating) {
        realmSet$yourRating(yourRating);
    }

    /**
     * This implements the Person contract. For example, a stored 1 returns true and a stored 2
     * returns false, because the test is equality with 1 and not "non-zero".
     */
    @Override
    public boolean isOnline() {
        return realmGet$isOnline() == 1;
    }

    /**
     * Each realmGet$ accessor here returns the field as-is. On a managed object the
     * Realm-generated proxy overrides them, so the public getters above never need to know which
     * case applies.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$averageRating() {
        return averageRating;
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
    public int realmGet$yourRating() {
        return yourRating;
    }

    /**
     * Each realmSet$ accessor here only assigns the field. On a managed object the proxy's
     * override writes to the store, where Realm expects such writes to occur inside a write
     * transaction.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$averageRating(String averageRating) {
        this.averageRating = averageRating;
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
     * Takes the raw integer, so values other than 0 and 1 are stored unchanged; isOnline() then
     * treats them as offline.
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

    @Override
    public void realmSet$yourRating(int yourRating) {
        this.yourRating = yourRating;
    }

    /**
     * FIELD_ID, FIELD_NAME, FIELD_EVENT_ID and FIELD_COMPANY serve as JSON keys in the annotations
     * above. The lower-case and job-title constants match the Java field names instead, so
     * renaming any of those fields means changing its constant too.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_EVENT_ID = "eventId";
    public static final String FIELD_COMPANY = "company";
    public static final String FIELD_COMPANY_LOWER_CASE = "companyLowerCase";
    public static final String FIELD_NAME_LOWER_CASE = "nameLowerCase";
    public static final String FIELD_JOB_TITLE = "jobTitle";
    public static final String FIELD_JOB_TITLE_LOWER_CASE = "jobTitleLowerCase";
}
