package com.veltarel.data.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

/**
 * The economic-indicator page: its cards, and the data codes whose tip pushes reload it.
 */
public class InfrastructureData extends BaseModel {

    public List<InfrastructureItem> mapList;
    public List<String> codes;
    public String shareTitle;
}
