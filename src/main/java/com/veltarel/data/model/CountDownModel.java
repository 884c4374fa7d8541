/*
 * Read-only holder of a countdown's values. Only getters exist, so the fields are filled from
 * outside the class. toString joins event, country and downTime with spaces.
 */
package com.veltarel.data.model;

/**
 * The countdown of a card to an indicator's next release; times are epoch milliseconds as text.
 */
public class CountDownModel {

    private String event;
    private String country;
    private String countdownPrompt;
    private String preDownTime;
    private String downTime;
    private String nextDownTime;
    private boolean announced;
    /**
     * Held as an int rather than a boolean, and this class does not interpret its values.
     */
    private int hasDog;
    private String pictureUrl;

    public String getEvent() {
        return event;
    }

    public String getCountry() {
        return country;
    }

    public String getCountdownPrompt() {
        return countdownPrompt;
    }

    public String getPreDownTime() {
        return preDownTime;
    }

    public String getDownTime() {
        return downTime;
    }

    public String getNextDownTime() {
        return nextDownTime;
    }

    public boolean isAnnounced() {
        return announced;
    }

    public int getHasDog() {
        return hasDog;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * A null field prints as "null" through string concatenation. Example: event null, country "X"
     * and downTime "1" give "null X 1".
     */
    @Override
    public String toString() {
        return event + " " + country + " " + downTime;
    }
}
