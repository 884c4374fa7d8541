/*
 * Response model whose data field carries a list of integers.
 */
package org.veltarel.finance.quotes.module;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

public class AllowLessThanOrEqualToZero extends BaseRespModel {

    public ArrayList<Integer> data;

}
