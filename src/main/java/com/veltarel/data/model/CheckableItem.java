/*
 * Serializable list entry holding an id, a name and a checked flag.
 */
package com.veltarel.data.model;

import java.io.Serializable;

public class CheckableItem implements Serializable {
  public Integer tid;
  public String name;
  public boolean isCheck;
}
