/*
 * Holds one order-list row as thirteen strings, with accessors, a full-field constructor,
 * Parcelable support and a compareTo based on id. The name field is exposed as "username" by the
 * constructor parameter and by setUsername and getUsername, and use_time is set through a method
 * named use_time. writeToParcel and the Parcel constructor list the fields in declaration order.
 * compareTo returns 0 only when the ids match and the hash codes match.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderListItemBean implements Comparable<OrderListItemBean>,Parcelable{
	private String start_time = "";
	private String user_id = "";
	private String total_fee = "";
	private String staff_id = "";
	private String start_place = "";
	private String end_place = "";
	private String id = "";
	private String create_date = "";
	private String type = "";
	private String status = "";
	private String phone = "";
	private String name = "";
	private String use_time = "";
	
	public OrderListItemBean(){

	}

	/**
	 * The username argument is stored in the name field; all other arguments go to the fields of
	 * the same name.
	 */
	public OrderListItemBean(String id, String user_id, String staff_id , String start_time,String use_time,
							 String username, String phone, String status,  String type, String create_date, String start_place, String end_place,  String total_fee){
		this.id = id;
		this.user_id =user_id;
		this.staff_id = staff_id;
		this.start_time = start_time;
		this.use_time = use_time;
		this.name = username;
		this.phone = phone;
		this.status= status;
		this.type = type;
		this.create_date = create_date;
		this.start_place = start_place;
		this.end_place = end_place;
		this.total_fee = total_fee;

	}

	/**
	 * Reads the thirteen strings in declaration order, which is the order writeToParcel writes
	 * them.
	 */
	protected OrderListItemBean(Parcel in) {
		start_time = in.readString();
		user_id = in.readString();
		total_fee = in.readString();
		staff_id = in.readString();
		start_place = in.readString();
		end_place = in.readString();
		id = in.readString();
		create_date = in.readString();
		type = in.readString();
		status = in.readString();
		phone = in.readString();
		name = in.readString();
		use_time = in.readString();
	}

	public static final Creator<OrderListItemBean> CREATOR = new Creator<OrderListItemBean>() {
		@Override
		public OrderListItemBean createFromParcel(Parcel in) {
			return new OrderListItemBean(in);
		}

		@Override
		public OrderListItemBean[] newArray(int size) {
			return new OrderListItemBean[size];
		}
	};

	public void setStart_time(String start_time){
    	this.start_time=start_time;
    }
    public String getStart_time(){
    	return start_time;
    }
    public void setUser_id(String user_id){
    	this.user_id=user_id;
    }
    public String getUser_id(){
    	return user_id;
    }
    public void setTotal_fee(String total_fee){
    	this.total_fee=total_fee;
    }
    public String getTotal_fee(){
    	return total_fee;
    }
    public void setStaff_id(String staff_id){
    	this.staff_id=staff_id;
    }
    public String getStaff_id(){
    	return staff_id;
    }
    public void setStart_place(String start_place){
    	this.start_place=start_place;
    }
    public String getStart_place(){
    	return start_place;
    }
    public void setEnd_place(String end_place){
    	this.end_place=end_place;
    }
    public String getEnd_place(){
    	return end_place;
    }
    public void setId(String id){
    	this.id=id;
    }
    public String getId(){
    	return id;
    }
    public void setCreate_date(String create_date){
    	this.create_date=create_date;
    }
    public String getCreate_date(){
    	return create_date;
    }
    public void setType(String type){
    	this.type=type;
    }
    public String getType(){
    	return type;
    }
    public void setStatus(String status){
    	this.status=status;
    }
    public String getStatus(){
    	return status;
    }
    public void setPhone(String phone){
    	this.phone=phone;
    }
    public String getPhone(){
    	return phone;
    }
    /**
     * Writes the name field; no field called username exists.
     */
    public void setUsername(String username){
    	this.name=username;
    }
    public String getUsername(){
    	return name;
    }
    /**
     * Acts as the setter for use_time, paired with getUseTime.
     */
    public void use_time(String use_time){
    	this.use_time=use_time;
    }
    public String getUseTime(){
    	return use_time;
    }

	// Equal only for the same id and the same hash code; same id otherwise sorts first.
	@Override
	public int compareTo(OrderListItemBean another) {
		// A null id here throws NullPointerException; a null id can come from a setter, from the
		// constructor or from a parcel that held null.
		if(id.equals(another.id)){
			// No hashCode override exists in this class, so Object's identity hash is compared:
			// the same instance gives 0, while a distinct object with an equal id usually gives
			// -1.
			if(hashCode() == another.hashCode()){
				return 0;
			}else{
				return -1;
			}
		}else{
			// Any differing id returns 1, whichever of the two objects the call starts from.
			return 1;
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fields in declaration order, matching the Parcel constructor; a null string
		// is written as null and read back as null.
		dest.writeString(start_time);
		dest.writeString(user_id);
		dest.writeString(total_fee);
		dest.writeString(staff_id);
		dest.writeString(start_place);
		dest.writeString(end_place);
		dest.writeString(id);
		dest.writeString(create_date);
		dest.writeString(type);
		dest.writeString(status);
		dest.writeString(phone);
		dest.writeString(name);
		dest.writeString(use_time);
	}
}
