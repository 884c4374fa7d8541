package com.veltarel.news.model;

/**
 * One cached news item as the collect sync sends it: newsType "0" for a page by its url, "1" for
 * a news item by its id.
 */
public class NewsCollectConvertBean {

    private Long newsId;
    private String newsTitle;
    private String newsTime;
    private String newsType;
    private String newsUrl;

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
