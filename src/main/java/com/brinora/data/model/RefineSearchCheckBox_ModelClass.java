/*
 * Holds one selectable option as a position, a value, a display label and selected and visible
 * flags, each a public field that also has accessors. The constructors fill more fields as their
 * argument count grows. The three copy methods each build a fresh instance from a given source and
 * carry a different subset of fields. None of them reads the instance they are called on.
 */
package com.brinora.data.model;

import java.io.Serializable;

public class RefineSearchCheckBox_ModelClass implements Serializable {
    public static final long serialVersionUID = 1L;

    public String value = "";
    public String position = "";
    public String label = "";
    /**
     * No constructor or copy method sets this flag, so it is false on every new instance until
     * setVisibility is called.
     */
    public boolean isVisible;
    public void setVisibility(boolean visibility) {
        isVisible = visibility;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean selected;
    public void setValue(String value) {
        this.value = value;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public String getPosition() {

        return position;
    }

    public String getValue() {
        return value;
    }

    /**
     * selected is a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public RefineSearchCheckBox_ModelClass(String position, String value, Boolean selected, String label){
        this.position=position;
        this.value=value;
        this.selected=selected;
        this.label=label;
    }

    public RefineSearchCheckBox_ModelClass(String position, String value, Boolean selected){
        this.position=position;
        this.value=value;
        this.selected=selected;
    }



    /**
     * selected keeps its default false and label keeps "".
     */
    public RefineSearchCheckBox_ModelClass(String position, String value){
        this.position=position;
        this.value=value;
    }
    public RefineSearchCheckBox_ModelClass(){

    }

    /**
     * Copies from source, not from this. position, value, selected and label carry over; isVisible
     * resets to false.
     */
    public RefineSearchCheckBox_ModelClass addAllValuesTo(RefineSearchCheckBox_ModelClass source){
        return new RefineSearchCheckBox_ModelClass(source.position,source.value,source.selected,source.label);
    }

    /**
     * Carries only position and value from source, so the copy has selected false and label ""
     * even if source had both set.
     */
    public RefineSearchCheckBox_ModelClass addValues(RefineSearchCheckBox_ModelClass source){
        return new RefineSearchCheckBox_ModelClass(source.position,source.value);
    }
    public RefineSearchCheckBox_ModelClass addAllValues(RefineSearchCheckBox_ModelClass source){
        // Carries position, value and selected but not label, so the copy's label is "", unlike
        // addAllValuesTo.
        return new RefineSearchCheckBox_ModelClass(source.position,source.value,source.selected);
    }
}
