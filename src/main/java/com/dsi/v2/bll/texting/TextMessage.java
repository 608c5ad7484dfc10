package com.dsi.v2.bll.texting;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A text message of a conversation: from the client (direction 0) or sent by the business (by an
 * employee or automatically), with its pictures and, when it failed, the error.
 */
public class TextMessage implements JsonParcel {

    public static final Creator<TextMessage> CREATOR = JsonParcel.creator(TextMessage.class);

    @Expose
    @SerializedName("MessageID")
    public int id;

    @Expose
    @SerializedName("Phone")
    public String phone;

    @Expose
    @SerializedName("Text")
    public String text;

    @Expose
    @SerializedName("Direction")
    public int direction;

    @Expose
    @SerializedName("Automated")
    public boolean automated;

    @Expose
    @SerializedName("AutomatedText")
    public String automatedText;

    @Expose
    @SerializedName("EmployeeID")
    public int employeeId;

    @Expose
    @SerializedName("ClientName")
    public String clientName;

    @Expose
    @SerializedName("AvatarUrl")
    public String avatarUrl;

    @Expose
    @SerializedName("AvatarID")
    public String avatarId;

    @Expose
    @SerializedName("DateSent")
    public String dateSent;

    @Expose
    @SerializedName("Media")
    public ArrayList<TextMessageMedia> media = new ArrayList<>();

    @Expose
    @SerializedName("Error")
    public Error error;

    /** Why a message could not be delivered. */
    public static class Error {
        @Expose
        @SerializedName("Message")
        public String message;

        public String getMessage() {
            return message;
        }
    }

    public int getDirection() {
        return direction;
    }

    public boolean isAutomated() {
        return automated;
    }

    public Error getError() {
        return error;
    }

    public String getText() {
        return text;
    }

    public ArrayList<TextMessageMedia> getMedia() {
        return media;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getClientName() {
        return clientName;
    }

    /** The first letters of the client's name's words. */
    public String getInitials() {
        return app.prefs.AppUtils.initials(clientName);
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getAutomatedText() {
        return automatedText;
    }

    /** When it was sent or received. */
    public DsiDateTime getDate() {
        return new DsiDateTime(dateSent);
    }
}
