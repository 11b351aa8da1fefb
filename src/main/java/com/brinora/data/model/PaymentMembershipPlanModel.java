/*
 * Result data for a membership plan listing: tax and currency strings, help text, a payment banner
 * result and a payment tracking status. It also holds membership and add-on plans grouped in maps,
 * plus a map of tab index names. The nested types are inner classes, not static ones, so each
 * instance keeps a reference to an enclosing PaymentMembershipPlanModel, and creating one with new
 * needs that outer object.
 */
package com.brinora.data.model;

import androidx.collection.ArrayMap;

import java.util.List;

public class PaymentMembershipPlanModel {
     public String RESPONSECODE;
    public String SERVICETAX;
    public String ERRORDESC;
    public String SERVICETAXTEXT;
    public PAYMENTBANNERRESULT PAYMENTBANNERRESULT;
    public String CURRENCY;
    public String NEEDHELP;
    public String PAYMENTASSISTANCE;
    public PAYMENTTRACK PAYMENTTRACK;
    public  MEMBERSHIPPLANS MEMBERSHIPPLANS;
    public  ADDONPLANS ADDONPLANS;
    /**
     * ArrayMap keeps its keys in arrays sorted by hash code and finds them by binary search, so
     * iteration does not follow insertion order.
     */
    public ArrayMap<String, String> TABINDEXNAME;

    public   class MEMBERSHIPPLANSDATA {
        public String OFFERAVAILABLE;
         public String NAME;
         public String PRODUCT_ID;
        public String RATE;
        public String VALIDMONTHS;
        public String VALIDDAYS;
        public String MATRIMONYBOOSTERDAYS;
        public String PROFILEHIGHLIGHTERDAYS;
        public String MESSAGECOUNT;
        public String SMSCOUNT;
        public String RECOMMENDTAG;
        public String NEWTAG;
        public String OFFERRATE;
        public String PHONECOUNT;
        public String TEMPLATE;
        /**
         * TABINDEX is a plain string on each plan; nothing in this class links it to TABINDEXNAME.
         */
        public String TABINDEX;
         public String RATEPERMONTH;
         public String RATEPERDAY;
         public String RENEWALAMOUNT;
         public String RENEWALCONTENT;
         public String RENEWALTILLUCONTENT;
        public String NOTE;
        public String PACKAGEBENEFITS;


    }
    public class  PAYMENTBANNER {
         public String APPINTEROFFERTITLE;
         public String APPINTEROFFERSUBTITLE;
         public String APPINTEROFFERDESCRIPTION;
         public List<String> APPINTEROFFERBENEFITS;
         public String APPINTERWELCOMEPROMO;
         public String APPINTERPROMOPAGE;
         public String BANNERIMAGE1;
         public String BANNERIMAGE2;
         public String OFFERTYPE;
         public String OFFERDESCRIPTION;
         public String OFFERTITLE;
         public String OFFERPACKAGEID;
         public String OFFERCATEGORYID;
         public String OFFERDEFAULTTAB;
         public String COOKIEOFFERCATEGORYID;
         public String REGISTEROFFERTITLE;
         public String REGISTEROFFERSUBTITLE;
         public String REGISTEROFFERLIMITEDSEC;
         public String OFFERBANNERTEXTCOLOR;
         public String OFFERBANNERTEXTPAD;
         public String OFFERLEFTPANELGA;
         public String OFFERPAYMENTBANNERGA;
         public String OFFERDESCPAYMENTPAGE;
         public String OFFERVIEWPROFILEGA;




    }
    /**
     * Has its own RESPONSECODE and ERRORDESC, separate from the top-level fields of the same
     * names, so the banner part carries a status of its own.
     */
    public class PAYMENTBANNERRESULT {
         public String RESPONSECODE;
         public String ERRORDESC;
         public String UPGRADECONTENT;
        public String SHOWUPGRADENOW;
        public PAYMENTBANNER PAYMENTBANNER;


    }
    public class PAYMENTTRACK {
        public String RESPONSECODE;
         public String ERRORDESC;
    }
    public class ADDONPLANSDATA {
        public String NAME;
        public String PRODUCT_ID;
        public String RATE;
        public String OFFERRATE;
        public String VALIDDAYS;
        public String VALIDMONTHS;
        public String COUNT;
        public String ADDONREFID;
        public String OFFERAVAILABLE;


    }
    /**
     * Plans can sit in two places: as entries of this map itself, and in the MEMBERSHIPPLANSDATA
     * field, which is a separate map. Filling one leaves the other empty or null.
     */
    public class MEMBERSHIPPLANS extends ArrayMap<String, List<MEMBERSHIPPLANSDATA>> {
        public ArrayMap<String, List<MEMBERSHIPPLANSDATA>> MEMBERSHIPPLANSDATA;
        public static final long serialVersionUID = 1L;


    }
    /**
     * Same layout as MEMBERSHIPPLANS: it holds add-on plans by key both as its own entries and in
     * the separate ADDONPLANSDATA field.
     */
    public class ADDONPLANS extends ArrayMap<String, List<ADDONPLANSDATA>> {
        public ArrayMap<String, List<ADDONPLANSDATA>> ADDONPLANSDATA;
        public static final long serialVersionUID = 1L;


    }


}
