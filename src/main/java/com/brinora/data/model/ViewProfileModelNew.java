package com.brinora.data.model;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

/**
 * View-profile response. The detail sections (MEMBERINFO.BASICDETAILS, MEMBERPARTNERINFO.HABITS,
 * MEMBERFAMILYINFO ...) are kept as plain objects, because the service may send an empty array in
 * place of a section; callers turn a section into its typed class below only when it is a JSON
 * object. Inside a section each field is a small map: "1" is the label, "2" the value (or request
 * status). Every field is null when its key is absent.
 */
public class ViewProfileModelNew {
    public String RESPONSECODE;
    public String ERRORDESC;
    public String ISNRI;
    /**
     * 1 when the member is a prime member.
     */
    public int ISPRIME;
    public String REQUESTFLAG;
    /**
     * "matched/total" preference count.
     */
    public String MATCHPREFERENCECOUNT;

    public MEMBERINFO MEMBERINFO;
    public MEMBERPARTNERINFO MEMBERPARTNERINFO;
    public Object MEMBERFAMILYINFO;
    public Object MEMBERLIFESTYLEINFO;
    public Object STRICTFLAG;
    public MEMBERPHOTOINFO MEMBERPHOTOINFO;
    public LASTCONVERSATION LASTCONVERSATION;
    public SIMILARMATCHES SIMILARMATCHES;
    public SMSFLAG SMSFLAG;
    /**
     * Trust badge statuses by section name ("MEMBERINFO").
     */
    public Map<String, BADGESTATUS> TRESTBADGE;

    /**
     * The shown value of a profile field: for a field map its "2" entry, for a plain string the
     * string itself, for any other value its text. Null stays null, and so does a map without a
     * "2" entry.
     */
    public static String fetchValue(Object field) {
        if (field == null) {
            return null;
        }
        if (field instanceof Map) {
            Object value = ((Map<?, ?>) field).get("2");
            return value == null ? null : value.toString();
        }
        return field.toString();
    }

    public static class MEMBERINFO {
        public OPPOSITEMATRIID OPPOSITEMATRIID;
        public STATUS STATUS;
        public Object BASICDETAILS;
        public Object BASICINFORMATION;
        public Object RELIGIOUSINFO;
        public Object PROFESSIONALINFO;
        public Object PROFESSIONALDETAIL;
        public Object RESIDENCE;
        public Object HABITS;
        public Object CONTACTDETAILS;
    }

    public static class MEMBERPARTNERINFO {
        public Object BASICDETAILS;
        public Object BASICINFOMATION;
        public Object PROFESSIONALINFO;
        public Object RELIGIOUSINFO;
        public Object HABITS;
        public Object RESIDENCE;
    }

    /**
     * The viewed member's id as a field map, and the masked id shown when ISMASK is not "0".
     */
    public static class OPPOSITEMATRIID {
        public ArrayMap<String, String> MATRIID;
        public String MASKEDMATRIID;
        public String ISMASK;
    }

    /**
     * The viewed member's flags and privacy settings, all as strings.
     */
    public static class STATUS {
        public String BLOCKIGNORE;
        public String SPECIAL_PRIV;
        public String PAID_STATUS;
        public String PUBLISH;
        public String ONLINEFLAG;
        public String LAST_LOGIN;
        public String SHORTLISTED_STATUS;
        public String INTERESTFLAGS;
        public String PARENTCONTACT;
        public String HOROSCOPE_FEATURE;
        public String HOROSCOPE_AVAILABLE;
        public String HOROSCOPE_PROTECTED;
        public String HOROSCOPEGRANTREQSENT;
        public String PRIVACY_HOROSCOPE_STATUS;
        public String PHONE_PROTECTED;
        public String PHONE_VERIFIED;
        public String PHONEGRANTREQSENT;
        public String PRIVACY_PHONE_STATUS;
        public String PHOTOGRANTREQSENT;
        public String PHOTO_SET_STATUS;
        public String PROTECT_PHOTO_SET_STATUS;
        public String PRIVACY_PHOTO_STATUS;
        public String RMNAME;
        public String RMCODECOUNTRY;
        public String RMDIDNUMBER;
    }

    /**
     * THUMBBIG, THUMBMEDIUM and THUMBSMALL hold comma-separated file names under PHOTOPATH.
     */
    public static class MEMBERPHOTOINFO {
        public String RESPONSECODE;
        public String TOTALCOUNT;
        public String PHOTOPATH;
        public String THUMBBIG;
        public String THUMBMEDIUM;
        public String THUMBSMALL;
        public String PHOTOREQUEST;
        public UNDERVALIDATION UNDERVALIDATION;
    }

    public static class UNDERVALIDATION {
        public String PHOTOPATH_450;
        public String CROP450;
    }

    public static class LASTCONVERSATION {
        public String RESPONSECODE;
        public String COMMUNICATIONCOUNT;
        public LASTCOMMUNICATION LASTCOMMUNICATION;
    }

    /**
     * The last message, interest or request between the two members.
     */
    public static class LASTCOMMUNICATION {
        public String MSGID;
        public String MSG_TYPE;
        public String MSG_DET;
        public String MSGSENTREC;
        public String STATUS;
        public String INT_READ_STATUS;
        public String MAIL_MESSAGE;
        public String REPLIED_MESSAGE;
        public String DECLINE_REASON;
        public String DATE_SENT;
        public String DATE_RECEIVED;
        public String DATE_REPLIED;
        public String DATE_DECLINED;
        public String NOCOMMNHISTORY;
        public String REQUESTID;
        public String REQSENTREC;
        public String REQUESTDATE;
    }

    public static class SIMILARMATCHES {
        public List<SIMILARPROFILE> SIMILARPROFILES;
    }

    public static class SIMILARPROFILE {
        public String MATRIID;
        public String MASKEDMATRIID;
        public String NAME;
        public String AGE;
        public String HEIGHT;
        public String NORMAL_PHOTO;
    }

    /**
     * SMS status; the screen creates one when the response has none.
     */
    public static class SMSFLAG {
        public String STATUS;
        public String SMSLEFT;
    }

    /**
     * "2" in a status means the badge is verified.
     */
    public static class BADGESTATUS {
        public String IDENTITY_STATUS;
        public String IDENTITY_CATEGORY;
        public String EDUCATION_STATUS;
        public String OCCUPATION_STATUS;
        public String PROFILE_STATUS;
    }

    // Typed views of the detail sections, made from MEMBERINFO, MEMBERPARTNERINFO and
    // MEMBERFAMILYINFO. Each field is a field map (see fetchValue).

    public static class BASICDETAILS {
        public Object NAME;
        public Object GENDER;
        public Object AGE;
        public Object HEIGHT;
        public Object PROFILE_CREATED_BY;
    }

    public static class BASICINFORMATION {
        public Object ABOUT_MYSELF;
    }

    public static class RESIDENCE {
        public Object COUNTRY;
        public Object COUNTRYID;
        public Object RESIDING_STATE;
        public Object RESIDING_CITY;
    }

    public static class MEMBERFAMILYINFO {
        public ArrayMap<String, String> ABOUT_FAMILY;
    }

    public static class CONTACTDETAILS {
        public ArrayMap<String, String> TAG_RMCONTACT;
    }

    public static class PARTNERBASICINFOMATION {
        public Object PARTNER_DESCRIPTION;
    }

    // Nothing reads a named field of the remaining sections.

    public static class RELIGIOUSINFO {
    }

    public static class PROFESSIONALINFO {
    }

    public static class HABITS {
    }

    public static class PARTNERBASICDETAILS {
    }

    public static class PARTNERPROFESSIONALINFO {
    }

    public static class PARTNERHABITS {
    }

    public static class PARTNERRELIGIOUSINFO {
    }

    public static class PARTNERRESIDENCE {
    }
}
