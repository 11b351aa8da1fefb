/*
 * Renders a list that mixes section headers and value rows. The constructor hands the list to
 * ArrayAdapter and keeps a second list holding the same items as they were at that moment. For
 * each position, getView reads the item from arrayList and uses isSection to pick the header or
 * the value layout. It then casts the item to List_Header_Class or List_Items to fill the row's
 * text view.
 */
package com.brinora.data.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.api.SectionItem;

import java.util.ArrayList;

public class ListView_Header_Adapter extends ArrayAdapter<SectionItem>{
	public LayoutInflater mInflater;
	public ArrayList<SectionItem> arrayList;
	
	/**
	 * Filled only in the constructor, so items added to or removed from arrayList later do not
	 * show up here.
	 */
	public ArrayList<SectionItem> search_arrayList;
	/**
	 * Overwritten on every getView call, so it holds the last item drawn, not any per-row state.
	 */
	public SectionItem header_Interface=null;
	
	public ListView_Header_Adapter(Context context, ArrayList<SectionItem> resource) {
		super(context, 0,resource );
		mInflater = LayoutInflater.from(context);
		  this.arrayList = resource;

		  search_arrayList = new ArrayList<SectionItem>();

		    this.search_arrayList.addAll(arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		header_Interface = arrayList.get(position);

		   if (header_Interface != null) {  
		      
		     if(header_Interface.isSection()){  
		    	 // Any item whose isSection returns true must be a List_Header_Class, or this cast
		    	 // throws ClassCastException.
		    	 List_Header_Class list_header_Class = (List_Header_Class) header_Interface;  
		     // A fresh row is inflated on each call and convertView is replaced, so a recycled row
		     // with the other layout is never reused.
		     convertView = mInflater.inflate(R.layout.header_row, null);  
		     convertView.setOnClickListener(null);  
		     convertView.setOnLongClickListener(null);  
		     convertView.setLongClickable(false);  
		      
		     TextView header_textView = (TextView) convertView.findViewById(R.id.header_textView);  

			// The section header is hidden for community 2103 while occupation is being listed
			if((Constants.COMMUNITYID.equalsIgnoreCase("2103")||Constants.regCommunityKey.equalsIgnoreCase("2103"))&&Constants .isOccupation) {
				header_textView.setVisibility(View.GONE);
			}
			else {
				header_textView.setVisibility(View.VISIBLE);
				header_textView.setText(list_header_Class.getHeader_name());
			}
		        
		     } else {  
		    	 List_Items list_item = (List_Items) header_Interface;  
		      convertView = mInflater.inflate(R.layout.common_registration_adapter, null);  
		      TextView value_textView = (TextView) convertView.findViewById(R.id.value_textView);

			  if (value_textView != null )
				value_textView.setText(list_item.getValue());
		      } 
		   }  
		   
		   // For a null item neither branch runs, and convertView comes back exactly as passed in,
		   // possibly null.
		   return convertView;  

		
	}

}
