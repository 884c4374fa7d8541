/*
 * One signal type option with an int id, a name and an icon URL.
 */
package com.veltarel.convenience.model;

import org.veltarel.netmodel.BaseModel;

public class IndicatorSignalTypeBean extends BaseModel {
    public int id;// 信号id
    public String name = "";// 信号名
    public String pictureUrl = "";// 信号图标
}
