package com.veltarel.data.model;

/**
 * A text link of a block-link card; action "HTML5" opens actionH5, other actions open actionAnd.
 */
public class DataBlockLinkModel {

    public String name;
    public String action;
    public String actionH5;
    public String actionAnd;
}
