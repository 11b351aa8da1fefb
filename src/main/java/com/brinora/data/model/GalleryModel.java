/*
 * Plain response holder with status strings, photo path strings, a total count kept as text and
 * three nested groups for basic details, photos under validation and a promo block.
 */
package com.brinora.data.model;

public class GalleryModel {
    public String RESPONSECODE;
    public String ERRORDESC;
    public String PHOTOPATH;
    public String THUMBBIG;
    public String THUMBMEDIUM;
    public String THUMBSMALL;
    public String NORMAL;
    /**
     * PROFILECREATEDBY is the only top-level string here that starts empty rather than null.
     */
    public String PROFILECREATEDBY = "";
    public String TOTALCOUNT;
    public BASICDETAILS BASICDETAILS;
    public UNDERVALIDATION UNDERVALIDATION;
    public GALLERYPROMO GALLERYPROMO;

    public static class BASICDETAILS {
        public String NAME;
        public String MATRIID;
    }


    public static class UNDERVALIDATION {
        public String CROP450;
        public String PHOTOPATH_450;
    }

    /**
     * Has the same six promo fields as the EIPROMO classes, all starting empty, but is a separate
     * type.
     */
    public static class GALLERYPROMO {
        public String TITLE = "";
        public String BUTTONNAME = "";
        public String PAYMENTREDIRECTION = "";
        public String SHOWPROMO = "";
        public String IMAGEURL = "";
        public String GALABEL = "";
    }
}
