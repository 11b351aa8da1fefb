/*
 * Describes one field of member or partner details: its section, key, value, label, display type,
 * database field name, request type and feature. It also holds the raw JSON object and a list of
 * StatusModel entries. Every string starts empty rather than null, while memObj starts null.
 */
package com.brinora.data.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class MemberPartnerInfoModel {

    /**
     * Stays null until setMemObj is called, and none of the string fields is derived from it here.
     */
    public JSONObject memObj;

    public String secName = "";
    public String key = "";
    public String value = "";
    public String feature = "";
    public String dispType = "";
    public String label = "";
    public String dbField = "";
    public String reqType = "";
    /**
     * Starts as an empty list. setStatusList stores the caller's list itself and getStatusList
     * returns the stored list, so edits through either reference change this model.
     */
    public ArrayList<StatusModel> statusList = new ArrayList<>();

    public String getDbField() {
        return dbField;
    }

    public String getDispType() {
        return dispType;
    }

    public String getFeature() {
        return feature;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public JSONObject getMemObj() {
        return memObj;
    }

    public String getReqType() {
        return reqType;
    }

    public String getSecName() {
        return secName;
    }

    public ArrayList<StatusModel> getStatusList() {
        return statusList;
    }

    public String getValue() {
        return value;
    }

    public void setDbField(String dbField) {
        this.dbField = dbField;
    }

    public void setDispType(String dispType) {
        this.dispType = dispType;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMemObj(JSONObject memObj) {
        this.memObj = memObj;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setStatusList(ArrayList<StatusModel> statusList) {
        this.statusList = statusList;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
