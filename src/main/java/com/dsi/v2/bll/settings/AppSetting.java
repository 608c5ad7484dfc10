package com.dsi.v2.bll.settings;

import io.realm.RealmObject;

/**
 * One on/off setting of the app, kept in the local database under its number (id, the primary
 * key).
 */
public class AppSetting extends RealmObject {

    private int id;
    private boolean enabled;

    public AppSetting() {
    }

    public AppSetting(int id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
