/*
 * Holds a point as x and y, plus a second pair sourxX and sourxY that neither constructor sets.
 */
package org.veltarel.finance.quotes.draw.module;

import org.veltarel.netmodel.BaseModel;

public class KPointModule extends BaseModel {
    public float x;
    public float y;
    
    public float sourxX;
    public float sourxY;
    
    public KPointModule() {

    }

    public KPointModule(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
