/*
 * Search request for a page of resources, built from SearchParams and sent through Gson as filter,
 * result limit, search text and starting index. Unlike the other resource commands, it implements
 * Parcelable directly without a base command class.
 */
package com.dsi.v2.ui.resources.commands;

import android.os.Parcel;
import android.os.Parcelable;

import app.prefs.SearchParams;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.tickets.DsiDateTime;

public class GetResourcesListCommand implements Parcelable {

  @Expose
  @SerializedName("ActiveFilter")
  public int activeFilter = 2;

  @Expose
  @SerializedName("MaxResults")
  public int maxResults = 200;

  @Expose
  @SerializedName("SearchValue")
  public String searchValue;

  @Expose
  @SerializedName("StartingIndex")
  public int startingIndex;

  public DsiDateTime dateTime;

  public GetResourcesListCommand(SearchParams searchParams) {
    this.searchValue = searchParams.getSearchValue();
    // An active filter in the search params gives 2, otherwise 0; the field initializer of 2 stays
    // only when the no-argument constructor is used.
    this.activeFilter = searchParams.hasActiveFilter() ? 2 : 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.searchValue);
    dest.writeInt(this.activeFilter);
    dest.writeInt(this.startingIndex);
    // maxResults is not written, so an unparcelled copy gets the initializer value 200; a null
    // dateTime is written as a null marker and read back as null.
    dest.writeParcelable(this.dateTime, flags);
  }

  public GetResourcesListCommand() {}

  public GetResourcesListCommand(Parcel in) {
    this.searchValue = in.readString();
    this.activeFilter = in.readInt();
    this.startingIndex = in.readInt();
    this.dateTime = in.readParcelable(DsiDateTime.class.getClassLoader());
  }

  public static final Parcelable.Creator<GetResourcesListCommand> CREATOR =
      new Parcelable.Creator<GetResourcesListCommand>() {
        @Override
        public GetResourcesListCommand createFromParcel(Parcel source) {
          return new GetResourcesListCommand(source);
        }

        @Override
        public GetResourcesListCommand[] newArray(int size) {
          return new GetResourcesListCommand[size];
        }
      };
}
