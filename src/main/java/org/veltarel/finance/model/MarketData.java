/*
 * Empty type with no fields or methods of any kind.
 */
package org.veltarel.finance.model;

public class MarketData {
}
