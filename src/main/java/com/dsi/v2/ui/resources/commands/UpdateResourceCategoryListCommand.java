/*
 * Request command that sends a set of resource categories, converting each DsiListItem into a
 * ResourceCategory and serializing the list under "EmployeeRoleList".
 */
package com.dsi.v2.ui.resources.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.BaseApiCommand;
import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.resources.ResourceCategory;

import java.util.ArrayList;

public class UpdateResourceCategoryListCommand extends BaseApiCommand implements Parcelable {

  @Expose
  @SerializedName("EmployeeRoleList")
  public ArrayList<ResourceCategory> resourceCategories;

  public UpdateResourceCategoryListCommand(ArrayList<DsiListItem> items) {
    this.resourceCategories = new ArrayList<>();

    // A null input yields an empty list, so the field is non-null after this constructor, and the
    // items keep their input order.
    if (items != null) {
      for (DsiListItem item : items) {
        resourceCategories.add(new ResourceCategory(item));
      }
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written as a typed list after the base fields and rebuilt with ResourceCategory.CREATOR, so
    // each element must be read back as a ResourceCategory in the same order.
    dest.writeTypedList(this.resourceCategories);
  }

  public UpdateResourceCategoryListCommand(Parcel in) {
    super(in);
    this.resourceCategories = in.createTypedArrayList(ResourceCategory.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<UpdateResourceCategoryListCommand> CREATOR =
      new Parcelable.Creator<UpdateResourceCategoryListCommand>() {
        @Override
        public UpdateResourceCategoryListCommand createFromParcel(Parcel source) {
          return new UpdateResourceCategoryListCommand(source);
        }

        @Override
        public UpdateResourceCategoryListCommand[] newArray(int size) {
          return new UpdateResourceCategoryListCommand[size];
        }
      };
}
