/*
 * Carries four strings for one account and lets Android pass it between components as a
 * Parcelable, writing and reading the fields through a Parcel.
 */
package com.brinora.data.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiLoginAccountDetail implements Parcelable {
    public  String MATRIID;
    public  String COMMUNITYID;
    public  String DOMAINNAME;
    public  String SALT;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order MATRIID, COMMUNITYID, DOMAINNAME, SALT. The Parcel
     * constructor reads them back in that same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MATRIID);
        dest.writeString(COMMUNITYID);
        dest.writeString(DOMAINNAME);
        dest.writeString(SALT);
    }
    public MultiLoginAccountDetail(String MATRIID, String COMMUNITYID, String DOMAINNAME, String SALT) {
        this.MATRIID = MATRIID;
        this.COMMUNITYID = COMMUNITYID;
        this.DOMAINNAME = DOMAINNAME;
        this.SALT = SALT;
    }

    private MultiLoginAccountDetail(Parcel in ){
        this.MATRIID = in.readString();
        this.COMMUNITYID = in.readString();
        this.DOMAINNAME = in.readString();
        this.SALT = in.readString();
    }
    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<MultiLoginAccountDetail> CREATOR = new Creator<MultiLoginAccountDetail>() {
        @Override
        public MultiLoginAccountDetail createFromParcel(Parcel source)
        {
            return new MultiLoginAccountDetail(source);
        }

        @Override
        public MultiLoginAccountDetail[] newArray(int size)
        {
            return new MultiLoginAccountDetail[size];
        }
    };
}
