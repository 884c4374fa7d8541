/*
 * Serializable tree node with a checked flag, whose childs list nests further nodes of the same
 * type.
 */
package com.veltarel.data.model;

import java.io.Serializable;
import java.util.List;

public class CheckableTreeNode implements Serializable {
  public boolean isCheck;
  public Integer id;
  public String name;
  public List<CheckableTreeNode> childs;
}
