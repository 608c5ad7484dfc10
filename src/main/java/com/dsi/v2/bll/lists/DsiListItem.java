package com.dsi.v2.bll.lists;

/**
 * One entry of a server list: an id and its name.
 */
public class DsiListItem {

    public int id;
    public String name;

    public DsiListItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
