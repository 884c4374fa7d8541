/*
 * BaseModel with timestamp, x string, list of y items, a total value and a title map.
 */
package org.veltarel.finace.module;

import com.alnobex.corechart.data.DataAccItemModel;

import java.util.List;
import java.util.Map;

import org.veltarel.netmodel.BaseModel;

public class DataAccModel extends BaseModel {

    public long time;    // 时间戳
    public String x;
    public List<DataAccItemModel> yDatas;
    public float allValue;
    public Map<String, String > titleValue;
}
