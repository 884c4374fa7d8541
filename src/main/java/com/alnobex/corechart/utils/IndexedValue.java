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

	public IndexedValue(int i, float j) {
       this.index = i;
       this.value = j;
    } 

    public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() { 
       return this.index;
    }  
	
    /**
     * @param r1 input
     * @return              true: input is equal to this   false: input is not equal to this
     * **/
    public boolean isSameAs(IndexedValue r1) {
    	if(r1 == null) return false;
    	// Exact comparison of both fields. A null argument never matches, and neither does a NaN
    	// value, even against itself.
    	return index == r1.index && value == r1.value;
    }
} //end class IndexedValue
