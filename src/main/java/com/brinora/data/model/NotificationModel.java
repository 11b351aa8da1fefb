/*
 * One notification entry as a serializable value object. It holds ids for the group, message,
 * sender and receiver, plus title, details, type fields, two call-to-action strings, and read and
 * received dates. The constructor fills every field at once. After that only the title has a
 * setter, and other fields change only by direct assignment to the public fields.
 */
package com.brinora.data.model;

import java.io.Serializable;

public class NotificationModel implements Serializable {
    public String NGRPPID;
    public int CLUBBED_STATUS;
    public String TITLE;
    public String DATE_READ;
    public String NOTIFICATION_DETAILS;
    public String NOTIFICATION_TYPE;
    public String MESSAGE_TYPE;
    public String CTA1_ACTION;
    /**
     * READ_STATUS, CLUBBED_STATUS and TYPE are ints and every other field is a String, so the
     * constructor takes int arguments at positions 2, 10 and 16.
     */
    public int READ_STATUS;
    public String RECEIVERID;
    public String CTA2_ACTION;
    public String SENDER_ID;
    public String SENDER_NAME;
    public int TYPE;
    public String MESSAGE_ID;
    public String DATE_RECIVED;


    public int getCLUBBED_STATUS() {
        return CLUBBED_STATUS;
    }

    public String getCTA1_ACTION() {
        return CTA1_ACTION;
    }

    public String getCTA2_ACTION() {
        return CTA2_ACTION;
    }

    public String getDATE_READ() {
        return DATE_READ;
    }

    public String getDATE_RECIVED() {
        return DATE_RECIVED;
    }

    public String getMESSAGE_ID() {
        return MESSAGE_ID;
    }

    public String getMESSAGE_TYPE() {
        return MESSAGE_TYPE;
    }

    public String getNGRPPID() {
        return NGRPPID;
    }

    public String getNOTIFICATION_DETAILS() {
        return NOTIFICATION_DETAILS;
    }

    public String getNOTIFICATION_TYPE() {
        return NOTIFICATION_TYPE;
    }

    /**
     * Returned exactly as passed to the constructor; nothing here maps the number to a read or
     * unread meaning.
     */
    public int getREAD_STATUS() {
        return READ_STATUS;
    }

    public String getRECEIVERID() {
        return RECEIVERID;
    }

    public String getSENDER_ID() {
        return SENDER_ID;
    }

    public String getSENDER_NAME() {
        return SENDER_NAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    /**
     * NOTIFICATION_DATE and NOTIFICATION_GRPID are accepted but never stored. Parameters are positional and
     * several share the String type, so a swapped argument compiles without error.
     */
    public NotificationModel(String NGRPPID, int CLUBBED_STATUS, String TITLE, String DATE_READ, String NOTIFICATION_DATE, String NOTIFICATION_DETAILS
            , String NOTIFICATION_TYPE, String MESSAGE_TYPE, String CTA1_ACTION, int READ_STATUS, String RECEIVERID, String CTA2_ACTION
            , String SENDER_ID, String SENDER_NAME, String NOTIFICATION_GRPID, int TYPE, String MESSAGE_ID, String DATE_RECIVED) {
        // Fields are assigned by matching name, not by position. For example, NGRPPID comes from
        // the 1st argument, TYPE from the 16th and DATE_RECIVED from the 18th, so 18 parameters
        // fill 16 fields.
        this.NGRPPID = NGRPPID;
        this.CLUBBED_STATUS = CLUBBED_STATUS;
        this.TITLE = TITLE;
        this.DATE_READ = DATE_READ;
        this.NOTIFICATION_DETAILS = NOTIFICATION_DETAILS;
        this.NOTIFICATION_TYPE = NOTIFICATION_TYPE;
        this.MESSAGE_TYPE = MESSAGE_TYPE;
        this.CTA1_ACTION = CTA1_ACTION;
        this.READ_STATUS = READ_STATUS;
        this.RECEIVERID = RECEIVERID;
        this.CTA2_ACTION = CTA2_ACTION;
        this.SENDER_ID = SENDER_ID;
        this.SENDER_NAME = SENDER_NAME;
        this.TYPE = TYPE;
        this.MESSAGE_ID = MESSAGE_ID;
        this.DATE_RECIVED = DATE_RECIVED;
    }
}
