/*
 * Response model for one custom label: its text plus its sequence number within its group.
 */
package org.veltarel.finance.quotes.module;

import com.welnolin.finance.mvp.BaseRespModel;

public class CusLabBean extends BaseRespModel {

    /**
     * 标签在该分组的序号
     */
    public int index;
    /**
     * 标签
     */
    public String lable;

    public CusLabBean() {
    }

    public CusLabBean(int index, String lable) {
        this.index = index;
        this.lable = lable;
    }
}
