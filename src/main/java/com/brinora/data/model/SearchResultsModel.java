/*
 * Mirrors a search response with uppercase public fields. The top level holds status, timing and
 * totals, a list of PREFEREDCOUNT groups, and SEARCHRES wrapping a list of PROFILE entries. Each
 * PROFILE is a flat set of string attributes plus a PPMATCHES string list.
 */
package com.brinora.data.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsModel {

    public String ERRORDESC = "";
    public String RESPONSECODE = "";
    public String SRCHTIME = "";
    public String VIEWPROFILERANDOMNO = "";
    /**
     * Both totals default to "0" rather than "", so an unset total still reads as a number.
     */
    public String TOTALMATCHRESULTS = "0";
    public String TOTALRESULTS = "0";

    /**
     * Starts as an empty list, not null. The field shares its name with the nested type, which
     * Java allows because types and fields are looked up separately.
     */
    public List<PREFEREDCOUNT> PREFEREDCOUNT = new ArrayList<>();
    /**
     * Unlike the lists, this wrapper starts as null, so reaching SEARCHRES.PROFILE needs a null
     * check on SEARCHRES first.
     */
    public SEARCHRES SEARCHRES;

    /**
     * Every attribute is a String defaulting to "", including counts, dates and flags, so any
     * numeric or boolean meaning has to be parsed by the reader.
     */
    public static class PROFILE {
        public String AGE = "";
        public String COUNT = "";
        public String CASTE = "";
        public String CITY = "";
        public String PROFILECREATEDBY = "";
        public String COUNTRY = "";
        public String DATESHORLISTED = "";
        public String DENOMINATION = "";
        public String EDUCATION = "";
        public String GENDER = "";
        public String HEIGHT = "";
        public String LASTCOMMUNICATION = "";
        public String LASTLOGIN = "";
        public String MARITALSTATUS = "";
        public String NOOFCHILDREN = "";
        public String CHILDRENLIVINGSSTATUS = "";
        public String MARKASVIEWED = "";
        public String MIMASCORES = "";
        public String MSGINT = "";
        public String MATRIID = "";
        public String MASKEDMATRIID = "";
        public String NAME = "";
        public String ONLINEFLAG = "";
        public String ONLINESTATUS = "";
        public String OCCUPATION = "";
        public String PACKAGETYPE = "";
        public String PAIDSTATUS = "";
        public String PHONEVERIFIED = "";
        public String PHOTOAVAILABLE = "";
        public String PHOTOPROTECTED = "";
        public String PHOTOREQUEST = "";
        public String PHOTOSTATUS = "";
        public String PRIVILAGE = "";
        public String ISNRI = "";
        public String PROFILEHIGHLIGHTER = "";
        public String PROFILESHORTLISTED = "";
        public String PROFILESTATUS = "";
        public String PUBLISH = "";
        public String RELIGION = "";
        public String SOIC = "";
        public String STAR = "";
        public String STATE = "";
        public String SUBCASTE = "";
        public String THUMBNAME = "";
        public String VIEWED_DATE = "";
        public String MSGID = "";
        public String MSGSENTREC = "";
        public String MSG_TYPE = "";
        public String STATUS = "";
        public String INT_READ_STATUS = "";
        public String OPPOSITEMATRIID = "";
        public String ISMASK = "";
        public String PUBLISHCONTENT = "";
        public String GRADUATION = "";
        public String POSTGRADUATION = "";
        public String SUPERSPECIALISATION = "";
        public String SPECIALISATION = "";
        public String EMPLOYEMENTSTATUS = "";
        public String EDUCATIONSTATUS = "";

        /**
         * Starts as an empty list, so it can be iterated without a null check.
         */
        public ArrayList<String> PPMATCHES = new ArrayList<>();

    }

    public static class SEARCHRES{
        /**
         * Starts empty. The field name matches the PROFILE type, so within this class PROFILE
         * names the list in expressions and the type in declarations.
         */
        public List<PROFILE> PROFILE = new ArrayList<>();
    }

    public static class PREFEREDCOUNT {
        public String VALUE = "";
        public String LABEL = "";
        public String TOTALRECORDS = "";
        public String PREFERLOCATION = "";
    }

}
