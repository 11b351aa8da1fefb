package com.brinora.data.model;

/**
 * Phone number response: the member's numbers and counts in PHONEDETAIL, the other member's name,
 * and for a parent-number save the result in MEMBERFAMILYINFO. All fields are null when absent.
 */
public class PhoneDetailModel {
    public String RESPONSECODE;
    public String ERRORDESC;
    public String OPPMEMERNAME;
    /**
     * Fraud alert text for a rejected number change.
     */
    public String FRAUDALERT;
    public PHONEDETAIL PHONEDETAIL;
    public MEMBERFAMILYINFO MEMBERFAMILYINFO;

    /**
     * CONTACTNUM holds "countrycode-number"; the parent's code and number come apart. The counts
     * are strings.
     */
    public static class PHONEDETAIL {
        public String CONTACTNUM;
        public String PARENTCOUNTRYCODE;
        public String PARENTCONTACTNUM;
        public String PHNUMBERSVIEWED;
        public String PHNUMBERSLEFT;
    }

    public static class MEMBERFAMILYINFO {
        public String RESPONSECODE;
    }
}
