/*
 * Holds int ids that data binding uses to tell layout variables and bindable properties apart.
 * Bindings pass these values to the library and match on them, so every id must stay distinct from
 * every other here.
 */
package org.veltarel.finance.quotes;

/**
 * Ids of the quotes module's bindable properties and layout variables. _all and viewModel keep
 * the ids DataBinderMapperImpl gives them; the names only the bindings use follow from 34.
 */
public class BR {
  /**
   * 0 is the id data binding uses to mean that every property changed at once.
   */
  public static final int _all = 0;
  public static final int viewModel = 33;
  /**
   * From here to 64 the ids go up by one, in alphabetical order of name, and sit apart from 0 and
   * 33.
   */
  public static final int firstFlatColor = 34;
  public static final int firstMarginColor = 35;
  public static final int firstMarginText = 36;
  public static final int firstName = 37;
  public static final int firstPercentText = 38;
  public static final int firstPrice = 39;
  public static final int firstTrendColor = 40;
  public static final int label = 41;
  public static final int marginLevelColor = 42;
  public static final int marginText = 43;
  public static final int model = 44;
  public static final int name = 45;
  public static final int priceText = 46;
  public static final int secondFlatColor = 47;
  public static final int secondMarginColor = 48;
  public static final int secondMarginText = 49;
  public static final int secondName = 50;
  public static final int secondPercentText = 51;
  public static final int secondPrice = 52;
  public static final int secondPriceColor = 53;
  public static final int secondTrendColor = 54;
  public static final int thirdFlatColor = 55;
  public static final int thirdMarginColor = 56;
  public static final int thirdMarginText = 57;
  public static final int thirdName = 58;
  public static final int thirdPercentText = 59;
  public static final int thirdPrice = 60;
  public static final int thirdPriceColor = 61;
  public static final int thirdTrendColor = 62;
  public static final int upDownColor = 63;
  public static final int value = 64;
}
