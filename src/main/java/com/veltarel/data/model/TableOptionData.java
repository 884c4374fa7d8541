package com.veltarel.data.model;

/**
 * One cell of a data-page table: its text and how it is drawn.
 */
public class TableOptionData {

    /** The cell's part of the table, e.g. "upperHeader" or "content". */
    public String type;
    public String data;
    public String dayTimeColor;
    public String nightColor;
    public String fontSize;
    /** "1" draws the text bold. */
    public String textThick;
}
