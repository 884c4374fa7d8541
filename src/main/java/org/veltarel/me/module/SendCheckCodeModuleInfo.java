/*
 * Response model whose code field starts empty and is passed on when status is 1000.
 */
package org.veltarel.me.module;

import com.welnolin.finance.mvp.BaseRespModel;

public class SendCheckCodeModuleInfo extends BaseRespModel {
    public String code = "";
}
