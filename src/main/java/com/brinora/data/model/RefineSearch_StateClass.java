/*
 * Holds one option of a refine-search category: a key, a value, a label and a selected flag, all
 * public. label has no setter and isSelected has no getter, so those two are written or read
 * directly through their fields.
 */
package com.brinora.data.model;

import java.io.Serializable;

public class RefineSearch_StateClass implements Serializable {
    public static final long serialVersionUID = 1L;
    public String key = "";
    public String value = "";




    public String label = "";

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }




    /**
     * Starts false; setSelected changes it, but no getter exists, so the field itself is read.
     */
    public boolean isSelected = false;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public RefineSearch_StateClass(){

    }

}
