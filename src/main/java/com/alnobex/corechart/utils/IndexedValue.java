package com.alnobex.corechart.utils;

/**
 * Generic class container used to store true index and other value
 */
public class IndexedValue {

    /**
     * true index
     **/
    private int index; 

    /**
     * other value
     **/
    private float value;
    
    
    public float getValue() {
		return value;
	}

	public IndexedValue(int index, float value) {
       this.index = index;
       this.value = value;
    } 

    public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() { 
       return this.index;
    }  
	
    /**
     * @param other input
     * @return              true: input is equal to this   false: input is not equal to this
     * **/
    public boolean isSameAs(IndexedValue other) {
    	if(other == null) return false;
    	// Exact comparison of both fields. A null argument never matches, and neither does a NaN
    	// value, even against itself.
    	return index == other.index && value == other.value;
    }
} //end class IndexedValue
