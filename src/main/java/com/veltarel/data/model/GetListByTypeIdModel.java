package com.veltarel.data.model;

import java.util.List;

/**
 * A page of data news, with the category tags of the list.
 */
public class GetListByTypeIdModel {

    public List<GetListByTypeIdNewsBean> mapList;
    public List<Tag> tags;

    public static class Tag {
        public int id;
        public String code;
    }
}
