/*
 * Response model whose data field holds a PFTradeDeferAndVolModule.
 */
package org.veltarel.finance.quotes.module;

import com.welnolin.finance.mvp.BaseRespModel;

public class PFTradeDeferAndVolModuleInfo extends BaseRespModel {

    public PFTradeDeferAndVolModule data;
}
