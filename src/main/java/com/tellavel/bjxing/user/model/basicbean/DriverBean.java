/*
 * Holds a driver's profile and vehicle fields, mostly strings, with a float rating and an int
 * status, behind getters and setters, and makes it Parcelable. writeToParcel and the Parcel
 * constructor walk the fourteen fields in the same order with the same types. CREATOR rebuilds an
 * instance through that constructor. The setters store what they are given without checks.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverBean implements Parcelable{
    private  String id = "";
    private  String avatar = "";
    private  String name = "";
    private  String phone = "";
    private  String id_card = "";
    private  String driving_license_type = "";
    private  String driving_license = "";
    /**
     * A float with no range check in setStars or in the Parcel constructor; 0 until something sets
     * it.
     */
    private  float stars = 0f;
    private  String account = "";
    /**
     * An int code with no meaning defined in this class; it defaults to 0.
     */
    private  int status = 0;
    private  String car_num = "";
    private  String model = "";
    private  String company_id = "";
    private  String company_name = "";

    public DriverBean(){

    }
    /**
     * Reads eight strings up to driving_license, then a float, a string, an int and four more
     * strings; each read must match the type written at the same position.
     */
    protected DriverBean(Parcel in) {
        id = in.readString();
        avatar = in.readString();
        name = in.readString();
        phone = in.readString();
        id_card = in.readString();
        driving_license_type = in.readString();
        driving_license = in.readString();
        stars = in.readFloat();
        account = in.readString();
        status = in.readInt();
        car_num = in.readString();
        model = in.readString();
        company_id = in.readString();
        company_name = in.readString();
    }

    public static final Creator<DriverBean> CREATOR = new Creator<DriverBean>() {
        @Override
        public DriverBean createFromParcel(Parcel in) {
            return new DriverBean(in);
        }

        @Override
        public DriverBean[] newArray(int size) {
            return new DriverBean[size];
        }
    };

    /**
     * Setters accept any value, including null, which writeToParcel then writes as null.
     */
    public void setId(String id){
    	this.id=id;
    }
    public String getId(){
    	return id;
    }
    public void setAvatar(String avatar){
    	this.avatar=avatar;
    }
    public String getAvatar(){
    	return avatar;
    }
    public void setName(String name){
    	this.name=name;
    }
    public String getName(){
    	return name;
    }
    public void setPhone(String phone){
    	this.phone=phone;
    }
    public String getPhone(){
    	return phone;
    }
    public void setId_card(String id_card){
    	this.id_card=id_card;
    }
    public String getId_card(){
    	return id_card;
    }
    public void setDriving_license_type(String driving_license_type){
    	this.driving_license_type=driving_license_type;
    }
    public String getDriving_license_type(){
    	return driving_license_type;
    }
    public void setDriving_license(String driving_license){
    	this.driving_license=driving_license;
    }
    public String getDriving_license(){
    	return driving_license;
    }
    public void setStars(float stars){
    	this.stars=stars;
    }
    public float getStars(){
    	return stars;
    }
    public void setAccount(String account){
    	this.account=account;
    }
    public String getAccount(){
    	return account;
    }
    public void setStatus(int status){
    	this.status=status;
    }
    public int getStatus(){
    	return status;
    }
    public void setCar_num(String car_num){
    	this.car_num=car_num;
    }
    public String getCar_num(){
    	return car_num;
    }
    public void setModel(String model){
    	this.model=model;
    }
    public String getModel(){
    	return model;
    }
    public void setCompany_id(String company_id){
    	this.company_id=company_id;
    }
    public String getCompany_id(){
    	return company_id;
    }
    public void setCompany_name(String company_name){
    	this.company_name=company_name;
    }
    public String getCompany_name(){
    	return company_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the constructor's order; writeFloat and writeInt sit at the same positions
     * as readFloat and readInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(id_card);
        dest.writeString(driving_license_type);
        dest.writeString(driving_license);
        dest.writeFloat(stars);
        dest.writeString(account);
        dest.writeInt(status);
        dest.writeString(car_num);
        dest.writeString(model);
        dest.writeString(company_id);
        dest.writeString(company_name);
    }
}
