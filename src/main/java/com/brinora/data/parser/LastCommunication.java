/*
 * Holds sixteen string fields describing one message exchange. All dates and statuses are kept as
 * raw text and nothing is parsed or checked. OppositePersonGallery carries one of these as
 * LAST_COMMUNICATION.
 */
package com.brinora.data.parser;

public class LastCommunication {

    public String MSGID;
    public String OPPOSITE_MATRIID;
    public String MSG_TYPE;
    public String STATUS;
    public String REPLIED_MESSAGE;
    public String NEED_STATUS;
    public String DATE_REPLIED;
    public String DATE_RECEIVED;
    public String DATE_DECLINED;
    public String DATE_READ;
    public String INT_READ_STATUS;
    public String MAIL_MESSAGE;
    public String INTEREST_OPTION;
    public String DATEUPDATED;
    public String MSGCK;
    public String MSGSENTREC;

    /**
     * Copies each argument straight into the field of the same name. Every parameter is a String,
     * so two arguments passed in swapped positions still compile and land in the wrong fields;
     * callers must follow this exact order.
     */
    public LastCommunication (String MSGID , String OPPOSITE_MATRIID , String MSG_TYPE , String STATUS ,
                              String REPLIED_MESSAGE , String NEED_STATUS , String DATE_REPLIED , String DATE_RECEIVED , String DATE_DECLINED,
                              String DATE_READ , String INT_READ_STATUS , String MAIL_MESSAGE , String INTEREST_OPTION , String DATEUPDATED,
                              String MSGCK, String MSGSENTREC)
    {
        this.MSGID=MSGID;
        this.OPPOSITE_MATRIID=OPPOSITE_MATRIID;
        this.MSG_TYPE=MSG_TYPE;
        this.STATUS=STATUS;
        this.REPLIED_MESSAGE=REPLIED_MESSAGE;
        this.NEED_STATUS=NEED_STATUS;
        this.DATE_REPLIED=DATE_REPLIED;
        this.DATE_RECEIVED=DATE_RECEIVED;
        this.DATE_DECLINED=DATE_DECLINED;
        this.DATE_READ=DATE_READ;
        this.INT_READ_STATUS=INT_READ_STATUS;
        this.MAIL_MESSAGE=MAIL_MESSAGE;
        this.INTEREST_OPTION=INTEREST_OPTION;
        this.DATEUPDATED=DATEUPDATED;
        this.MSGCK=MSGCK;
        this.MSGSENTREC=MSGSENTREC;
    }
}
