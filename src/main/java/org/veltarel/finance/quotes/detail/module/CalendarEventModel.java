/*
 * Pairs a time string with a list of calendar items.
 */
package org.veltarel.finance.quotes.detail.module;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class CalendarEventModel extends BaseModel {
    public String time = "";

    public ArrayList<CalendarEventItemModel> list;
}
