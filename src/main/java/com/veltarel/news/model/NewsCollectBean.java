package com.veltarel.news.model;

import org.veltarel.netmodel.BaseModel;

/**
 * One collected news item of NewsCollectData's list; nothing reads its fields.
 */
public class NewsCollectBean extends BaseModel {
}
