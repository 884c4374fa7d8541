package com.veltarel.data.model;

/**
 * One article of a data-news list; isVideoType "1" is a video row. date is epoch milliseconds.
 */
public class GetListByTypeIdNewsBean {

    public String mainTitle;
    public String categories;
    public long date;
    public String h5URL;
    public String isVideoType;
    /** The list cursor: the next page starts after this item. */
    public String idForPage;
}
