/*
 * Bank transfer details: account name and number, branch, IFSC code, IBAN, SWIFT code with its
 * link, a general link, a logo and a message. Every field is a public String with a plain getter
 * and setter and no default, so each reads null until set. The getters apply no formatting or
 * checks.
 */
package com.brinora.data.model;

public class PaymentBranchModel {

    public String LOGO;

    public String MESSAGE;

    public String ACCOUNTNAME;

    public String BRANCH;

    public String IFSCCODE;

    /**
     * IBAN and IFSCCODE are independent, so either can be null while the other is set.
     */
    public String IBAN;

    public String LINK;

    /**
     * SWIFTCODE and SWIFTCODELINK are stored separately; nothing here builds the link from the
     * code.
     */
    public String SWIFTCODE;

    public String SWIFTCODELINK;

    public String ACCOUNTNUMBER;

    public String getACCOUNTNAME ()
    {
        return ACCOUNTNAME;
    }

    public void setACCOUNTNAME (String ACCOUNTNAME)
    {
        this.ACCOUNTNAME = ACCOUNTNAME;
    }

    public String getBRANCH ()
    {
        return BRANCH;
    }

    public void setBRANCH (String BRANCH)
    {
        this.BRANCH = BRANCH;
    }

    public String getIFSCCODE ()
    {
        return IFSCCODE;
    }

    public void setIFSCCODE (String IFSCCODE)
    {
        this.IFSCCODE = IFSCCODE;
    }

    public String getIBAN ()
    {
        return IBAN;
    }

    public void setIBAN (String IBAN)
    {
        this.IBAN = IBAN;
    }

    public String getLINK ()
    {
        return LINK;
    }

    public void setLINK (String LINK)
    {
        this.LINK = LINK;
    }

    public String getSWIFTCODE ()
    {
        return SWIFTCODE;
    }

    public void setSWIFTCODE (String SWIFTCODE)
    {
        this.SWIFTCODE = SWIFTCODE;
    }

    public String getSWIFTCODELINK ()
    {
        return SWIFTCODELINK;
    }

    public void setSWIFTCODELINK (String SWIFTCODELINK)
    {
        this.SWIFTCODELINK = SWIFTCODELINK;
    }

    public String getACCOUNTNUMBER ()
    {
        return ACCOUNTNUMBER;
    }

    public void setACCOUNTNUMBER (String ACCOUNTNUMBER)
    {
        this.ACCOUNTNUMBER = ACCOUNTNUMBER;
    }

    public String getLOGO() {
        return LOGO;
    }

    public void setLOGO(String LOGO) {
        this.LOGO = LOGO;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }
}
