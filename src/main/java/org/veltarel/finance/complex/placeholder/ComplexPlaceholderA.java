/*
 * Declares an empty public class with no fields or methods.
 */
package org.veltarel.finance.complex.placeholder;

public class ComplexPlaceholderA {
}
