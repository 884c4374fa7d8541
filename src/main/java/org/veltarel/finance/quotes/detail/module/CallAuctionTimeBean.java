/*
 * Holds the start and end of a period as two long values.
 */
package org.veltarel.finance.quotes.detail.module;

import org.veltarel.netmodel.BaseModel;

/** 集合竞价时间
 */

public class CallAuctionTimeBean extends BaseModel {

    public long startTime;
    public long endTime;

}
