package com.alnobex.corechart.renderer2;

/**
 * Flat float array that subclasses fill with coordinates. index counts floats written, so once the
 * array is full the next write throws.
 */
public abstract class ChartBuffer<T> {
    protected float phaseX = 1;
    protected float phaseY = 1;
    public final float[] buffer;
    /**
     * index in the buffer for the next entry
     **/
    protected int index = 0;
    protected int from = 0;
    protected int to = 0;

    /**
     * @param size   ensure the size is the times of entry size in one unit needed
     */
    public ChartBuffer(int size) {
        index = 0;
        buffer = new float[size];
    }

    public void setFrom(int from) {
        // Negative values become 0, so a window never starts before the first entry.
        this.from = from < 0 ? 0 : from;
    }

    public void setTo(int to){
        this.to = to < 0 ? 0 : to;
    }

    public void reset(){
        index = 0;
    }

    public int size(){
        return buffer.length;
    }

    public void setPhase(float phaseX, float phaseY){
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }


}
