/*
 * Value row for the sectioned list that pairs a key with display text and a checked flag. It
 * reports isSection false, sorts by its text and can be serialized.
 */
package com.brinora.data.model;

import app.api.SectionItem;

import java.io.Serializable;

public class List_Items implements SectionItem,Comparable<List_Items>,Serializable{
	public static final long serialVersionUID = 1L;
	public String value;
    public String key;

    public boolean isChecked;
    /**
     * Copies the argument, not this object, into a new item with only key and value, so isChecked
     * resets to false. addAllItemsForEducation below keeps the flag.
     */
    public List_Items addAllItems(List_Items individual_List_itms) {
        return new List_Items(individual_List_itms.key, individual_List_itms.value);
    }
    public List_Items addAllItemsForEducation(List_Items individual_List_itms) {
        return new List_Items(individual_List_itms.key, individual_List_itms.value,individual_List_itms.isChecked);
    }

	@Override
	public boolean isSection() {
		
		return false;
	}

    public List_Items(String key, String value) {
    	this.value = value;
    	this.key = key;

    }
    public List_Items(String key, String value,boolean isChecked) {
    	this.value = value;
    	this.key = key;
    	this.isChecked = isChecked;

    }
    
    @Override
    public int compareTo(List_Items compareobject) {
        return this.getValue().compareTo(compareobject.getValue());
    }
    public String getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List_Items(String key, String value,boolean isChecked,int i) {
		this.value = value;
		this.key = key;
		this.isChecked = isChecked;

	}

	public List_Items() {
		super();
	}

}
