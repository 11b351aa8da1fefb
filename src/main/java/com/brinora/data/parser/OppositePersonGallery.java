/*
 * Holds another member's id, name, photo paths, shortlist status and the last message exchange
 * with them, plus a status code, error text and total count. Everything except the nested
 * LastCommunication is a string.
 */
package com.brinora.data.parser;

public class OppositePersonGallery {

    public String MATRIID;
    public String NAME;
    public String THUMBSMALL;
    public String THUMBBIG;
    public String PHOTOPATH;
    public String NORMAL;
    /**
     * Stays null until setLAST_COMMUNICATION or a direct assignment fills it, so readers have to
     * check it before use.
     */
    public LastCommunication LAST_COMMUNICATION;
    public String SHORTLISTED_STATUS;
    public String RESPONSECODE;
    public String ERRORDESC;
    public String TOTALCOUNT;

    /**
     * Only setters exist; values are read back through the public fields.
     */
    public void setERRORDESC(String ERRORDESC) {
        this.ERRORDESC = ERRORDESC;
    }

    public void setLAST_COMMUNICATION(LastCommunication LAST_COMMUNICATION) {
        this.LAST_COMMUNICATION = LAST_COMMUNICATION;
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

    public void setRESPONSECODE(String RESPONSECODE) {
        this.RESPONSECODE = RESPONSECODE;
    }

    public void setSHORTLISTED_STATUS(String SHORTLISTED_STATUS) {
        this.SHORTLISTED_STATUS = SHORTLISTED_STATUS;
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
