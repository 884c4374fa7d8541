package org.veltarel.finance.trade.modules;

import com.veltarel.sign.model.PhoneVailCodeModel;
import com.welnolin.finance.mvp.BaseRespModel;

/**
 * Answer to a code check (user/CheckOldPhone): data.code carries the code.
 */
public class SendPhoneCodeModelInfo extends BaseRespModel {

    public PhoneVailCodeModel data;
}
