/*
 * Public lists: HedgingMultiAirNetValueModel entries, HedgingMultiAriVoModel entries, nested
 * DataLineModel groups and two DataDisplaysModel lists. The last three start as empty ArrayLists;
 * the first two start as null until they are assigned.
 */
package com.veltarel.data.entry.module;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.netmodel.BaseModel;

public class HedgingModel extends BaseModel {

    public List<HedgingMultiAirNetValueModel> multiAirNetValue;

    public List<HedgingMultiAriVoModel> multiAriVo;
    public List<List<DataLineModel>> multyModels = new ArrayList<>();

    public List<DataDisplaysModel> keyDisplays = new ArrayList<>();
    public List<DataDisplaysModel> valueDispalys = new ArrayList<>();
}
