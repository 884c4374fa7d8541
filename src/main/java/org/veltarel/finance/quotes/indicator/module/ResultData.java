/*
 * Plain data holder that pairs a KIndicatorData result with an update flag and integer tags for
 * candle, indicator, kType and position.
 */
package org.veltarel.finance.quotes.indicator.module;

import com.alnobex.corechart.data.KIndicatorData;

import org.veltarel.netmodel.BaseModel;

public class ResultData extends BaseModel {
    public KIndicatorData indicatorData;
    public boolean update;
    public int candleType;
    public int indicatorType;
    public int kType;
    public int position;
}
