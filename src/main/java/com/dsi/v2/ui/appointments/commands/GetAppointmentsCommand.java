/*
 * Builds the request for fetching appointments between a start and end date for chosen employees,
 * with optional roles and a resource flag, and the Gson-exposed fields map to its JSON keys. The
 * date-based constructor sets both ends to midnight and gathers employee IDs, while writeToParcel
 * and the Parcel constructor must write and read fields in the same order.
 */
package com.dsi.v2.ui.appointments.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GetAppointmentsCommand implements Parcelable
{
	@Expose
	@SerializedName("StartDate")
	public String startDate;

	@Expose
	@SerializedName("EndDate")
	public String endDate;

	@Expose
	@SerializedName("Roles")
	public List<String> roles = null;

	@Expose
	@SerializedName("EmployeeIDs")
	public List<Integer> employeeIds = null;

	@Expose
	@SerializedName("IncludeResources")
	public boolean includeResources = true;

	public GetAppointmentsCommand()
	{

	}

	public List<Integer> getEmployeeIds()
	{
		return employeeIds;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public String getStartDate()
	{
		return startDate;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(startDate);
		out.writeString(endDate);
		out.writeStringList(roles);
		out.writeList(employeeIds);
		// The flag travels as the byte 1 or 0 and is read back by comparing it with zero.
		out.writeByte((byte) (includeResources ? 1 : 0));
	}

	public GetAppointmentsCommand(DsiDateTime startDate, int daysFromToNow, ArrayList<EmployeeSimple> employees)
	{
		// The start is cut to midnight of its day, so any time of day on the input is dropped.
		DateTime start = new DateTime(startDate.getDate().getTime()).withTimeAtStartOfDay();
		this.startDate = start.toString("yyyy-MM-dd'T'HH:mm:ss");
		DateTime end = start.plusDays(daysFromToNow);
		end.withTimeAtStartOfDay();
		// Since start is already midnight, end lands at midnight daysFromToNow days later; 7 gives
		// the midnight one week after the start.
		this.endDate = end.withTime(0, 0, 0, 0).toString("yyyy-MM-dd'T'HH:mm:ss");
		employeeIds=new ArrayList<>();
		for(EmployeeSimple employee:employees)
		{
			employeeIds.add(employee.getId());
		}
	}

	public GetAppointmentsCommand(Parcel in)
	{
		startDate = in.readString();
		endDate = in.readString();
		roles = in.createStringArrayList();
		employeeIds = new ArrayList<>();
		in.readList(employeeIds, Integer.class.getClassLoader());
		includeResources = in.readByte() != 0;
	}

	public static final Parcelable.Creator<GetAppointmentsCommand> CREATOR = new Parcelable.Creator<GetAppointmentsCommand>()
	{
		public GetAppointmentsCommand createFromParcel(Parcel in)
		{
			return new GetAppointmentsCommand(in);
		}

		public GetAppointmentsCommand[] newArray(int size)
		{
			return new GetAppointmentsCommand[size];
		}
	};
}
