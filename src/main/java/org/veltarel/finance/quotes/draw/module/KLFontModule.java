/*
 * Holds one text-size option: display text, a type code from SMALL to BIG, and the size; COUNT
 * equals the number of codes.
 */
package org.veltarel.finance.quotes.draw.module;

import org.veltarel.netmodel.BaseModel;

public class KLFontModule extends BaseModel {

    public static final int SMALL = 0;
    public static final int MIDDLE = 1;
    public static final int BIG = 2;
    public static final int COUNT = 3;

    public String text;
    public int type;
    public float textSize;
}
