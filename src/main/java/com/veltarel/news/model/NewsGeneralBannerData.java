package com.veltarel.news.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

/**
 * The banner slides of NewsSlide and their count.
 */
public class NewsGeneralBannerData extends BaseModel {
    private List<NewsGeneralBean> list;
    private int count;

    public List<NewsGeneralBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
