/*
 * Gson target carrying three integer ids from the keys "nodeId", "eventId" and "recId", with
 * getters and setters so other code can also build or change one by hand.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

public class FavouriteResponse {
    /**
     * Each id is a primitive int, so it reads as 0 when its key is missing from the reply.
     */
    @SerializedName("nodeId")
    private int nodeId;
    @SerializedName("eventId")
    private int eventId;
    @SerializedName("recId")
    private int recId;

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }
}
