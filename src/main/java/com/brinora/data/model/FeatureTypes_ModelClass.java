/*
 * Serializable bean holding five strings and a list of RefineSearch_StateClass entries, with a
 * getter and setter for each field.
 */
package com.brinora.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeatureTypes_ModelClass implements Serializable {
    /**
     * Checked against the stream's version id when a serialized instance is read back; serializing
     * succeeds only if every list element is itself Serializable.
     */
    public static final long serialVersionUID = 1L;
    public String feature = "";
    public String mandatory = "";
    public String displayType = "";
    public String label = "";
    public String dbField = "";
    /**
     * Null until set, unlike the string fields, which start empty, so getRefineSearchStateClasses
     * can return null.
     */
    public ArrayList<RefineSearch_StateClass> refineSearch_StateClasses = null;

    // The first argument is not used.
    public FeatureTypes_ModelClass(String ignored, String feature, String mandatory, String displayType,
                                   String label, String dbField, ArrayList<RefineSearch_StateClass> refineSearch_StateClasses) {
        super();
        this.feature = feature;
        this.mandatory = mandatory;
        this.displayType = displayType;
        this.label = label;
        this.dbField = dbField;
        // The caller's list is stored by reference, so later changes to it show through this
        // object.
        this.refineSearch_StateClasses = refineSearch_StateClasses;
    }

    /**
     * Leaves the strings empty and the list null.
     */
    public FeatureTypes_ModelClass() {
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<RefineSearch_StateClass> getRefineSearchStateClasses() {
        return refineSearch_StateClasses;
    }

    /**
     * Its name does not mirror getRefineSearchStateClasses, so tools that pair getters and setters
     * by name find no setter for that property.
     */
    public void setRefineStateClasses(
            ArrayList<RefineSearch_StateClass> refineSearch_StateClasses) {
        this.refineSearch_StateClasses = refineSearch_StateClasses;
    }

    public String getDbField() {
        return dbField;
    }

    public void setDbField(String dbField) {
        this.dbField = dbField;
    }

}
