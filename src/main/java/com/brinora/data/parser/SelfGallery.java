/*
 * Holds the member's own photo data as unparsed strings: several path and crop variants, three
 * extra numbered paths, name and id, plus a status code, error text and count.
 */
package com.brinora.data.parser;

public class SelfGallery {
    /**
     * The first six fields repeat those of OppositePersonGallery, but the two classes share no
     * type, so code handling both must treat them separately.
     */
    public String MATRIID;
    public String NAME;
    public String THUMBSMALL;
    public String THUMBBIG;
    public String PHOTOPATH;
    public String NORMAL;
    public String CROP150;
    public String CROP450;
    public String CROP75;
    public String PHOTOPATH_1;
    public String PHOTOPATH_2;
    public String PHOTOPATH_3;
    public String ERRORDESC;
    public String RESPONSECODE;
    /**
     * TOTALCOUNT is a string, so any arithmetic on it needs parsing and handling of null or
     * non-numeric text.
     */
    public String TOTALCOUNT;

    /**
     * RESPONSECODE is the only field with a getter; the rest are read through the public fields.
     */
    public String getRESPONSECODE() {
        return RESPONSECODE;
    }

    public void setCROP150(String CROP150) {
        this.CROP150 = CROP150;
    }

    public void setCROP450(String CROP450) {
        this.CROP450 = CROP450;
    }

    public void setCROP75(String CROP75) {
        this.CROP75 = CROP75;
    }

    public void setERRORDESC(String ERRORDESC) {
        this.ERRORDESC = ERRORDESC;
    }

    public void setMATRIID(String MATRIID) {
        this.MATRIID = MATRIID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setNORMAL(String NORMAL) {
        this.NORMAL = NORMAL;
    }

    public void setPHOTOPATH(String PHOTOPATH) {
        this.PHOTOPATH = PHOTOPATH;
    }

    public void setPHOTOPATH_1(String PHOTOPATH_1) {
        this.PHOTOPATH_1 = PHOTOPATH_1;
    }

    public void setPHOTOPATH_2(String PHOTOPATH_2) {
        this.PHOTOPATH_2 = PHOTOPATH_2;
    }

    public void setPHOTOPATH_3(String PHOTOPATH_3) {
        this.PHOTOPATH_3 = PHOTOPATH_3;
    }

    public void setRESPONSECODE(String RESPONSECODE) {
        this.RESPONSECODE = RESPONSECODE;
    }

    public void setTHUMBBIG(String THUMBBIG) {
        this.THUMBBIG = THUMBBIG;
    }

    public void setTHUMBSMALL(String THUMBSMALL) {
        this.THUMBSMALL = THUMBSMALL;
    }

    public void setTOTALCOUNT(String TOTALCOUNT) {
        this.TOTALCOUNT = TOTALCOUNT;
    }
}
