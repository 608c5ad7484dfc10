package com.dsi.v2.bll.appointments;

import io.realm.RealmObject;

/**
 * The appointment book's settings, stored in the user database. There is one row: its key, id,
 * stays 0, so each save replaces the stored settings.
 */
public class ZalvaNoSettings extends RealmObject {

    private int id;
}
