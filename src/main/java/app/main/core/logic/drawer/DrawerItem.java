/*
 * A parcelable entry with an id and a label, mapped from the JSON fields Id and Label. CREATOR
 * comes from JsonParcel.creator for the class.
 */
package app.main.core.logic.drawer;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An entry of the purchase history drawer. */
public class DrawerItem implements JsonParcel {

    public static final Creator<DrawerItem> CREATOR = JsonParcel.creator(DrawerItem.class);

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Label")
    public String label;


}
