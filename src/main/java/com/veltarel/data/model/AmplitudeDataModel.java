package com.veltarel.data.model;

import java.util.List;

/**
 * One tab of the market-amplitude card: its topic and its rows.
 */
public class AmplitudeDataModel {

    public String topic;
    public List<AmplitudeDataBean> data;
}
