/*
 * Gson target for an event programme reply: speeches, speakers, halls, sections and places arrive
 * as separate lists, and "eventInfo" arrives as one Event object. Each list comes from its own
 * top-level key, so a reply that lacks one key leaves only that getter returning null while the
 * others still fill. All six fields are only read through getters.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.speech.Hall;
import pro.zensatro.zensatro.models.content.speech.Place;
import pro.zensatro.zensatro.models.content.speech.Section;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.users.Speaker;

public class SpeechesResponse {
    @SerializedName("speeches")
    private List<Speech> speeches;

    @SerializedName("speakers")
    private List<Speaker> speakers;

    @SerializedName("halls")
    private List<Hall> halls;

    @SerializedName("sections")
    private List<Section> sections;

    @SerializedName("places")
    private List<Place> places;

    /**
     * A single object rather than a list; it stays null if the reply has no "eventInfo" key.
     */
    @SerializedName("eventInfo")
    private Event eventInfo;

    public List<Speech> getSpeeches() {
        return speeches;
    }

    public List<Speaker> getSpeakers() {
        return speakers;
    }

    public List<Hall> getHalls() {
        return halls;
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public Event getEventInfo() {
        return eventInfo;
    }
}
