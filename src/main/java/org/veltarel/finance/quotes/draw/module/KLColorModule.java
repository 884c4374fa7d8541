/*
 * Holds one color choice: a color string, an int type code such as the five constants here, and
 * whether it is checked.
 */
package org.veltarel.finance.quotes.draw.module;

import org.veltarel.netmodel.BaseModel;

public class KLColorModule extends BaseModel {

    public static final int COLOR_YELLOW = 0;
    public static final int COLOR_RED = 1;
    public static final int COLOR_BLUE = 2;
    public static final int COLOR_PURPLE = 3;
    public static final int COLOR_GRAY = 4;
    public String color;
    public int type;
    public boolean checked;
}
