package com.dsi.v2.bll.texting;

import d.a.d0;

/**
 * A text conversation with one phone number, as the local database keeps it.
 */
public class Conversation extends d0 {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
