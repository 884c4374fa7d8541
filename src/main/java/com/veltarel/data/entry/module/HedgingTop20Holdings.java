/*
 * Model holding a single float value named number.
 */
package com.veltarel.data.entry.module;

import org.veltarel.netmodel.BaseModel;

public class HedgingTop20Holdings extends BaseModel {

    public float number;
}
