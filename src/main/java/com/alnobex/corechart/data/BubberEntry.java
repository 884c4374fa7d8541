package com.alnobex.corechart.data;

/**
 * One bubble: its volume is the y value, priceType picks its colour, and bubbles of one time are
 * highlighted together.
 */
public class BubberEntry extends Entry {

    public int priceType;
    public long time;

    public BubberEntry(float vol, int xIndex) {
        super(vol, xIndex);
    }

    public float getVol() {
        return getVal();
    }
}
