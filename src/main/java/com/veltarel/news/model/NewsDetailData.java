/*
 * Read-only article holder: title, media, creation time and HTML content, each returned as stored
 * and possibly null.
 */
package com.veltarel.news.model;

import org.veltarel.netmodel.BaseModel;

/**
 * One article from NewsContentV2; content is the HTML body.
 */
public class NewsDetailData extends BaseModel {
    private String title;
    private String media;
    private String createtime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getMedia() {
        return media;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }
}
