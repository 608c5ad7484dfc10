/*
 * Maps the list of sent e-mails to and from JSON under the Emails key. Only the outer list has a
 * creator, which JsonParcel builds.
 */
package com.dsi.v2.bll.marketing;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Sent marketing e-mails. */
public class MarketingSentEmailList implements JsonParcel {

    public static final Creator<MarketingSentEmailList> CREATOR = JsonParcel.creator(MarketingSentEmailList.class);

    /**
     * The nested Email class has no creator of its own and is mapped only as part of this list.
     */
    @Expose
    @SerializedName("Emails")
    public ArrayList<Email> emails;

    /** One e-mail that a campaign sent. */
    public static class Email {
        @Expose
        @SerializedName("To")
        public String to;

        @Expose
        @SerializedName("Subject")
        public String subject;
    }


}
