package com.brinora.data.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Communication (inbox) list response. PROFILEDETAILS starts as an empty list and TOTALRESULTS as
 * "0", so a response that lacks them still gives a size and a number. MUTUALEI stays null when
 * absent.
 */
public class CommunicationModel {

    public String RESPONSECODE = "";
    public String ERRORDESC = "";
    public String TOTALRESULTS = "0";
    public String MUTUALEI;

    public List<PROFILEDETAIL> PROFILEDETAILS = new ArrayList<>();

    /**
     * One profile of the communication list. The upper-case strings come from the response and
     * default to "". The lower-case fields are list state kept by the adapters, never sent by the
     * server.
     */
    public static class PROFILEDETAIL {
        public String MATRIID = "";
        public String MASKEDMATRIID = "";
        public String ISMASK = "";
        public String NAME = "";
        public String AGE = "";
        public String HEIGHT = "";
        public String CASTE = "";
        public String CITY = "";
        public String STATE = "";
        public String COUNTRY = "";
        public String EDUCATION = "";
        public String OCCUPATION = "";
        public String MARITALSTATUS = "";
        public String NOOFCHILDREN = "";
        public String CHILDRENLIVINGSSTATUS = "";
        public String THUMBNAME = "";
        public String PHOTOREQUEST = "";
        public String PROFILESTATUS = "";
        public String PROFILESHORTLISTED = "";
        public String ONLINESTATUS = "";
        public String PAIDSTATUS = "";
        public String PUBLISH = "";
        public String GRADUATION = "";
        public String POSTGRADUATION = "";
        public String SPECIALISATION = "";
        public String SUPERSPECIALISATION = "";
        public String EDUCATIONSTATUS = "";
        public String EMPLOYEMENTSTATUS = "";

        /**
         * Starts empty, never null.
         */
        public ArrayList<String> PPMATCHES = new ArrayList<>();

        /**
         * The last communication with this profile. Null when the response omits it.
         */
        public COMMUNICATION COMMUNICATION;

        public boolean isLoadMore = false;
        public boolean isAnimated = false;
        public String profileCompleteDesc = "";
        public String profileCompleteAction = "";
        /**
         * Transient, so Gson neither reads nor writes the bitmap.
         */
        public transient Bitmap imgBmp;
    }

    /**
     * Message/interest details of one communication. All strings default to "".
     */
    public static class COMMUNICATION {
        public String MSGID = "";
        public String OPPOSITE_MATRIID = "";
        public String MSG_TYPE = "";
        public String MSG_DET = "";
        public String STATUS = "";
        public String INT_DET = "";
        public String INT_READ_STATUS = "";
        public String REP_MSG = "";
        public String REP_DATE = "";
        public String REC_PENDING = "";
        public String DATE_SENT = "";
        public String DATE_REC = "";
        public String DATE_READ = "";
        public String DATE_DEC = "";
    }
}
