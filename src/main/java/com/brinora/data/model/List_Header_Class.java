/*
 * Header entry for the sectioned list: isSection always returns true, so the adapter casts it and
 * shows header_name. The adapter never reads isChecked.
 */
package com.brinora.data.model;

import app.api.SectionItem;

public class List_Header_Class implements SectionItem {
	public String header_name;
	
	public boolean isChecked;

	
	public String getHeader_name() {
		return header_name;
	}



	public boolean isChecked() {
		return isChecked;
	}



	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}



	public void setHeader_name(String header_name) {
		this.header_name = header_name;
	}



	@Override
	public boolean isSection() {
		return true;
	}

	

}
