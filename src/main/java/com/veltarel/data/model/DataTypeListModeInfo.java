package com.veltarel.data.model;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.List;

/**
 * The data type tree of the side menu, up to three levels.
 */
public class DataTypeListModeInfo extends BaseRespModel {

    public List<DataTypeListMode> data;

    public static class DataTypeListMode {
        public String id;
        public String name;
        public String pictureUrl;
        public List<DataTypeListMode> childs;
    }
}
