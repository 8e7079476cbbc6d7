/*
 * Holds one row of an order list: route, fee, start time, status, id and order type. It can set a
 * localized status label on a TextView. Its only constructor reads a parcel, and the parcel format
 * is the seven strings in declaration order. Labels come from string resources through
 * ResourcesUtil, so the text follows the app's locale resources.
 */
package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.ResourcesUtil;

public class TakeCarOrderBListean implements Parcelable {
    public String start_place = "";
    public String end_place = "";
    public String total_fee = "";
    public String start_time = "";
    public String status = "";
    public String id = "";
    public String order_type = "";

    /**
     * Reads the seven strings in the order writeToParcel writes them. Changing one side alone
     * shifts every later field into the wrong slot.
     */
    protected TakeCarOrderBListean(Parcel in) {
        start_place = in.readString();
        end_place = in.readString();
        total_fee = in.readString();
        start_time = in.readString();
        status = in.readString();
        id = in.readString();
        order_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start_place);
        dest.writeString(end_place);
        dest.writeString(total_fee);
        dest.writeString(start_time);
        dest.writeString(status);
        dest.writeString(id);
        dest.writeString(order_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild rows from a parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<TakeCarOrderBListean> CREATOR = new Creator<TakeCarOrderBListean>() {
        @Override
        public TakeCarOrderBListean createFromParcel(Parcel in) {
            return new TakeCarOrderBListean(in);
        }

        @Override
        public TakeCarOrderBListean[] newArray(int size) {
            return new TakeCarOrderBListean[size];
        }
    };
    /**
     * Maps ten status codes onto labels. The three cancel codes share one label, and assigned,
     * catched and trip share the processing label. unpay, paid, arrived and evaluated each get
     * their own label. Any other code, including an empty one, leaves the TextView's current text
     * unchanged. A null status throws NullPointerException, because a switch on a String calls
     * hashCode on it.
     */
    public void setStatusText(TextView textView){
        switch (status){
            case "cancel":
                textView.setText(ResourcesUtil.getString(R.string.order_status_cancel));
                break;
            case "cancelWithRefound":
                textView.setText(ResourcesUtil.getString(R.string.order_status_cancel));
                break;
            case "cancelByServer":
                textView.setText(ResourcesUtil.getString(R.string.order_status_cancel));
                break;
            case "unpay":
                textView.setText(ResourcesUtil.getString(R.string.order_status_unpay));
                break;
            case "paid":
                textView.setText(ResourcesUtil.getString(R.string.order_status_paid));
                break;
            case "assigned":
                textView.setText(ResourcesUtil.getString(R.string.order_status_processing));
                break;
            case "catched":
                textView.setText(ResourcesUtil.getString(R.string.order_status_processing));
                break;
            case "trip":
                textView.setText(ResourcesUtil.getString(R.string.order_status_processing));
                break;
            case "arrived":
                textView.setText(ResourcesUtil.getString(R.string.special_order_status_charged));
                break;
            case "evaluated":
                textView.setText(ResourcesUtil.getString(R.string.special_order_status_evaluted));
                break;
        }
    }
}
