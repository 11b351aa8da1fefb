/*
 * Holds a chat list response: a response code, a message count, an error description and messages
 * keyed by integer. Each message carries sender, receiver, text, date, time and status as strings.
 * The other member's details are nested in MEMBERINFO.
 */
package com.brinora.data.model;

import java.util.Map;

public class MyChatModel {

    public String RESPONSECODE;
    public String COUNT;
    public Map<Integer, MESSAGESDATA> MESSAGES;
    public String ERRORDESC;
    /**
     * Static, so instances need no enclosing MyChatModel.
     */
    public static class MESSAGESDATA {
        public MEMBERINFO MEMBERINFO;
        public String SENDER;
        public String RECEIVER;
        public String MESSAGE;
        public String DATESENT;
        public String TIME;
        public String STATUS;
        public String DELETESTATS;
        public String ISMASK;
        public String UNREADMSGCOUNT;

    }
    public static class MEMBERINFO {
        public String NAME;
        public String MATRIID;
        public String MASKEDMATRIID;
        public String PAID_STATUS;
        public String GENDER;
        public String AGE;
        public String COUNTRY;
        public String PUBLISH;
        public String PHOTO_SET_STATUS;
        public String PROTECT_PHOTO_SET_STATUS;
        public String THUMBIMGS;
    }

}
