package com.dsi.v2.bll.settings;

import io.realm.RealmObject;

/**
 * A feature that the account's subscription includes, kept in the local database under the
 * feature's number (id, the primary key). A feature with no row is not licensed.
 */
public class FeatureLicense extends RealmObject {

    private int id;

    public int getId() {
        return id;
    }
}
