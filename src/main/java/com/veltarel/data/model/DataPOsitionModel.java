/*
 * One entry of a position data list, with string fields that default to empty.
 */
package com.veltarel.data.model;

import org.ellalix.utils.MathUtil;
import org.veltarel.netmodel.BaseModel;

public class DataPOsitionModel extends BaseModel {

    public String name = "";
    public String date = "";
    public String image = "";
    public String key = "";
    public String value = "";

    public int detailType;
    public String detailId;


    /**
     * Returns value as a float through MathUtil.parseFloatOrZero; the field itself stays a string.
     */
    public float getValue() {
        return MathUtil.parseFloatOrZero(value);
    }

}
