/*
 * Adds nothing to KLChartBaseModule; it only gives that model a separate type.
 */
package org.veltarel.finance.quotes.draw.widget;

public class KLChartLineModule extends KLChartBaseModule {


}
