/*
 * Response wrapper carrying a list of ChooseIndicatorModel entries in data.
 */
package com.veltarel.convenience.model;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.List;

public class ChooseIndicatorModelInfo extends BaseRespModel {
    public List<ChooseIndicatorModel> data;
}
