/*
 * Model that wraps a list of BBRBean rows in bbrDataList.
 */
package org.veltarel.finance.quotes.module;

import java.util.ArrayList;

import org.veltarel.finance.bean.BBRBean;
import org.veltarel.netmodel.BaseModel;

public class PFTradeDeferAndVolModule extends BaseModel {


    public ArrayList<BBRBean> bbrDataList;

}
