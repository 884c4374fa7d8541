/*
 * Holds an ids string, empty by default, and an untyped obj.
 */
package org.veltarel.finance.bean;

import org.veltarel.netmodel.BaseModel;

//同步自选股
public class SynCustomQuotesModel extends BaseModel {

    public String ids = "";
    public Object obj;


}
