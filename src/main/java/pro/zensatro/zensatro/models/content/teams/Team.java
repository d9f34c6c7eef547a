/*
 * Holds a team of an event's game as a Realm object for the standings. Getters read through the
 * realmGet$ accessors, so a managed proxy answers from the database. The only public setter is for
 * eventId; name, colour, logo, points, percent and place change only through the realmSet$
 * accessors.
 */
package pro.zensatro.zensatro.models.content.teams;

import io.realm.RealmObject;
import io.realm.TeamRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A team of an event's game: its colour (hex without '#'), logo URL, points, the share of the
 * points it holds (percent) and its place in the ranking.
 */
public class Team extends RealmObject implements TeamRealmProxyInterface {
    @PrimaryKey
    private int id;
    /**
     * Not in the JSON; the repository sets it after loading.
     */
    private int eventId;
    private String name;
    private String color;
    private String logo;
    private int points;
    private int percent;
    private int place;

    /**
     * Only a Realm proxy gets an object context injected. A team built with new keeps its values
     * in the fields above.
     */
    public Team() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * On a managed team this writes to the database, so Realm requires an open write transaction.
     * On an unmanaged copy it only sets the field.
     */
    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Returns the hex digits as stored, without '#'. A caller passing them to a colour parser that
     * expects '#' must add it first, so "FF0000" becomes "#FF0000".
     */
    public String getColor() {
        return realmGet$color();
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public int getPoints() {
        return realmGet$points();
    }

    /**
     * An int, so the share is a whole number, for example 33 rather than 33.3. Nothing here
     * derives it from points or checks that the shares add up to 100.
     */
    public int getPercent() {
        return realmGet$percent();
    }

    /**
     * Returned as stored. Nothing here checks that places follow the order of points.
     */
    public int getPlace() {
        return realmGet$place();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(int value) {
        eventId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public void realmSet$color(String value) {
        color = value;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String value) {
        logo = value;
    }

    @Override
    public int realmGet$points() {
        return points;
    }

    @Override
    public void realmSet$points(int value) {
        points = value;
    }

    @Override
    public int realmGet$percent() {
        return percent;
    }

    @Override
    public void realmSet$percent(int value) {
        percent = value;
    }

    @Override
    public int realmGet$place() {
        return place;
    }

    @Override
    public void realmSet$place(int value) {
        place = value;
    }
}
