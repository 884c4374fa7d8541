/*
 * Model for one headline item; its strings default to empty, while icon starts null until
 * ComplexTopPresenter copies in the parent detail's icon.
 */
package org.veltarel.finance.complex.module;

import org.veltarel.netmodel.BaseModel;

/**
 * 头条点睛Model
 */
public class ComplexTopChildModel extends BaseModel {
    public long time; //内容的更新时间
    public String icon;
    public int headlineId; //内容id
    public String h5Url = "";
    public String androidUrl = "";
    public String title = "";
}
