/*
 * A list of ImportEventsModel rows plus a lastUpdateDate that starts empty.
 */
package com.veltarel.calendar.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class ImportEventsModuleInfo extends BaseModel {

    public List<ImportEventsModel> data;
    public String lastUpdateDate = "";
}
