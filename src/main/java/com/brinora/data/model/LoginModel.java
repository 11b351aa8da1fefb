package com.brinora.data.model;

import java.util.ArrayList;

/**
 * The log-in answer: the member's session (MATRIID, COMMUNITYID, COOKIEINFO), the accounts of a
 * multiple-account log in, and the upgrade flags. It travels between screens as a Parcelable
 * (its JSON form), as does its COOKIEINFO.
 */
public class LoginModel extends JsonParcelable {
    public String RESPONSECODE;
    public String ERRORDESC;
    public String MATRIID;
    public String COMMUNITYID;
    /** "Single" or "Multiple". */
    public String ACCOUNTTYPE;
    public ACCOUNTDETAILS ACCOUNTDETAILS;
    public String APPFORCEUPGRADE;
    public String DVMAPPUPDATE;
    public String PAYMENTDASHBANNER;
    public String SOCKETTIMEOUT;
    /** The member's site ("domain_name"), the explore page and, for a member of the web app, its home. */
    public String DOMAINNAME;
    public String ASSISTEDEXPLORERURL;
    public String WEBVIEWURL;
    public COOKIEINFO COOKIEINFO;

    public static class ACCOUNTDETAILS {
        public ArrayList<ACCOUNTDETAIL> ACCOUNTDETAIL;
    }

    public static class ACCOUNTDETAIL {
        public String MATRIID;
        public String SALT;
        public String COMMUNITYID;
        public String PASSWORD;
        public String DOMAINNAME;
    }

    public static class COOKIEINFO extends JsonParcelable {
        public String MATRIID;
        public String NAME;
        public String GENDER;
        public String PAIDSTATUS;
        public String PUBLISH;
        public String COUNTRYCODE;
        public String PHONEVERIFIED;
        public String FEATURESTAR;
        public String WHOVIEWEDME;
        public String WHOSHORTLISTEDME;
        public String REQRECVPHOTOCNT;
        public String MESSAGEUNREADREC;
        public String MESSAGEREADREC;
        public String INTACCEPTSENT;
        public String PROFILEPROMO;
        public String INTERMEDIATEPAGE;
        public String HOMESCREEN;
        public String FREEDAYSLEFT;
        public PAYMENTINTERMEDIATE PAYMENTINTERMEDIATE;
        public INTERMEDIATEDATA INTERMEDIATEDATA;

        public static final Creator<COOKIEINFO> CREATOR = creator(COOKIEINFO.class);
    }

    public static class PAYMENTINTERMEDIATE {
        public String PRODUCTID;
        public String PACKAGENAME;
        public String PACKAGEMONTH;
    }

    public static class INTERMEDIATEDATA {
        public String TITLE;
        public String IMAGEURL;
        public String BUTTONNAME;
        public String PAYMENTREDIRECTION;
    }

    public static final Creator<LoginModel> CREATOR = creator(LoginModel.class);
}
