/*
 * Holds the result of one login, all as strings: a status code and error text; the session's id,
 * community and domain; gender, paid, publish, push, phone and photo flags; country data; and a
 * list of account entries.
 */
package com.brinora.data.parser;

import java.util.ArrayList;

public class SingleLoginResponse {
    public String RESPONSECODE;
    /**
     * Uses the nested AccountDetail type, not MultiLoginAccountDetail. These entries therefore
     * cannot be put in a Parcel, and they carry a PASSWORD field the other type lacks.
     */
    public ArrayList<AccountDetail> ACCOUNTDETAILS;
    public String SESGENDER;
    public String MATRIID;
    public String COMMUNITYID;
    public String DOMAINNAME;
    /**
     * PUSHONOFF, SESPAID_STAUS, PUBLISH, PHONEVERIFIED and PHOTOSETSTATUS are flags held as raw
     * strings, and no method here converts or validates them.
     */
    public String PUSHONOFF;
    public String SESPAID_STAUS;
    public String PUBLISH;
    public String ERRORDESC;
    public String PHONEVERIFIED;
    public String COUNTRYCODE;
    public String COUNTRY;
    public String PHOTOSETSTATUS;

    /**
     * Every getter and setter below reads or writes one field with no conversion, checks or
     * copying, so the returned list is the same object held here.
     */
    public ArrayList<AccountDetail> getACCOUNTDETAILS() {
        return ACCOUNTDETAILS;
    }

    public String getCOMMUNITYID() {
        return COMMUNITYID;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public String getCOUNTRYCODE() {
        return COUNTRYCODE;
    }

    public String getDOMAINNAME() {
        return DOMAINNAME;
    }

    public String getERRORDESC() {
        return ERRORDESC;
    }

    public String getMATRIID() {
        return MATRIID;
    }

    public String getPHONEVERIFIED() {
        return PHONEVERIFIED;
    }

    public String getPHOTOSETSTATUS() {
        return PHOTOSETSTATUS;
    }

    public String getPUBLISH() {
        return PUBLISH;
    }

    public String getPUSHONOFF() {
        return PUSHONOFF;
    }

    public String getRESPONSECODE() {
        return RESPONSECODE;
    }

    public String getSESGENDER() {
        return SESGENDER;
    }

    public String getSESPAID_STAUS() {
        return SESPAID_STAUS;
    }

    public void setACCOUNTDETAILS(ArrayList<AccountDetail> ACCOUNTDETAILS) {
        this.ACCOUNTDETAILS = ACCOUNTDETAILS;
    }

    public void setCOMMUNITYID(String COMMUNITYID) {
        this.COMMUNITYID = COMMUNITYID;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    public void setCOUNTRYCODE(String COUNTRYCODE) {
        this.COUNTRYCODE = COUNTRYCODE;
    }

    public void setDOMAINNAME(String DOMAINNAME) {
        this.DOMAINNAME = DOMAINNAME;
    }

    public void setERRORDESC(String ERRORDESC) {
        this.ERRORDESC = ERRORDESC;
    }

    public void setMATRIID(String MATRIID) {
        this.MATRIID = MATRIID;
    }

    public void setPHONEVERIFIED(String PHONEVERIFIED) {
        this.PHONEVERIFIED = PHONEVERIFIED;
    }

    public void setPHOTOSETSTATUS(String PHOTOSETSTATUS) {
        this.PHOTOSETSTATUS = PHOTOSETSTATUS;
    }

    public void setPUBLISH(String PUBLISH) {
        this.PUBLISH = PUBLISH;
    }

    public void setPUSHONOFF(String PUSHONOFF) {
        this.PUSHONOFF = PUSHONOFF;
    }

    public void setRESPONSECODE(String RESPONSECODE) {
        this.RESPONSECODE = RESPONSECODE;
    }

    public void setSESGENDER(String SESGENDER) {
        this.SESGENDER = SESGENDER;
    }

    public void setSESPAID_STAUS(String SESPAID_STAUS) {
        this.SESPAID_STAUS = SESPAID_STAUS;
    }


    /**
     * Static nested, so instances need no enclosing SingleLoginResponse. It adds PASSWORD to the
     * four fields of MultiLoginAccountDetail, has only the default constructor and is not
     * Parcelable.
     */
    public static class AccountDetail {
        public String MATRIID;
        public String COMMUNITYID;
        public String DOMAINNAME;
        public String PASSWORD;
        public String SALT;
    }
}
