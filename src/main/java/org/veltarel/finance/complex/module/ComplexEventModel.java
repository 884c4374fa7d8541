/*
 * Wraps a list of event child entries with one shared icon string; both start as null.
 */
package org.veltarel.finance.complex.module;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class ComplexEventModel extends BaseModel {
    public List<ComplexEventIndexChildModel> datas;
    public String icon;
}
