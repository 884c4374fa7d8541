package com.veltarel.news.model;

import org.veltarel.netmodel.BaseModel;

/**
 * One row of the news list; image is "" when the row has no picture.
 */
public class NewsGeneralBean extends BaseModel {
    private String id;
    private String title;
    private String time;
    private String image = "";
    private String media;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public String getMedia() {
        return media;
    }
}
