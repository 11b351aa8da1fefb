/*
 * Describes one refine-search category. It holds an availability, a clickable flag, a label, model
 * and mainKey strings, a list of RefineSearch_StateClass options and an optional nested
 * PaymentSearchPromo. String fields start as "", while the options list and the promo start as
 * null. The three-argument constructor fills only availability, label and the list.
 */
package com.brinora.data.model;

import java.util.ArrayList;

public class RefineSearch_ModelClass {
    public PaymentSearchPromo paymentSearchPromo;
    public String availability = "";
    public String isclickable = "";
    public String lable = "";
    public String model = "";
    public String mainKey = "";


    /**
     * Stays null, not empty, until the list is set through the setter or the three-argument
     * constructor, so callers of the getter must handle null.
     */
    public ArrayList<RefineSearch_StateClass> refineSearch_StateClasses = null;


    public String getAvailability() {
        return availability;
    }

    /**
     * Only null is mapped to "0"; the default "" is returned unchanged. For example, after
     * setIsClickable(null) this returns "0", but on a fresh instance it returns "".
     */
    public String getIsClickable() {
        if(isclickable==null)
            return "0";
        else
            return isclickable;
    }

    public String getLable() {
        return lable;
    }

    public ArrayList<RefineSearch_StateClass> getRefineSearch_StateClasses() {
        return refineSearch_StateClasses;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setIsClickable(String isClickable) {
        this.isclickable = isClickable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getModel() {
        return model;
    }

    public String getMainKey() {
        return mainKey;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMainKey(String mainKey) {
        this.mainKey = mainKey;
    }


    public void setRefineSearch_StateClasses(ArrayList<RefineSearch_StateClass> refineSearch_StateClasses) {
        this.refineSearch_StateClasses = refineSearch_StateClasses;
    }
    public PaymentSearchPromo getpaymentSearchPromo() {
        return paymentSearchPromo;
    }

    public void setpaymentSearchPromo(PaymentSearchPromo paymentSearchPromo) {
        this.paymentSearchPromo = paymentSearchPromo;
    }
    /**
     * Promo display data with every field starting as "". VARIATION and FREEDAYSLEFT have setters
     * but no getters, so they can only be read through the public fields.
     */
    public static class PaymentSearchPromo{
        public String SHOWPROMO="";
        public String TITLE="";
        public String BUTTONNAME="";
        public String PAYMENTREDIRECTION = "";
        public String VARIATION = "";
        public String FREEDAYSLEFT = "";
        public String IMAGEURL="";

        public String getBUTTONNAME() {
            return BUTTONNAME;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
        }

        public String getPAYMENTREDIRECTION() {
            return PAYMENTREDIRECTION;
        }

        public String getShowPromo() {
            return SHOWPROMO;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setBUTTONNAME(String BUTTONNAME) {
            this.BUTTONNAME = BUTTONNAME;
        }

        public void setFREEDAYSLEFT(String FREEDAYSLEFT) {
            this.FREEDAYSLEFT = FREEDAYSLEFT;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public void setPAYMENTREDIRECTION(String PAYMENTREDIRECTION) {
            this.PAYMENTREDIRECTION = PAYMENTREDIRECTION;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this prefix; it
         * writes SHOWPROMO.
         */
        public void setShowPromo(String showPromo) {
            SHOWPROMO = showPromo;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public void setVARIATION(String VARIATION) {
            this.VARIATION = VARIATION;
        }
    }


    public RefineSearch_ModelClass(){

    }

    /**
     * mainKey, model and isclickable stay "", and paymentSearchPromo stays null.
     */
    public RefineSearch_ModelClass(String strAvailability, String strLabel, ArrayList<RefineSearch_StateClass> refineSearch_StateClasses){
        this.availability=strAvailability;
        this.lable=strLabel;
        this.refineSearch_StateClasses=refineSearch_StateClasses;
    }
}
