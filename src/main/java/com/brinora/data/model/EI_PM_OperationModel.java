/*
 * Plain response holder with status strings, an INTERESTSTATS object and a promo object; this
 * EIPROMO matches Daily7Model.EIPROMO field for field but cannot be parcelled.
 */
package com.brinora.data.model;

public class EI_PM_OperationModel {
    public String RESPONSECODE;
    public String ERRORDESC;
    public INTERESTSTATS INTERESTSTATS;
    public EIPROMO EIPROMO;

    public static class INTERESTSTATS {
        public String MSGIDS;
    }

    public static class EIPROMO {
        public String TITLE = "";
        public String IMAGEURL = "";
        public String BUTTONNAME = "";
        public String PAYMENTREDIRECTION = "";
        public String SHOWPROMO = "";
        public String GALABEL = "";
    }
}
