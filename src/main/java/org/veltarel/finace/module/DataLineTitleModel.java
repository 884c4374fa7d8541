/*
 * BaseModel holding only a string-to-string `titleValue` map.
 */
package org.veltarel.finace.module;

import java.util.Map;

import org.veltarel.netmodel.BaseModel;

public class DataLineTitleModel extends BaseModel{
    public Map<String, String> titleValue;
}
