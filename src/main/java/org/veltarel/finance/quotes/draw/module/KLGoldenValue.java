/*
 * Holds one numeric value together with whether it is currently selected.
 */
package org.veltarel.finance.quotes.draw.module;

import org.veltarel.netmodel.BaseModel;

public class KLGoldenValue extends BaseModel {
    public float value;
    
    /**
     * 是否为选中状态
     */
    public boolean checked;
}
