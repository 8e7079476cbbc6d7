/*
 * Holds one remark attached to a car (id, content, scope, seq, company and creation date) and
 * makes it Parcelable so that CarBean can carry a list of them. The Parcel constructor and
 * writeToParcel use the same order of two ints and four strings; the getters and setters read and
 * replace single fields.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarRemark implements Parcelable{
    private int id = 0;
    private String content = "";
    private String scope = "";
    private int seq = 0;
    private String company_id = "";
    private String create_date = "";

    /**
     * The Parcel constructor is the only constructor, and CREATOR calls it. Reads run int, string,
     * string, int, string, string, matching writeToParcel; a type mismatch at any position
     * corrupts the values after it.
     */
    protected CarRemark(Parcel in) {
        id = in.readInt();
        content = in.readString();
        scope = in.readString();
        seq = in.readInt();
        company_id = in.readString();
        create_date = in.readString();
    }

    public static final Creator<CarRemark> CREATOR = new Creator<CarRemark>() {
        @Override
        public CarRemark createFromParcel(Parcel in) {
            return new CarRemark(in);
        }

        @Override
        public CarRemark[] newArray(int size) {
            return new CarRemark[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Strings are written as they are, so a null set through a setter is written as null and
        // read back as null.
        dest.writeString(content);
        dest.writeString(scope);
        dest.writeInt(seq);
        dest.writeString(company_id);
        dest.writeString(create_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_date() {
        return create_date;
    }
}
