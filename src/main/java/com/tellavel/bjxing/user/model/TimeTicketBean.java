/*
 * Groups the tickets of one date with a total-ticket string and a selection flag, and can be
 * passed between components as a Parcelable.
 */
package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellavel.bjxing.user.model.basicbean.TicketBean;

import java.util.ArrayList;

public class TimeTicketBean implements Parcelable {
    public String date = "";
    public ArrayList<TicketBean> ticketTimeList = new ArrayList<>();
    public String total_ticket = "";

    /**
     * Selection state only. It is not written to the parcel, so a rebuilt bean always starts
     * unselected.
     */
    public boolean isSelected = false;

    public TimeTicketBean() {
    }

    /**
     * Reads date, ticket list and total in the order writeToParcel writes them. The list is
     * rebuilt through TicketBean.CREATOR.
     */
    protected TimeTicketBean(Parcel in) {
        date = in.readString();
        ticketTimeList = in.createTypedArrayList(TicketBean.CREATOR);
        total_ticket = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeTypedList(ticketTimeList);
        dest.writeString(total_ticket);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeTicketBean> CREATOR = new Creator<TimeTicketBean>() {
        @Override
        public TimeTicketBean createFromParcel(Parcel in) {
            return new TimeTicketBean(in);
        }

        @Override
        public TimeTicketBean[] newArray(int size) {
            return new TimeTicketBean[size];
        }
    };

}
