package com.alnobex.corechart.data;

public class BubbleDataSet extends LineDataSetBase<BubberEntry> {

    /**
     * the value index
     */
    public int valueIndex;

    /**
     * the size index
     */
    public int sizeIndex;

    /**
     * the color index
     */
    public int colorIndex;

    /**
     * the label index
     */
    public int labelIndex;

    public int xIndex;

    public int yIndex;

    /**
     * Passes a null entry list to the super constructor. Being protected, it is reachable only
     * from subclasses and this package.
     */
    protected BubbleDataSet() {
        super(null);
    }

}
