package org.veltarel.finance.quotes.detail.module;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.netmodel.BaseModel;

public class TimePointModule extends BaseModel {

    public double price;//实时价格
    public long time;//日期 形如 10
    public String t;//日期 形如 1059

    public String v;//成交量
    public String a;//成交额

    public String c;//K线 close
    public String o;//K线 open
    public String h;//K线 high
    public String l;//K线 low


    /**
     * Derives time from t and price from c, so t "1059" gives time 1059.
     */
    public void formateData(){
        time = AppUtils.parseLongSafe(t);
        price =  AppUtils.parseDoubleSafe(c);
    }

    //节点复制
    public void cloneModule(TimePointModule model){
        // Copies only t, c, o, l and h; v and a keep this node's values. Time and price are then
        // recomputed.
        t = model.t;
        c = model.c;
        o = model.o;
        l = model.l;
        h = model.h;
        formateData();
    }
}
