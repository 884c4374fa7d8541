/*
 * Plain model of one event entry made of five string fields with no defaults, so each may be null.
 */
package org.veltarel.finance.complex.module;

import org.veltarel.netmodel.BaseModel;

public class ComplexEventIndexChildModel extends BaseModel {
    public String type;
    public String copyWriting;
    public String date;
    public String jumpId;
    public String jumpDate;
}
