/*
 * Holds a key, a display value and a selected flag for one choice. Strings start as "" and the
 * flag starts as false.
 */
package com.brinora.data.model;

public class StatusModel {
    public String key = "";
    public String val = "";

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Declared after the accessors that use it; field order does not affect them.
     */
    public boolean isSelected = false;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
