package com.alnobex.corechart.data;

import java.io.Serializable;

/**
 * One ratio line of a golden-section drawing and whether it is shown.
 */
public class KDrawGoldenValue implements Serializable {
    public boolean checked;
    public float value;
}
