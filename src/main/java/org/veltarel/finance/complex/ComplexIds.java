package org.veltarel.finance.complex;

public class ComplexIds {

    public static final int bannerId;

    public static final int bottomId;

    static {
        bannerId = 9;
        bottomId = 12;
    }

}
