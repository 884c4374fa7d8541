/*
 * Model with two integer counts that share their names with GainAllModel's string fields.
 */
package org.veltarel.finance.quotes.module;

import org.veltarel.netmodel.BaseModel;

public class GainVolModel extends BaseModel {
    public int jinduotuo;
    public int jinkongtuo;
}
