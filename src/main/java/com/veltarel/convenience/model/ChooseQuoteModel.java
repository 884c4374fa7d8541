/*
 * One quote choice: a product name and its quote id, both empty by default.
 */
package com.veltarel.convenience.model;

import org.veltarel.netmodel.BaseModel;

public class ChooseQuoteModel extends BaseModel {
    public String baseName = "";// 产品名称
    public String qid = "";// 行情id
}
