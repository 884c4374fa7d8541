/*
 * Empty class with no fields or methods.
 */
package org.veltarel.finance.b;

public class EmptyHolder {

}
