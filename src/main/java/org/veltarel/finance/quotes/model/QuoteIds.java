/*
 * Holds an array of quote id strings in one public field.
 */
package org.veltarel.finance.quotes.model;

/**
 * 行情列表的ids
 */
public class QuoteIds {
    public String[] ids;
}
