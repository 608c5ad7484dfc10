/*
 * Request command that fetches one resource by id, with a flag that is set to true at construction
 * and asks for its category list; both are serialized by Gson and written to a Parcel after the
 * base class fields.
 */
package com.dsi.v2.ui.resources.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.BaseApiCommand;

public class GetResourceCommand extends BaseApiCommand {

  @Expose
  @SerializedName("GetCategoryList")
  public boolean getCategoryList = true;

  @Expose
  @SerializedName("ResourceID")
  public int resourceId;

  public GetResourceCommand(int resourceId) {
    this.resourceId = resourceId;
    this.getCategoryList = true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.resourceId);
    // The boolean is stored as a byte, 1 or 0, and read back as true for any nonzero byte; the
    // read order in the Parcel constructor must match these writes.
    dest.writeByte(this.getCategoryList ? (byte) 1 : (byte) 0);
  }

  public GetResourceCommand(Parcel in) {
    super(in);
    this.resourceId = in.readInt();
    this.getCategoryList = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GetResourceCommand> CREATOR =
      new Parcelable.Creator<GetResourceCommand>() {
        @Override
        public GetResourceCommand createFromParcel(Parcel source) {
          return new GetResourceCommand(source);
        }

        @Override
        public GetResourceCommand[] newArray(int size) {
          return new GetResourceCommand[size];
        }
      };
}
