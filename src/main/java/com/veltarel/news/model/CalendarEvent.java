/*
 * Holds one calendar entry as a Serializable object, mostly through public fields, with a few
 * getters and setters. Most fields are strings. month, effect and Date are ints that default to 0.
 * newDay starts as true, and context and image start as empty strings, so those three are never
 * null unless a caller sets them that way.
 */
package com.veltarel.news.model;

import java.io.Serializable;

public class CalendarEvent implements Serializable {

    /**
     * Starts true for every new instance; only setNewDay or a direct field write changes it.
     */
    public boolean newDay = true;
    public String id;
    public String node_title;

    public int month;
    public String type;

    /**
     * Starts as an empty string rather than null, so string calls on it work without a null check
     * until something replaces it.
     */
    public String context = "";
    public String time;
    public String image = "";
    public String lastValue;

    public String forecast;
    public String result;

    public String body;

    public int effect;

    public String color;

    public String revise;

    public String source;

    public String level;

    public String text_style;

    public String pic_icon;

    public String formatDate1;

    public String formatDate2;


    public String format;

    /**
     * Written and read through setDate and getDate, which keep the capitalised field name.
     */
    public int Date;

    public boolean isNewDay() {
        return newDay;
    }

    public void setNewDay(boolean newDay) {
        this.newDay = newDay;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getType() {
        return type;
    }

    public String getLastValue() {
        return lastValue;
    }

    public String getForecast() {
        return forecast;
    }

    public String getResult() {
        return result;
    }

    public String getColor() {
        return color;
    }

    public String getFormatDate1() {
        return formatDate1;
    }

    public int getDate() {
        return Date;
    }

    public void setDate(int Date) {
        this.Date = Date;
    }

    public String getNodeTitle(){
        return node_title;
    }
}
