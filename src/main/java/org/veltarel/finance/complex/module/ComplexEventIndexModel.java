/*
 * Groups two ComplexEventModel values, nowDayEvents and nowDayIndex, without logic or default
 * values.
 */
package org.veltarel.finance.complex.module;

import org.veltarel.netmodel.BaseModel;

public class ComplexEventIndexModel extends BaseModel {
    public ComplexEventModel nowDayEvents;
    public ComplexEventModel nowDayIndex;
}
