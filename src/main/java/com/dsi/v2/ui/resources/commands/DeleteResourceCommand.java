/*
 * Request command carrying the id of a resource to delete; Gson sends the id under "ResourceID",
 * and the command travels between components as a Parcelable whose base class fields come first.
 */
package com.dsi.v2.ui.resources.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.BaseApiCommand;

public class DeleteResourceCommand extends BaseApiCommand {

  @Expose
  @SerializedName("ResourceID")
  public int resourceId;

  public DeleteResourceCommand(int resourceId) {
    this.resourceId = resourceId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Base fields are written first and the Parcel constructor reads them back in the same order;
    // reordering either side would misread the id.
    super.writeToParcel(dest, flags);
    dest.writeInt(this.resourceId);
  }

  public DeleteResourceCommand(Parcel in) {
    super(in);
    this.resourceId = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<DeleteResourceCommand> CREATOR =
      new Parcelable.Creator<DeleteResourceCommand>() {
        @Override
        public DeleteResourceCommand createFromParcel(Parcel source) {
          return new DeleteResourceCommand(source);
        }

        @Override
        public DeleteResourceCommand[] newArray(int size) {
          return new DeleteResourceCommand[size];
        }
      };
}
