/*
 * Wraps a list of NewsCollectBean items as a BaseModel. The getter returns the stored reference,
 * which is null until setNewsList runs.
 */
package com.veltarel.news.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class NewsCollectData extends BaseModel {

    private List<NewsCollectBean> newsList;

    public List<NewsCollectBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsCollectBean> newsList) {
        this.newsList = newsList;
    }
}
