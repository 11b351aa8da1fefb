package com.brinora.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Package-wide values of the membership plans response: the currency and the twin/combo domain
 * offers. A domain value is null when the response has no such key. The assistance number, tax
 * text, tax, fifth value and offer description are taken by the constructor but not kept, since
 * nothing reads them.
 */
public class PaymentPackagesType implements Serializable {
    private final String CURRENCY;
    private final String TWINCBSDOMAIN;
    private final String TWINBMDOMAIN;
    private final String COMBOCBSDOMAIN;
    // A JSONObject is not serializable, so this is written and read back as its JSON text.
    private transient JSONObject COMBOCBSCOPIEDDOMAIN;

    public PaymentPackagesType(String CURRENCY, String PAYMENTASSISTANCE, String SERVICETAXTEXT,
                               String SERVICETAX, String value, String OFFERDESCRIPTION,
                               String TWINCBSDOMAIN, String TWINBMDOMAIN, String COMBOCBSDOMAIN,
                               JSONObject COMBOCBSCOPIEDDOMAIN) {
        this.CURRENCY = CURRENCY;
        this.TWINCBSDOMAIN = TWINCBSDOMAIN;
        this.TWINBMDOMAIN = TWINBMDOMAIN;
        this.COMBOCBSDOMAIN = COMBOCBSDOMAIN;
        this.COMBOCBSCOPIEDDOMAIN = COMBOCBSCOPIEDDOMAIN;
    }

    public String getCURRENCY() {
        return CURRENCY;
    }

    public String getTWINCBSDOMAIN() {
        return TWINCBSDOMAIN;
    }

    public String getTWINBMDOMAIN() {
        return TWINBMDOMAIN;
    }

    public String getCOMBOCBSDOMAIN() {
        return COMBOCBSDOMAIN;
    }

    /**
     * Copied domain names keyed by domain; null when the response has none.
     */
    public JSONObject getCOMBOCBSCOPIEDDOMAIN() {
        return COMBOCBSCOPIEDDOMAIN;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(COMBOCBSCOPIEDDOMAIN == null ? null : COMBOCBSCOPIEDDOMAIN.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String copiedDomains = (String) in.readObject();
        try {
            COMBOCBSCOPIEDDOMAIN = copiedDomains == null ? null : new JSONObject(copiedDomains);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
