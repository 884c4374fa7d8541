package com.veltarel.news.model;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.netmodel.BaseModel;

/**
 * One page of NewsListV2; has tells whether the type has a banner to fetch.
 */
public class NewsGeneralData extends BaseModel {
    private List<NewsGeneralBean> list = new ArrayList<>();
    private boolean has;

    public List<NewsGeneralBean> getList() {
        return list;
    }

    public boolean isHas() {
        return has;
    }
}
