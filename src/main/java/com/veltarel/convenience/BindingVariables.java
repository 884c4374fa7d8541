package com.veltarel.convenience;

/**
 * Ids of this module's layout variables, as its bindings' setVariable and notifyPropertyChanged
 * use them. The names DataBinderMapperImpl lists keep its ids; the others follow from 9.
 */
public class BindingVariables {
  public static final int _all = 0;
  public static final int errorClick = 2;
  public static final int item = 3;
  public static final int quote = 7;
  public static final int uiStatus = 8;
  public static final int listener = 9;
  public static final int title = 10;
  public static final int status = 11;
  public static final int value = 12;
  public static final int type = 13;
  public static final int subtitle = 14;
  public static final int viewModel = 15;
}
