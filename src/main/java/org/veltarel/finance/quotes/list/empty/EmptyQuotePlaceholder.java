/*
 * Declares an empty class with no fields or methods.
 */
package org.veltarel.finance.quotes.list.empty;

public class EmptyQuotePlaceholder {
}
