package com.alnobex.corechart.utils;

/**
 * Container holding a label together with a float value.
 */
public class LabelValue {
	/**
	 * Fields are public and mutable. The label is stored as given, with no null check.
	 */
	public LabelValue(String tag,float originalValue){
		this.label = tag;
        this.value = originalValue;
	} 
	
	public String label;
	
	public float value;
} //end class LabelValue
