/*
 * One selectable indicator entry with a display name, an icon URL, an int id and a string code.
 */
package com.veltarel.convenience.model;

import org.veltarel.netmodel.BaseModel;

public class ChooseIndicatorModel extends BaseModel {
    public String name = "";// 指标名称
    public String pictureUrl = "";// 图标
    public int id;// 指标id
    public String code = "";// cci这样的指标id
}
