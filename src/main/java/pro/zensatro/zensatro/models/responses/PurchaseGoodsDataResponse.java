package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body holding only the server's "message" text after a purchase.
 */
public class PurchaseGoodsDataResponse {
    @SerializedName("message")
    private String message;

    public String getMessage () {
        return this.message;
    }
}
