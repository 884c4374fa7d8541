/*
 * Holds one line-width option: a type code from SMALL to BIG, its width and display content; COUNT
 * equals three.
 */
package org.veltarel.finance.quotes.draw.module;

import org.veltarel.netmodel.BaseModel;

public class KLLineModule extends BaseModel {

    public static final int SMALL = 0;
    public static final int MIDDLE = 1;
    public static final int BIG = 2;
    public static final int COUNT = 3;
    public int type;
    public float lineWidth;
    public String content;
}
