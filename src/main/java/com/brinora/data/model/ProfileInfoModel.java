package com.brinora.data.model;

import java.util.ArrayList;

/**
 * The member's own profile as the profile-info service gives it: the session and count fields
 * (COOKIEINFO), the basic details, the payment banner, the profile-completeness flags and the
 * dashboard counts.
 */
public class ProfileInfoModel {
    public String RESPONSECODE;
    public COOKIEINFO COOKIEINFO;
    public BASICDETAILS BASICDETAILS;
    public PAYMENTBANNERRESULT PAYMENTBANNERRESULT;
    public PROFILECOMPLETENESS PROFILECOMPLETENESS;
    public String DASHBOARDMACTHESCOUNT;
    public String LATESTMACTHESCOUNT;
    public String DISCOVERSTARCOUNT;
    public String DISCOVEREDUCATIONCOUNT;
    public String DISCOVEROCCUPATIONCOUNT;
    public String DISCOVERLOCATIONCOUNT;
    public String ASSISTEDBANNER;
    public String HOTLINE;
    public String ISPRIME;
    /** Profile completeness in percent. */
    public int PCSVALUE;

    public static class COOKIEINFO {
        public String AGE;
        public String APPINTERMEDIATEWEDPROMO;
        public String ASTROMATCHCNT;
        public String ASTROPRODUCTID;
        public String COUNTRY;
        public String DASHACCPEN;
        public String EICONTFILTERREC;
        public String FEATURESTAR;
        public String FREEDAYSLEFT;
        public String GOTHRAM;
        public String HOMESCREEN;
        public String HOROSCOPEPHOTOMAXSIZE;
        public String HOROSCOPESTATUS;
        public String IDENTITYBADGECATEGORY;
        public String IDENTITYBADGEFRONTSIDE;
        public String IDENTITYBADGEBACKSIDE;
        public String IDENTITYBADGESTATUS;
        public String IMAGERESOLUTION;
        public String IMAGESCALETYPE;
        public String INAPP;
        public String INTACCEPTSENT;
        public String IPLOCATECOUNTRY;
        public String ISDVM;
        public String MATRIID;
        public String MEMBERSHIPNAME;
        public String MESSAGEREADREC;
        public String MESSAGEREADSENT;
        public String MESSAGEUNREADREC;
        public String MESSAGEUNREADSENT;
        public String MOTHERTONGUE;
        public String NAME;
        public String NUMBERSLEFT;
        public String PAIDSTATUS;
        public String PARTNERSTATUS;
        public String PAYMENTREDIRECTION;
        public String PHOTOCOUNT;
        public String PHOTOPENDINGVAL;
        public String PHOTOSTATUS;
        public String PHOTOTHUMBURL;
        public String PHPRODUCTID;
        public String PMCONTFILTERREC;
        public String PPSTATUS;
        public String PROFILEBADGESTATUS;
        public String PROFILECREATEDBY;
        public String PROFILEHIGHLIGHTCNT;
        public String PROFILEPHOTOMAXSIZE;
        public String PUBLISH;
        public String RATEUSPOPUPSCREEN;
        public String RELIGION;
        public String REQGRANTSENTHOROSCOPECNT;
        public String REQGRANTSENTPHONECNT;
        public String REQGRANTSENTPHOTOCNT;
        public String REQRECVPHOTOCNT;
        public String REQSENTHOROSCOPECNT;
        public String REQSENTPHONECNT;
        public String REQSENTPHOTOCNT;
        public String RESIDING_STATE;
        public String SHOWINAPPUPDATE;
        public String SPECIALPRIV;
        public String TOTALPHONENOS;
        public String TRUSTBADGELEVEL;
        public String TYMREMAININGDAYS;
        public String VALIDDAYSLEFT;
        public String WHOSHORTLISTEDME;
        public String WHOVIEWEDME;
        public String WSMP_MASK;
        public String WVMP_MASK;
        public LISTINGPROMO LISTINGPROMO;
    }

    public static class LISTINGPROMO {
        public String SHOWPROMO;
        public String POSITION;
        public String IMAGEURL;
        public String LANDING;
        public String PAYMENTREDIRECTION;
    }

    public static class BASICDETAILS {
        public String COUNTRY;
        public String EDUCATION_CATEGORY;
        public String HEIGHT;
        public String OCCUPATION;
        public String PARENTCONTACTNUMBER;
        public String RESIDING_CITY;
        public String RESIDING_STATE;
    }

    public static class PAYMENTBANNERRESULT {
        public String RESPONSECODE;
        public String SHOWUPGRADENOW;
        public String UPGRADECONTENT;
        public PAYMENTBANNER PAYMENTBANNER;
    }

    public static class PAYMENTBANNER {
        public String LANDING;
        public String OFFERDESCRIPTION;
        public String APPINTERPROMOPAGE;
        public String APPINTEROFFERTITLE;
        public String APPINTEROFFERSUBTITLE;
        public String APPINTEROFFERDESCRIPTION;
        public ArrayList<String> APPINTEROFFERBENEFITS;
    }

    /** "0" marks a section the member has not filled. */
    public static class PROFILECOMPLETENESS {
        public String ABOUTFAMILY;
        public String ABOUTPARTNER;
        public String EDUCATIONDETAIL;
        public String FATHEROCCUPATION;
        public String HOROSCOPE;
        public String MOTHEROCCUPATION;
        public String OCCUPATIONDETAIL;
        public String PHOTO;
        public String STARRAASI;
        public String TRUSTBADGES;
    }
}
