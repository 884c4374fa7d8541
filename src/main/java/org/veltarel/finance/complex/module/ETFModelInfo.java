/*
 * Response model on BaseRespModel bundling an ETFModel with line data, value and key display lists
 * and chart entries; no field has a default, so any may be null.
 */
package org.veltarel.finance.complex.module;

import com.welnolin.finance.mvp.BaseRespModel;
import com.alnobex.corechart.data.GCommonEntry;

import java.util.List;

import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;

public class ETFModelInfo extends BaseRespModel {
    public ETFModel data;
    public List<DataLineModel> datalines;
    public List<DataDisplaysModel> valueDispalys;
    public List<DataDisplaysModel> keyDisplays;
    public List<GCommonEntry> lineValues;
}
