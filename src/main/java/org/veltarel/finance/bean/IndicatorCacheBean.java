package org.veltarel.finance.bean;

/**
 * 获取历史数据拼表需要的本地存储数据model
 */
public class IndicatorCacheBean {
    public int type = -1; //数据类型

    // 0初始化 1顶分型 2底分型 3傅立叶买点 4傅立叶卖点
    // 5盘整买点 6盘整卖点 7资金买点 8资金卖点 9背驰买点 10背驰卖点 11阳包阴 12阴包阳

    public int itemType = 0; //item类型 0头
    // 1绘制分界点 2绘制内容 3布林线 4AO 5AC 6slope斜率 7趋势
    public String title = "";
    public boolean isClosed; //用户是否主动点击关闭了画图


    /**
     * There is no no-arg constructor, so the field defaults -1 and 0 are always overwritten by the
     * arguments.
     */
    public IndicatorCacheBean(int type, int itemType) {
        this.type = type;
        this.itemType = itemType;
    }
}
