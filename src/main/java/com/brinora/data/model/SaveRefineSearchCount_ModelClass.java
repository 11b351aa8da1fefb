/*
 * Records one saved search as an id, a name and a count, each held as a string that defaults to
 * "". It can be built empty, from the three values, or copied from another instance.
 */
package com.brinora.data.model;

import java.io.Serializable;

public class SaveRefineSearchCount_ModelClass implements Serializable {
    public static final long serialVersionUID = 1L;
    public String searchId = "";
    public String searchName = "";
    public String searchCount = "";

    /**
     * Arguments are stored as given, so null stays null instead of falling back to "".
     */
    public SaveRefineSearchCount_ModelClass(String searchId, String searchName, String searchCount){
        this.searchId=searchId;
        this.searchName=searchName;
        this.searchCount=searchCount;
    }

    public SaveRefineSearchCount_ModelClass(){

    }

    /**
     * Builds a new instance from source, ignoring this. All three fields carry over.
     */
    public SaveRefineSearchCount_ModelClass addAllValues(SaveRefineSearchCount_ModelClass source){
        return new SaveRefineSearchCount_ModelClass(source.searchId,source.searchName,source.searchCount);
    }

}
