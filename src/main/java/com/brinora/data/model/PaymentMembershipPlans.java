package com.brinora.data.model;

/**
 * One membership plan, built by the payment parser from a MEMBERSHIPPLANS entry. Rates, counts
 * and the tab index stay strings as the service gives them. The message count, highlighter days,
 * booster days and rate per day are taken by the constructor but not kept, since nothing reads
 * them.
 */
public class PaymentMembershipPlans implements java.io.Serializable {
    private final String NAME;
    private final String VALIDMONTHS;
    private final String VALIDDAYS;
    private final String PHONECOUNT;
    private final String SMSCOUNT;
    private final String RATE;
    private final String PRODUCT_ID;
    private final String OFFERAVAILABLE;
    private final String OFFERRATE;
    private final String NEWTAG;
    private final String RECOMMENDTAG;
    private final String RENEWALAMOUNT;
    private final String RENEWALCONTENT;
    private final String RATEPERMONTH;
    private final String PACKAGEBENEFITS;
    private final String TABINDEX;
    private final String TEMPLATE;
    private final String RENEWALTILLUCONTENT;
    private final String NOTE;
    private final String PACKAGEBENEFITSICON;
    private final String DESCRIPTION;

    public PaymentMembershipPlans(String NAME, String VALIDMONTHS, String VALIDDAYS, String PHONECOUNT,
                                  String SMSCOUNT, String MESSAGECOUNT, String PROFILEHIGHLIGHTERDAYS,
                                  String MATRIMONYBOOSTERDAYS, String RATE, String PRODUCT_ID,
                                  String OFFERAVAILABLE, String OFFERRATE, String RATEPERDAY, String NEWTAG,
                                  String RECOMMENDTAG, String RENEWALAMOUNT, String RENEWALCONTENT,
                                  String RATEPERMONTH, String PACKAGEBENEFITS, String TABINDEX,
                                  String TEMPLATE, String RENEWALTILLUCONTENT, String NOTE,
                                  String PACKAGEBENEFITSICON, String DESCRIPTION) {
        this.NAME = NAME;
        this.VALIDMONTHS = VALIDMONTHS;
        this.VALIDDAYS = VALIDDAYS;
        this.PHONECOUNT = PHONECOUNT;
        this.SMSCOUNT = SMSCOUNT;
        this.RATE = RATE;
        this.PRODUCT_ID = PRODUCT_ID;
        this.OFFERAVAILABLE = OFFERAVAILABLE;
        this.OFFERRATE = OFFERRATE;
        this.NEWTAG = NEWTAG;
        this.RECOMMENDTAG = RECOMMENDTAG;
        this.RENEWALAMOUNT = RENEWALAMOUNT;
        this.RENEWALCONTENT = RENEWALCONTENT;
        this.RATEPERMONTH = RATEPERMONTH;
        this.PACKAGEBENEFITS = PACKAGEBENEFITS;
        this.TABINDEX = TABINDEX;
        this.TEMPLATE = TEMPLATE;
        this.RENEWALTILLUCONTENT = RENEWALTILLUCONTENT;
        this.NOTE = NOTE;
        this.PACKAGEBENEFITSICON = PACKAGEBENEFITSICON;
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getNAME() {
        return NAME;
    }

    public String getVALIDMONTHS() {
        return VALIDMONTHS;
    }

    public String getVALIDDAYS() {
        return VALIDDAYS;
    }

    public String getPHONECOUNT() {
        return PHONECOUNT;
    }

    public String getSMSCOUNT() {
        return SMSCOUNT;
    }

    public String getRATE() {
        return RATE;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public String getOFFERAVAILABLE() {
        return OFFERAVAILABLE;
    }

    public String getOFFERRATE() {
        return OFFERRATE;
    }

    public String getNEWTAG() {
        return NEWTAG;
    }

    public String getRECOMMENDTAG() {
        return RECOMMENDTAG;
    }

    public String getRENEWALAMOUNT() {
        return RENEWALAMOUNT;
    }

    public String getRENEWALCONTENT() {
        return RENEWALCONTENT;
    }

    public String getRATEPERMONTH() {
        return RATEPERMONTH;
    }

    /**
     * The benefits as one "~"-separated string.
     */
    public String getPACKAGEBENEFITS() {
        return PACKAGEBENEFITS;
    }

    public String getTABINDEX() {
        return TABINDEX;
    }

    public String getTEMPLATE() {
        return TEMPLATE;
    }

    public String getRENEWALTILLUCONTENT() {
        return RENEWALTILLUCONTENT;
    }

    public String getNOTE() {
        return NOTE;
    }

    /**
     * "~"-separated icons, index for index with the benefits; "" when the plan has none.
     */
    public String getPACKAGEBENEFITSICON() {
        return PACKAGEBENEFITSICON;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }
}
