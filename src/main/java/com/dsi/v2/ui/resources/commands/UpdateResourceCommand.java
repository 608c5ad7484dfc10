/*
 * Request command wrapping one Resource to update, sent by Gson under "Resource" and parcelled
 * after the base class fields.
 */
package com.dsi.v2.ui.resources.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.BaseApiCommand;
import com.dsi.v2.bll.resources.Resource;

public class UpdateResourceCommand extends BaseApiCommand implements Parcelable {

  @Expose
  @SerializedName("Resource")
  public Resource resource;

  public UpdateResourceCommand(Resource resource) {
    this.resource = resource;
  }

  public Resource getResource() {
    // Returns the held reference, so changes made through it also change the command's payload.
    return resource;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(this.resource, flags);
  }

  public UpdateResourceCommand(Parcel in) {
    super(in);
    // Resource's class loader is passed so the nested parcelable can be created when the parcel is
    // read; this must stay in step with the single writeParcelable call.
    this.resource = in.readParcelable(Resource.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<UpdateResourceCommand> CREATOR =
      new Parcelable.Creator<UpdateResourceCommand>() {
        @Override
        public UpdateResourceCommand createFromParcel(Parcel source) {
          return new UpdateResourceCommand(source);
        }

        @Override
        public UpdateResourceCommand[] newArray(int size) {
          return new UpdateResourceCommand[size];
        }
      };
}
