/*
 * Region with long start and end values and a list of TimePointModule quotes.
 */
package org.veltarel.finance.quotes.detail.module;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

/** region区域
 *    {
 "start": "1829",
 "end": "1914",
 "quotes": [ ]
 },
 */
public class TimeRegionModule extends BaseModel {
    public long start;
    public long end;
    public ArrayList<TimePointModule> quotes;
}
