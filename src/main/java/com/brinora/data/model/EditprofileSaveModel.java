/*
 * Plain response holder split into member, additional, family and partner sections, each with its
 * own RESPONSECODE and ERRORDESC, plus a SHOWPOPUP section. Only MEMBERINFO carries more,
 * including a nested PRIMEERROR.
 */
package com.brinora.data.model;

import com.brinora.utils.EmptyStringAsNullTypeAdapter;

import com.google.gson.annotations.JsonAdapter;

public class EditprofileSaveModel {
    public MEMBERINFO MEMBERINFO;
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    public MEMBERADDITIONALINFO MEMBERADDITIONALINFO;
    public MEMBERFAMILYINFO MEMBERFAMILYINFO;
    public MEMBERPARTNERINFO MEMBERPARTNERINFO;

    public EditprofileSaveModel.SHOWPOPUP SHOWPOPUP;

    public static class MEMBERADDITIONALINFO {
        public String ERRORDESC;
        public String RESPONSECODE;
    }

    public static class MEMBERFAMILYINFO {
        public String ERRORDESC;
        public String RESPONSECODE;
    }

    public static class MEMBERINFO {
        public String MESSAGE_BUTTON_CONTENT;
        public String MESSAGE_CONTENT;
        public String TRUSTBADGES;
        public String RESPONSECODE;
        public String ERRORDESC;
        public PRIMEERROR PRIMEERROR;
    }

    public static class MEMBERPARTNERINFO {
        public String ERRORDESC;
        public String RESPONSECODE;
    }

    public static class PRIMEERROR {
        public String TYPE;
        public String CONTENT;
        public String FLAG;
    }

    public static class SHOWPOPUP {
        public String UPDATEDFIELDS;
        public String NOTUPDATEDFIELDS;
        public String TOASTCONTENT;
        public String WCSMTITLE;
        /**
         * WCSMMESSGAE keeps this spelling, and with Gson's default field naming the JSON key must
         * match it letter for letter.
         */
        public String WCSMMESSGAE;
    }
}
