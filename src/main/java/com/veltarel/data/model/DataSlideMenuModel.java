/*
 * Menu item data whose string fields default to empty, whose type defaults to 1, and whose flags
 * start false.
 */
package com.veltarel.data.model;

import org.veltarel.netmodel.BaseModel;

/**
 * 数据中心左滑菜单实体
 */

public class DataSlideMenuModel extends BaseModel {

  public int type = 1;
  public boolean clicked;
  public boolean lastItem;
  public String name = "";//菜单item名称
  public String title = "";
  public String img = "";
  public String id = "";
  public String rootId = "";
  public boolean showSubject=false;
  public boolean isMain=false;
  /**
   * Lists the first eight fields only; showSubject and isMain are left out of the text.
   */
  @Override
  public String toString() {
    return "DataSlideMenuModel{" +
            "type=" + type +
            ", clicked=" + clicked +
            ", lastItem=" + lastItem +
            ", name='" + name + '\'' +
            ", title='" + title + '\'' +
            ", img='" + img + '\'' +
            ", id='" + id + '\'' +
            ", rootId='" + rootId + '\'' +
            '}';
  }

}
