/*
 * Groups a type, a title and a list of ETFBean entries; all three start as null.
 */
package org.veltarel.finance.complex.module;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class ETFModel extends BaseModel {

    public String type;
    public String title;
    public ArrayList<ETFBean> list;

}
