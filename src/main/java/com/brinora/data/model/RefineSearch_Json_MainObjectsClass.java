/*
 * Pairs a display label, which starts as "", with one RefineSearch_ModelClass reference, which
 * starts as null until setMainObjects_ModelClass is called.
 */
package com.brinora.data.model;

public class RefineSearch_Json_MainObjectsClass{

    public String mainObjectsLabel="";
    public RefineSearch_ModelClass mainObjects_ModelClass;

    public String getMainObjectsLabel() {
        return mainObjectsLabel;
    }

    public RefineSearch_ModelClass getMainObjects_ModelClass() {
        return mainObjects_ModelClass;
    }

    public void setMainObjectsLabel(String mainObjectsLabel) {
        this.mainObjectsLabel = mainObjectsLabel;
    }

    public void setMainObjects_ModelClass(RefineSearch_ModelClass mainObjects_ModelClass) {
        this.mainObjects_ModelClass = mainObjects_ModelClass;
    }

    public RefineSearch_Json_MainObjectsClass(){

    }
}
