package com.veltarel.news.model;

/**
 * A news item kept on the device until it is synced to the user's account.
 */
public class NewsCacheItem {

    private String newsId;
    private String title;
    private String time;
    private String url;

    public NewsCacheItem(String newsId, String time) {
        this.newsId = newsId;
        this.time = time;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
