/*
 * Holds one headline detail: type defaults to empty, and the child list and the icon that the
 * presenter copies onto each child start null.
 */
package org.veltarel.finance.complex.module;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

/**
 * 头条点睛Model
 */
public class ComplexTopModel extends BaseModel {
    public String type = "";
    public int displayStatus;
    public List<ComplexTopChildModel> headlineNewsAddressList;
    public String icon; //点睛icon
    public long createTime;
    public int id;
}
