/*
 * Holds a response with status and message strings plus the selected package. The package is
 * reached through PAYMENTREDIRECT, then SELECTEDPACKAGE, then SELECTEDPACKAGEDESC, and each of
 * these may be null. The package's rate, validity and counts are all kept as strings.
 */
package com.brinora.data.model;

public class PaymentDoorstepModel {

    public String RESPONSECODE;
    public String ERRORDESC;
    public String REQUESTSTATUS;
    public String DISPLAYEPRMESSAGE;


    public PAYMENTREDIRECT PAYMENTREDIRECT;

    public static class SELECTEDPACKAGEDESC {
        public String PRODUCT_ID;
        public String NAME;
         public String RATE;
        public String CURRENCY;
        public String VALIDMONTHS;
        public String VALIDDAYS;
        public String MATRIMONYBOOSTERDAYS;
        public String PROFILEHIGHLIGHTERDAYS;
        public String MESSAGECOUNT;
        public String SMSCOUNT;
        public String PHONECOUNT;
    }

    public static class SELECTEDPACKAGE {
        public SELECTEDPACKAGEDESC SELECTEDPACKAGEDESC;
    }

    public static class PAYMENTREDIRECT {
        public  SELECTEDPACKAGE SELECTEDPACKAGE;
    }
}
