/*
 * Holds the start and end of a period as two long values.
 */
package org.veltarel.finance.quotes.detail.module;

import org.veltarel.netmodel.BaseModel;

/**
 * 活跃交易时间
 */

public class ActiveTradeTimeBean extends BaseModel {
    public long itemStart;
    public long itemEnd;
}
