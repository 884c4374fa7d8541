/*
 * Response wrapper carrying a list of ChooseQuoteModel entries in data.
 */
package com.veltarel.convenience.model;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.List;

public class ChooseQuoteModuleInfo extends BaseRespModel {
    public List<ChooseQuoteModel> data;
}
