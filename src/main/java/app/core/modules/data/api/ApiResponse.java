package app.core.modules.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The status and message that every answer of the back end carries.
 */
public class ApiResponse {

    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("Message")
    public String message;

    public boolean is(String expected) {
        return expected.equals(status);
    }
}
