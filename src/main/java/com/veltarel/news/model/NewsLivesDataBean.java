package com.veltarel.news.model;

import org.veltarel.netmodel.BaseModel;

/**
 * One flash from RealTimeV1. time is epoch milliseconds as text; context is HTML. "data" flashes
 * carry their indicator values in type_data.
 */
public class NewsLivesDataBean extends BaseModel {
    public String id;
    public String time;
    public String type;
    public String color;
    public String context;
    public TypeData type_data;

    public static class TypeData extends BaseModel {
        public String context;
        public String lastValue;
        public String forecast;
        public String result;
        public String revise;
        public int level;
        public int effect;
        public String image;
    }
}
