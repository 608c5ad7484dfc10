/*
 * Carries one feature number in the JSON field Value. forFeature builds a request for it, and
 * JsonParcel.creator supplies the parcel creator.
 */
package app.main.core.logic.requests;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A request that the sales team get in touch about a feature. */
public class ContactRequest implements JsonParcel {

    public static final Creator<ContactRequest> CREATOR = JsonParcel.creator(ContactRequest.class);

    @Expose
    @SerializedName("Value")
    public int value;

    /**
     * Only value is set, so the serialized request holds just Value.
     */
    public static ContactRequest forFeature(int feature) {
        ContactRequest request = new ContactRequest();
        request.value = feature;
        return request;
    }

    public int getValue() {
        return value;
    }
}
