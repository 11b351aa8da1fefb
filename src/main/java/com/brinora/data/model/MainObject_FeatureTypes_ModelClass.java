/*
 * Serializable pair of a FeatureTypes_ModelClass and a title. mainTitle starts empty, not null,
 * and serialization succeeds only if the held feature object is serializable too.
 */
package com.brinora.data.model;

import java.io.Serializable;

public class MainObject_FeatureTypes_ModelClass implements Serializable {
    public static final long serialVersionUID = 1L;
	public FeatureTypes_ModelClass featureTypes_ModelClass;
	public String mainTitle="";

	public FeatureTypes_ModelClass getFeatureTypes_ModelClass() {
		return featureTypes_ModelClass;
	}

	public void setFeatureTypes_ModelClass(FeatureTypes_ModelClass featureTypes_ModelClass) {
		this.featureTypes_ModelClass = featureTypes_ModelClass;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	
}
