/*
 * Model holding one jumpId, which is empty by default.
 */
package org.veltarel.finance.bean;

import org.veltarel.netmodel.BaseModel;

public class SeaonDetailModule extends BaseModel {
    public String jumpId = "";
}
