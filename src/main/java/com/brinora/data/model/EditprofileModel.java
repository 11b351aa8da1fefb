package com.brinora.data.model;

/**
 * Edit-profile data response, kept in Constants.epModel for the edit sections. Every section and
 * every field entry is null when its key is absent from the response.
 */
public class EditprofileModel {
    public String PAID_STATUS;
    public ADDITIONALINFO ADDITIONALINFO;
    public MEMBERINFO MEMBERINFO;
    public MEMBERFAMILYINFO MEMBERFAMILYINFO;
    public MEMBERPARTNERINFO MEMBERPARTNERINFO;

    /**
     * One field of a section: its stored key, shown value, display type and whether it must be
     * filled ("1").
     */
    public static class FIELD {
        public String KEY;
        public String VALUE;
        public String DISPTYPE;
        public String MANDATORY;
    }

    public static class MEMBERINFO {
        public FIELD RELIGION;
        public FIELD CASTE;
        public FIELD CASTE_DIVISION;
        public FIELD DIVISION;
        public FIELD SUBCASTE;
        public FIELD SECT;
        public FIELD DENOMINATION;
        public FIELD GOTHRAM;
        public FIELD GOTHRA;
        public FIELD NAME;
        public FIELD PROFILE_CREATED_BY;
        public FIELD HEIGHT;
        public FIELD PHYSICAL_STATUS;
        public FIELD ABOUT_MYSELF;
    }

    public static class MEMBERFAMILYINFO {
        public FIELD NET_WORTH;
        public FIELD FAMILY_TYPE;
        public FIELD FAMILY_STATUS;
        public FIELD BROTHERS;
        public FIELD BROTHERS_MARRIED;
        public FIELD SISTERS;
        public FIELD SISTERS_MARRIED;
        public FIELD FATHER_OCCUPATION;
        public FIELD MOTHER_OCCUPATION;
        public FIELD FAMILY_ORIGIN;
        public FIELD FATHER_NAME;
        public FIELD MOTHER_NAME;
        public FIELD FATHER_NATIVE_PLACE;
        public FIELD MOTHER_NATIVE_PLACE;
        public FIELD FATHER_HOUSE_NAME;
        public FIELD MOTHER_HOUSE_NAME;
        public FIELD ABOUT_FAMILY;
    }

    public static class MEMBERPARTNERINFO {
        public FIELD COUNTRY;
    }

    public static class ADDITIONALINFO {
        public CRITICAL_PI CRITICAL_PI;
    }

    /**
     * Edit status of the critical personal fields. A paid member may pick a field again while its
     * status is "0".
     */
    public static class CRITICAL_PI {
        public String AGE;
        public String MARITALSTATUS;
        public String MOTHERTONGUE;
        public String RELIGION;
        public String CASTE;
        public String SUBCASTE;
        public String DENOMINATION;
    }
}
