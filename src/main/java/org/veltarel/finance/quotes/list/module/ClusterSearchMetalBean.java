/*
 * One search result entry with public fields for its code, name, qid, type and flags, printed by a
 * custom toString.
 */
package org.veltarel.finance.quotes.list.module;

import org.veltarel.netmodel.BaseModel;

public class ClusterSearchMetalBean extends BaseModel {
    public String code;
    public int exchange_id;
    public int future_main_flag;
    public String name;
    public String second_type;
    public String qid;
    public String color;
    public String rel_type;

    public int is_stock;

    @Override
    public String toString() {
        // The printed labels differ from the field names: name appears as base_name, code as
        // show_code and qid as id, and exchange_id, future_main_flag and is_stock are left out.
        return "ClusterSearchMetalBean{" +
                "base_name='" + name + '\'' +
                ", color='" + color + '\'' +
                ", rel_type='" + rel_type + '\'' +
                ", show_code='" + code + '\'' +
                ", id='" + qid + '\'' +
                ", second_type='" + second_type + '\'' +
                '}';
    }
}
