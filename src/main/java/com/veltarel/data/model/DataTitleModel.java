/*
 * Plain name and value pair with no defaults, so both start null.
 */
package com.veltarel.data.model;

import org.veltarel.netmodel.BaseModel;

public class DataTitleModel extends BaseModel{

    public String name;
    public String value;

}
