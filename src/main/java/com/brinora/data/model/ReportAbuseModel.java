/*
 * Plain public fields for a response: an error description, a response code, a category map from
 * string to string, and contact email and phone, all starting as null.
 */
package com.brinora.data.model;

import android.util.ArrayMap;

public class ReportAbuseModel {

    public String ERRORDESC;
    public String RESPONSECODE;

    public ArrayMap<String, String> CATEGORY;

    public String EMAILADDRESS;
    public String PHONENUMBER;

}
