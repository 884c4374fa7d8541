package com.alnobex.corechart.utils;

/**
 * A buy/sell mark of the time charts: which side it is, its price and the text shown on it.
 * CandleHighlightRenderer reads the buy and sell fields, CandleLineRenderer2 the up and down ones.
 */
public class HighlightItem {
    public boolean buy;
    public boolean isBuy;
    public float buyPrice;
    public float sellPrice;
    public String buyValue;
    public String sellValue;
    public double upValue;
    public double downValue;
    public String upText;
    public String downText;
}
