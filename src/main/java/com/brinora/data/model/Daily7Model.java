/*
 * Holds a response made of status strings, six nested objects and a list of profile entries, and
 * makes the whole tree an Android Parcelable so it can travel inside a Parcel. Each nested class
 * has its own CREATOR and writeToParcel. The outer writeToParcel walks the tree from the top,
 * writing each nested object through its own writeToParcel. The Parcel constructor reads it back
 * in exactly the same order, so a new field must go in the same position on both sides.
 */
package com.brinora.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The only declared constructor takes a Parcel, so this class has no no-argument constructor; its
 * fields are public and are read and set directly.
 */
public class Daily7Model implements Parcelable {
    public String RESPONSECODE;
    public String ERRORDESC;
    public D7ACTIONS D7ACTIONS;
    public D7PROFILEDETAILS D7PROFILEDETAILS;
    public D7PAYMENTPROMOMODEL D7PAYMENTPROMO;
    public EIPROMO EIPROMO;
    /**
     * Starts as an empty list; writeList later sends each element through writeValue, which tags
     * it with its type, so entries should be D7ALLPROFILEDETAILS objects.
     */
    public List<D7ALLPROFILEDETAILS> D7ALLPROFILEDETAILS = new ArrayList<>();
    public D7DATAVALUE D7DATAVALUE;
    public TIMERVALUE TIMERVALUE;
    /**
     * CURRENTTIME, ENDTIME and TIMEDIFF stay raw strings; nothing in this class parses, compares
     * or checks them.
     */
    public String CURRENTTIME;
    public String ENDTIME;
    public String TIMEDIFF;

    /**
     * Reads two strings, four nested objects, the profile list, two more nested objects and three
     * strings, matching writeToParcel step for step; changing the order or count on one side only
     * shifts every later read onto the wrong bytes.
     */
    public Daily7Model(Parcel in) {
        RESPONSECODE = in.readString();
        ERRORDESC = in.readString();
        // Passing the nested class's own loader lets the Parcel find that class's CREATOR; a null
        // written by writeParcelable is read back as null, so any nested object here may be null.
        this.D7ACTIONS = in.readParcelable(D7ACTIONS.class.getClassLoader());
        this.D7PROFILEDETAILS = in.readParcelable(D7PROFILEDETAILS.class.getClassLoader());
        this.D7PAYMENTPROMO = in.readParcelable(D7PAYMENTPROMOMODEL.class.getClassLoader());
        this.EIPROMO = in.readParcelable(EIPROMO.class.getClassLoader());
        // readList appends into the list it is given instead of returning one, so a fresh list is
        // created first.
        this.D7ALLPROFILEDETAILS = new ArrayList<>();
        // The loader resolves D7ALLPROFILEDETAILS.CREATOR for each element; a list written with
        // zero entries comes back as an empty list.
        in.readList(this.D7ALLPROFILEDETAILS, D7ALLPROFILEDETAILS.class.getClassLoader());
        this.D7DATAVALUE = in.readParcelable(D7DATAVALUE.class.getClassLoader());
        this.TIMERVALUE = in.readParcelable(TIMERVALUE.class.getClassLoader());
        CURRENTTIME = in.readString();
        ENDTIME = in.readString();
        TIMEDIFF = in.readString();
    }

    /**
     * readParcelable and Intent extras use this object to rebuild a Daily7Model from a Parcel.
     */
    public static final Creator<Daily7Model> CREATOR = new Creator<Daily7Model>() {
        @Override
        public Daily7Model createFromParcel(Parcel in) {
            return new Daily7Model(in);
        }

        @Override
        public Daily7Model[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as the Creator
            // contract expects.
            return new Daily7Model[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means none of the parcelled contents holds a file descriptor.
        return 0;
    }

    /**
     * The flags value i is forwarded to every nested writeParcelable call; the string writes and
     * writeList do not take it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(RESPONSECODE);
        parcel.writeString(ERRORDESC);
        parcel.writeParcelable(D7ACTIONS, i);
        parcel.writeParcelable(D7PROFILEDETAILS, i);
        parcel.writeParcelable(D7PAYMENTPROMO, i);
        parcel.writeParcelable(EIPROMO, i);
        // Writes the list size, then each element with its class name and its own writeToParcel
        // output, which the constructor's readList decodes.
        parcel.writeList(D7ALLPROFILEDETAILS);
        parcel.writeParcelable(D7DATAVALUE, i);
        parcel.writeParcelable(TIMERVALUE, i);
        parcel.writeString(CURRENTTIME);
        parcel.writeString(ENDTIME);
        parcel.writeString(TIMEDIFF);
    }


    /**
     * Its parcel order puts ACTIONMATRIID and ACTIONSTATUS before CURRENT_PROFILE_INDEX, unlike
     * the declaration order, and both the constructor and writeToParcel follow that parcel order.
     */
    public static class D7ACTIONS implements Parcelable {
        /**
         * D7DATAVALUE also holds CURRENT_PROFILE_INDEX, SUCCESSFLAG and INTERESTALREADYSENT; the
         * two copies are parcelled independently and nothing here keeps them equal.
         */
        public String CURRENT_PROFILE_INDEX;
        public String ACTIONMATRIID;
        public String ACTIONSTATUS;
        public String SUCCESSFLAG;
        public String INTERESTALREADYSENT;

        /**
         * Private, so code outside Daily7Model can create one only through CREATOR.
         */
        private D7ACTIONS(Parcel in) {
            ACTIONMATRIID = in.readString();
            ACTIONSTATUS = in.readString();
            CURRENT_PROFILE_INDEX = in.readString();
            SUCCESSFLAG = in.readString();
            INTERESTALREADYSENT = in.readString();
        }

        public static final Creator<D7ACTIONS> CREATOR = new Creator<D7ACTIONS>() {
            @Override
            public D7ACTIONS createFromParcel(Parcel in) {
                return new D7ACTIONS(in);
            }

            @Override
            public D7ACTIONS[] newArray(int size) {
                return new D7ACTIONS[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Must stay in step with the read order in the constructor above.
            parcel.writeString(ACTIONMATRIID);
            parcel.writeString(ACTIONSTATUS);
            parcel.writeString(CURRENT_PROFILE_INDEX);
            parcel.writeString(SUCCESSFLAG);
            parcel.writeString(INTERESTALREADYSENT);
        }
    }

    /**
     * Fifteen strings parcelled in declaration order; D7ALLPROFILEDETAILS repeats these same
     * fifteen fields and adds more, but the two classes share no code.
     */
    public static class D7PROFILEDETAILS implements Parcelable {
        public String DISPLAYNAME;
        public String RESIDINGSTATE;
        public String RESIDINGCITY;
        public String EMPLOYEDIN;
        public String EDUCATIONLONG;
        public String COUNTRYNAME;
        public String OCCUPATION;
        /**
         * AGE, HEIGHT and PHOTOCOUNT are kept as strings, so any numeric use needs parsing that
         * must allow for null or non-numeric text.
         */
        public String AGE;
        public String HEIGHT;
        public String ABOUTMYSELF;
        public String PHOTOCOUNT;
        public String PHOTOTHUMB;
        public String PHOTONORMAL;
        public String PHOTOBIG;
        public String PHOTOPATH;


        private D7PROFILEDETAILS(Parcel in) {
            DISPLAYNAME = in.readString();
            RESIDINGSTATE = in.readString();
            RESIDINGCITY = in.readString();
            EMPLOYEDIN = in.readString();
            EDUCATIONLONG = in.readString();
            COUNTRYNAME = in.readString();
            OCCUPATION = in.readString();
            AGE = in.readString();
            HEIGHT = in.readString();
            ABOUTMYSELF = in.readString();
            PHOTOCOUNT = in.readString();
            PHOTOTHUMB = in.readString();
            PHOTONORMAL = in.readString();
            PHOTOBIG = in.readString();
            PHOTOPATH = in.readString();
        }

        public static final Creator<D7PROFILEDETAILS> CREATOR = new Creator<D7PROFILEDETAILS>() {
            @Override
            public D7PROFILEDETAILS createFromParcel(Parcel in) {
                return new D7PROFILEDETAILS(in);
            }

            @Override
            public D7PROFILEDETAILS[] newArray(int size) {
                return new D7PROFILEDETAILS[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(DISPLAYNAME);
            parcel.writeString(RESIDINGSTATE);
            parcel.writeString(RESIDINGCITY);
            parcel.writeString(EMPLOYEDIN);
            parcel.writeString(EDUCATIONLONG);
            parcel.writeString(COUNTRYNAME);
            parcel.writeString(OCCUPATION);
            parcel.writeString(AGE);
            parcel.writeString(HEIGHT);
            parcel.writeString(ABOUTMYSELF);
            parcel.writeString(PHOTOCOUNT);
            parcel.writeString(PHOTOTHUMB);
            parcel.writeString(PHOTONORMAL);
            parcel.writeString(PHOTOBIG);
            parcel.writeString(PHOTOPATH);
        }
    }

    public static class D7PAYMENTPROMOMODEL implements Parcelable {
        /**
         * The Parcel constructor, the class's only constructor, overwrites these empty defaults,
         * and a null written by writeString is read back as null, not as an empty string.
         */
        public String TITLE = "";
        public String IMAGEURL = "";
        public String BUTTONNAME = "";
        public String PAYMENTREDIRECTION = "";
        public String SHOWPROMO = "";
        public String VARIATION = "";
        public String FREEDAYSLEFT = "";

        private D7PAYMENTPROMOMODEL(Parcel in) {
            TITLE = in.readString();
            IMAGEURL = in.readString();
            BUTTONNAME = in.readString();
            PAYMENTREDIRECTION = in.readString();
            SHOWPROMO = in.readString();
            VARIATION = in.readString();
            FREEDAYSLEFT = in.readString();
        }

        public static final Creator<D7PAYMENTPROMOMODEL> CREATOR = new Creator<D7PAYMENTPROMOMODEL>() {
            @Override
            public D7PAYMENTPROMOMODEL createFromParcel(Parcel in) {
                return new D7PAYMENTPROMOMODEL(in);
            }

            @Override
            public D7PAYMENTPROMOMODEL[] newArray(int size) {
                return new D7PAYMENTPROMOMODEL[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Field order here must match the constructor's read order exactly.
            parcel.writeString(TITLE);
            parcel.writeString(IMAGEURL);
            parcel.writeString(BUTTONNAME);
            parcel.writeString(PAYMENTREDIRECTION);
            parcel.writeString(SHOWPROMO);
            parcel.writeString(VARIATION);
            parcel.writeString(FREEDAYSLEFT);
        }
    }

    /**
     * IMAGEURL is declared last but parcelled second, right after TITLE; the constructor and
     * writeToParcel agree on that parcel order.
     */
    public static class EIPROMO implements Parcelable {
        public String TITLE = "";
        public String BUTTONNAME = "";
        public String PAYMENTREDIRECTION = "";
        public String SHOWPROMO = "";
        public String GALABEL = "";
        public String IMAGEURL = "";

        private EIPROMO(Parcel in) {
            TITLE = in.readString();
            IMAGEURL = in.readString();
            BUTTONNAME = in.readString();
            PAYMENTREDIRECTION = in.readString();
            SHOWPROMO = in.readString();
            GALABEL = in.readString();
        }

        /**
         * Unlike the Parcel constructor, this one keeps all six empty-string defaults.
         */
        public EIPROMO() {
        }

        public static final Creator<EIPROMO> CREATOR = new Creator<EIPROMO>() {
            @Override
            public EIPROMO createFromParcel(Parcel in) {
                return new EIPROMO(in);
            }

            @Override
            public EIPROMO[] newArray(int size) {
                return new EIPROMO[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(TITLE);
            parcel.writeString(IMAGEURL);
            parcel.writeString(BUTTONNAME);
            parcel.writeString(PAYMENTREDIRECTION);
            parcel.writeString(SHOWPROMO);
            parcel.writeString(GALABEL);
        }
    }

    /**
     * The six education and employment fields added after MASKEDMATRIID are parcelled after it, in
     * declaration order.
     */
    public static class D7ALLPROFILEDETAILS implements Parcelable {
        public String MATRIID;
        public String DISPLAYNAME;
        public String RESIDINGSTATE;
        public String RESIDINGCITY;
        public String EMPLOYEDIN;
        public String EDUCATIONLONG;
        public String COUNTRYNAME;
        public String OCCUPATION;
        public String AGE;
        public String HEIGHT;
        public String ABOUTMYSELF;
        public String PHOTOCOUNT;
        public String PHOTOTHUMB;
        public String PHOTONORMAL;
        public String PHOTOBIG;
        public String PHOTOPATH;
        public String MASKEDMATRIID;

        /**
         * The six fields below start empty, but the Parcel constructor replaces each with the
         * value read, which may be null.
         */
        public String GRADUATION = "";
        public String POSTGRADUATION = "";
        public String SUPERSPECIALISATION = "";
        public String SPECIALISATION = "";
        public String EMPLOYMENTSTATUS = "";
        public String EDUCATIONSTATUS = "";

        /**
         * Reads 23 strings, from MATRIID through EDUCATIONSTATUS, in the same order that
         * writeToParcel writes them.
         */
        private D7ALLPROFILEDETAILS(Parcel in) {
            MATRIID = in.readString();
            DISPLAYNAME = in.readString();
            RESIDINGSTATE = in.readString();
            RESIDINGCITY = in.readString();
            EMPLOYEDIN = in.readString();
            EDUCATIONLONG = in.readString();
            COUNTRYNAME = in.readString();
            OCCUPATION = in.readString();
            AGE = in.readString();
            HEIGHT = in.readString();
            ABOUTMYSELF = in.readString();
            PHOTOCOUNT = in.readString();
            PHOTOTHUMB = in.readString();
            PHOTONORMAL = in.readString();
            PHOTOBIG = in.readString();
            PHOTOPATH = in.readString();
            MASKEDMATRIID = in.readString();
            GRADUATION = in.readString();
            POSTGRADUATION = in.readString();
            SUPERSPECIALISATION = in.readString();
            SPECIALISATION = in.readString();
            EMPLOYMENTSTATUS = in.readString();
            EDUCATIONSTATUS = in.readString();
        }

        public static final Creator<D7ALLPROFILEDETAILS> CREATOR = new Creator<D7ALLPROFILEDETAILS>() {
            @Override
            public D7ALLPROFILEDETAILS createFromParcel(Parcel in) {
                return new D7ALLPROFILEDETAILS(in);
            }

            @Override
            public D7ALLPROFILEDETAILS[] newArray(int size) {
                return new D7ALLPROFILEDETAILS[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Each list element of the outer model is written through this method and read back
            // through CREATOR, so this order is the contract for the outer readList.
            parcel.writeString(MATRIID);
            parcel.writeString(DISPLAYNAME);
            parcel.writeString(RESIDINGSTATE);
            parcel.writeString(RESIDINGCITY);
            parcel.writeString(EMPLOYEDIN);
            parcel.writeString(EDUCATIONLONG);
            parcel.writeString(COUNTRYNAME);
            parcel.writeString(OCCUPATION);
            parcel.writeString(AGE);
            parcel.writeString(HEIGHT);
            parcel.writeString(ABOUTMYSELF);
            parcel.writeString(PHOTOCOUNT);
            parcel.writeString(PHOTOTHUMB);
            parcel.writeString(PHOTONORMAL);
            parcel.writeString(PHOTOBIG);
            parcel.writeString(PHOTOPATH);
            parcel.writeString(MASKEDMATRIID);
            parcel.writeString(GRADUATION);
            parcel.writeString(POSTGRADUATION);
            parcel.writeString(SUPERSPECIALISATION);
            parcel.writeString(SPECIALISATION);
            parcel.writeString(EMPLOYMENTSTATUS);
            parcel.writeString(EDUCATIONSTATUS);
        }
    }

    /**
     * Mixes single strings with two string lists; the lists sit between CURRENT_PROFILE_INDEX and
     * SUCCESSFLAG on both sides of the parcel.
     */
    public static class D7DATAVALUE implements Parcelable {
        public String SESMATRIID;
        public String GENDER;
        public String PUBLISH;
        public String COUNTRY;
        public String DOMAINCASTEID;
        public String PAIDSTATUS;
        public String CURRENT_PROFILE;
        public String CURRENT_PROFILE_INDEX;
        /**
         * Nothing in this class ties MATRIID to ACTIONSTATUS or checks that their sizes match.
         */
        public List<String> MATRIID;
        public List<String> ACTIONSTATUS;
        public String SUCCESSFLAG;
        public String INTERESTALREADYSENT;

        private D7DATAVALUE(Parcel in) {
            SESMATRIID = in.readString();
            GENDER = in.readString();
            PUBLISH = in.readString();
            COUNTRY = in.readString();
            DOMAINCASTEID = in.readString();
            PAIDSTATUS = in.readString();
            CURRENT_PROFILE = in.readString();
            CURRENT_PROFILE_INDEX = in.readString();
            // createStringArrayList returns a new ArrayList, or null when writeStringList was
            // given null, so either list may be null after unparcelling.
            MATRIID = in.createStringArrayList();
            ACTIONSTATUS = in.createStringArrayList();
            SUCCESSFLAG = in.readString();
            INTERESTALREADYSENT = in.readString();
        }

        public static final Creator<D7DATAVALUE> CREATOR = new Creator<D7DATAVALUE>() {
            @Override
            public D7DATAVALUE createFromParcel(Parcel in) {
                return new D7DATAVALUE(in);
            }

            @Override
            public D7DATAVALUE[] newArray(int size) {
                return new D7DATAVALUE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(SESMATRIID);
            parcel.writeString(GENDER);
            parcel.writeString(PUBLISH);
            parcel.writeString(COUNTRY);
            parcel.writeString(DOMAINCASTEID);
            parcel.writeString(PAIDSTATUS);
            parcel.writeString(CURRENT_PROFILE);
            parcel.writeString(CURRENT_PROFILE_INDEX);
            // writeStringList records the list length before the items so createStringArrayList
            // knows how many strings to read.
            parcel.writeStringList(MATRIID);
            parcel.writeStringList(ACTIONSTATUS);
            parcel.writeString(SUCCESSFLAG);
            parcel.writeString(INTERESTALREADYSENT);
        }
    }

    /**
     * HRS, MINS and SECS are three strings parcelled in that order; nothing here parses them,
     * checks their ranges or combines them.
     */
    public static class TIMERVALUE implements Parcelable {
        public String HRS;
        public String MINS;
        public String SECS;


        private TIMERVALUE(Parcel in) {
            HRS = in.readString();
            MINS = in.readString();
            SECS = in.readString();
        }

        public static final Creator<TIMERVALUE> CREATOR = new Creator<TIMERVALUE>() {
            @Override
            public TIMERVALUE createFromParcel(Parcel in) {
                return new TIMERVALUE(in);
            }

            @Override
            public TIMERVALUE[] newArray(int size) {
                return new TIMERVALUE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(HRS);
            parcel.writeString(MINS);
            parcel.writeString(SECS);
        }
    }
}
