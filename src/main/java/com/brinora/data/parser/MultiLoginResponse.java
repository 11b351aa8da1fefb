/*
 * Holds a list of MultiLoginAccountDetail entries with a status code, login count, account type
 * and error text, all as strings.
 */
package com.brinora.data.parser;

import java.util.ArrayList;

public class MultiLoginResponse {
    public ArrayList<MultiLoginAccountDetail> ACCOUNTDETAILS;
    public String RESPONSECODE;
    /**
     * LOGINCOUNT and ACCOUNTTYPE have setters but no getters, so they are read through the public
     * fields. Nothing in this class ties LOGINCOUNT to the list size.
     */
    public String LOGINCOUNT;
    public String ACCOUNTTYPE;
    public String ERRORDESC;

    public ArrayList<MultiLoginAccountDetail> getACCOUNTDETAILS() {
        return ACCOUNTDETAILS;
    }

    public String getERRORDESC() {
        return ERRORDESC;
    }

    public String getRESPONSECODE() {
        return RESPONSECODE;
    }

    public void setACCOUNTDETAILS(ArrayList<MultiLoginAccountDetail> ACCOUNTDETAILS) {
        this.ACCOUNTDETAILS = ACCOUNTDETAILS;
    }

    public void setACCOUNTTYPE(String ACCOUNTTYPE) {
        this.ACCOUNTTYPE = ACCOUNTTYPE;
    }

    public void setERRORDESC(String ERRORDESC) {
        this.ERRORDESC = ERRORDESC;
    }

    public void setLOGINCOUNT(String LOGINCOUNT) {
        this.LOGINCOUNT = LOGINCOUNT;
    }

    public void setRESPONSECODE(String RESPONSECODE) {
        this.RESPONSECODE = RESPONSECODE;
    }
}
