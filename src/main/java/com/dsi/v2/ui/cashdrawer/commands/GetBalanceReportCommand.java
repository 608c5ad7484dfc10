/*
 * Carries one selected date for a balance report request on top of the base API command. Parceling
 * writes the base fields first and then the date as epoch milliseconds, and the Parcel constructor
 * reads them back in that same order.
 */
package com.dsi.v2.ui.cashdrawer.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.BaseApiCommand;

import java.util.Date;

public class GetBalanceReportCommand extends BaseApiCommand implements Parcelable
{
	public GetBalanceReportCommand(Date start)
	{
		super();
		this.selectedDate=start;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
		// selectedDate must be set before parceling, since its millisecond value is read directly.
		out.writeLong(this.selectedDate.getTime());
	}

	public GetBalanceReportCommand(Parcel in)
	{
		super(in);
		this.selectedDate=new Date(in.readLong());
	}
	public static final Parcelable.Creator<GetBalanceReportCommand> CREATOR = new Parcelable.Creator<GetBalanceReportCommand>()
	{
		public GetBalanceReportCommand createFromParcel(Parcel in)
		{
			return new GetBalanceReportCommand(in);
		}

		public GetBalanceReportCommand[] newArray(int size)
		{
			return new GetBalanceReportCommand[size];
		}
	};

	@Expose
	@SerializedName("SelectedDate")
	public Date selectedDate;

}
