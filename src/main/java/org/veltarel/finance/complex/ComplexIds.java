/*
 * Two integer constants, banner 9 and bottom 12, set in a static initializer.
 */
package org.veltarel.finance.complex;

public class ComplexIds {

    public static final int banner;

    public static final int bottom;

    static {
        banner = 9;
        bottom = 12;
    }

}
