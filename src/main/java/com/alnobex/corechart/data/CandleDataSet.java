/*
 * Holds a list of CandleEntry bars along with the colours, paint styles, widths and on/off
 * switches that renderers read. It also works out the value ranges of a window of those entries.
 * calcMinMax(start, end) clamps the window, then uses the inherited drawStart code to choose which
 * entry values seed and widen yMin/yMax, the xMax/xMin pair, minClose/maxClose and
 * extraMin/extraMax; getters such as getMinValue and getMaxValue expose the results. The style
 * fields are plain state, assigned directly or through setters. Several getter and setter names
 * lead to one shared field, so writing through one name changes what the others return.
 */
package com.alnobex.corechart.data;

import android.graphics.Color;
import android.graphics.Paint;

import com.alnobex.corechart.utils.ChartColors;
import com.alnobex.corechart.utils.ChartUtils;

import java.util.List;

/**
 * A candle data set contains open, close, high and low values.
 */
public class CandleDataSet extends LineDataSetBase<CandleEntry> {

	/** the width of the shadow of the candle */
	private float shadowWidth = 2f;
	
	/**
	 * shadowWidth is private and only set by its initializer, so this always returns 2; the pixel
	 * width that can be changed lives in shadowWidthPx.
	 */
	public float getShadowWidth() {
		return shadowWidth;
	}

	/**
	 * bodyStyle starts as FILL and is kept apart from increasingStyle and decreasingStyle, which
	 * the getIncreasingStyle and getDecreasingStyle getters return.
	 */
	public void setBodyStyle(Paint.Style bodyStyle) {
		this.bodyStyle = bodyStyle;
	}

	/**
	 * the space between the candle entries, default 0.15 (15%)
	 */
	private float bodySpace = 0.15f;
	
	/**
	 * Multiplier for the candle body width, 1 by default; it is private, so getBodyWidthRatio and
	 * setBodyWidthRatio are the only way in from outside.
	 */
	private float bodyWidthRatio = 1f;
	
	private boolean drawBodies = true;
	
	public float barWidthRatio;
	
	public float barSpaceX;
	
	
	public void setBodyWidthRatio(float ratio) {
		bodyWidthRatio = ratio;
	}
	
	public float getBodyWidthRatio() {
		return bodyWidthRatio;
	}
	
	/**
	 * Passes the entries straight to the base constructor; the style fields of this class receive
	 * their initial values only after that call returns.
	 */
	public CandleDataSet(List<CandleEntry> yVals) {
		super(yVals);
	}
	
	
	public CandleDataSet(List<CandleEntry> yVals, float yValuesSum) {
		super(yVals, yValuesSum);
	}
	
	
	/**
	 * Assigning this field does not change isShowCandles, which reports the inherited isVisible()
	 * instead.
	 */
	public boolean showCandles = false;
	
	public int lineStyle = 1;
	
	public boolean drawValues3 = true;
	
	public boolean showValues = false;
	
	/** decimal digits of the values shown; -1 (the default) is the formatter's digits plus one */
	public int highlightColor = Color.WHITE;
	
	public String legendLabel = "持仓均价";
	
	
	public int valueIndexAa;
	public int valueIndexAo;
	public int valueIndexAp;
	public int valueIndexAq;
	public int valueIndexAr;
	public int valueIndexAs;
	public int valueIndexAt;
	public int valueIndexAu;
	public int valueIndexAv;
	public int valueIndexAw;
	
	public int indexX;
	public int indexY;
	public int indexZ;
	public int indexA;
	public int indexB;
	public int indexC;
	public int indexD;
	public int indexE;
	public int indexF;
	public int indexG;
	public int indexH;
	public int indexI;
	public int indexJ;
	public int indexK;
	public int indexL;
	public int indexM;
	public int indexN;
	public int indexO;
	public int indexP;
	public int indexQ;
	public int indexR;
	public int indexS;
	public int indexT;
	public int indexU;
	
	
	
	/**
	 * Read and written through getColorAK and setColorAK; it starts at 0 and no colour field is
	 * involved.
	 */
	protected int highlightIndex3;
	
	
	/**
	 * Starts as ChartColors.priceColors[0]; getNeutralColorAd and getNeutralColor both return this
	 * one field.
	 */
	protected int neutralColorAd = ChartColors.priceColors[0];
	
	/** the color for increasing candles (红色) */
	public int increasingColor = Color.parseColor("#E95B42");

	/** the color for decreasing candles (绿色) */
	public int decreasingColor = Color.parseColor("#16AB49");

	/** the color for shadow lines of increasing candles (红色) */
	protected int shadowColorIncreasing = Color.parseColor("#E95B42");

	/** the color for shadow lines of decreasing candles (绿色) */
	protected int shadowColorDecreasing = Color.parseColor("#16AB49");

	protected int shadowColorUnused;

	/**
	 * Stays 0, which is fully transparent as an Android ARGB int, until setMinBodyColor runs;
	 * getMinBodyColor and getMinValueBodyColor both read it.
	 */
	protected int minBodyColor;

	/**
	 * Written by setMaxBodyColor and read by both getMaxBodyColor and getMaxValueBodyColor; it is
	 * 0 until set.
	 */
	protected int maxBodyColor;

	protected int valueColor = ChartColors.priceColors[1];

	public int valueColorAb = ChartColors.priceColors[1];

	public int valueColorAc = ChartColors.priceColors[0];

	/** BODY-STYLE */
	protected Paint.Style bodyStyle = Paint.Style.FILL;
	
	/**
	 * Returned by both getIncreasingStyle and getIncreasingPaintStyle. STROKE paints only
	 * outlines, while the FILL default of decreasingStyle paints solid shapes.
	 */
	protected Paint.Style increasingStyle = Paint.Style.STROKE;

	protected Paint.Style decreasingStyle = Paint.Style.FILL;

	protected int rangeColorAe = ChartColors.indicatorColors[0];
	
	protected int neutralShadowColor = ChartColors.neutralShadowColor;
	
	protected int neutralBodyColor = ChartColors.neutralBodyColor;
	
	/**
	 * Computed once per instance from ChartUtils.convertDpToPixel(1f), as is bodyWidthPx below;
	 * setShadowWidthPx and setBodyWidthPx replace these values.
	 */
	protected float shadowWidthPx = ChartUtils.convertDpToPixel(1f);
	
	protected float bodyWidthPx = ChartUtils.convertDpToPixel(1f);
	
	public int textColor = ChartColors.textColor;
	
	public int gridColor = ChartColors.gridColor;
	
	public int lineColor = ChartColors.lineColor;
	
	public int defaultColor = ChartColors.indicatorColors[2];
	
	/**
	 * Five slots, each starting as indicatorColors[2]; a new array is built for every instance,
	 * and callers may write into it directly.
	 */
	public int[] colorList = {ChartColors.indicatorColors[2],ChartColors.indicatorColors[2],ChartColors.indicatorColors[2],ChartColors.indicatorColors[2],ChartColors.indicatorColors[2]};
	
	public int fillColor = ChartColors.indicatorColors[2];
	
	/**
	 * One field behind several names: getColorAG, getFirstLineColor, getUpperLineColor and
	 * getDifColor read it, and setColorAG, setFirstLineColor and setUpperLineColor write it.
	 */
	protected int colorAG = ChartColors.indicatorColors[0];
	
	/**
	 * Read by getColorAH, getSecondLineColor, getMiddleLineColor and getDeaColor, and written by
	 * setColorAH, setSecondLineColor and setMiddleLineColor.
	 */
	protected int colorAH = ChartColors.indicatorColors[1];
	
	/**
	 * Read by getColorAI, getThirdLineColor, getLowerLineColor and getMacdColor, and written by
	 * setColorAI, setThirdLineColor and setLowerLineColor.
	 */
	protected int colorAI = ChartColors.indicatorColors[2];
	
	protected int colorAJ = ChartColors.neutralShadowColor;
	
	protected int colorAL = ChartColors.neutralShadowColor;

	protected int colorAM = ChartColors.neutralBodyColor;

	protected int colorAN = ChartColors.highlightColor;

	/**
	 * False by default; it is written by setDrawHighlight and read by isDrawHighlight2.
	 */
	protected boolean drawHighlight2 = false;

	protected int colorAP = ChartColors.bandLineColor;

	/**
	 * colorAQ, colorAR and colorAS have getters but no setters in this class, so from outside they
	 * keep bandLineColor unless a subclass assigns them.
	 */
	protected int colorAQ = ChartColors.bandLineColor;

	protected int colorAR = ChartColors.bandLineColor;

	protected int colorAS = ChartColors.bandLineColor;

	protected int colorAT = ChartColors.bandLineColor;
	
	public int colorAU = ChartColors.highlightColor;

	/**
	 * An alpha of 51 out of 255 makes this fill about 20% opaque over whatever lies beneath it.
	 */
	protected int fillColorAV = Color.argb(51, 28, 54, 88);

	protected int colorAX = ChartColors.auxTextColor;

	protected int colorAZ = ChartColors.auxLineColor;
	
	
	protected int colorBa = ChartColors.markColor;
	
	protected int colorBd = ChartColors.priceColors[2];
	
	protected int rangeColorAf = ChartColors.indicatorColors[1];

	/**
	 * Null until a caller assigns it, so readers have to check for null first.
	 */
	public int[] colorArray;
	
	public void setColorBd(int colorAT) {
		this.colorBd = colorAT;
	}
	
	/**
	 * Stores the value in highlightIndex3, the same field that getColorAK returns; no colour field
	 * is touched.
	 */
	public void setColorAK(int valueIndexAa) {
		this.highlightIndex3 = valueIndexAa;
	}
	
	public int getColorAK() {
		return this.highlightIndex3;
	}


	protected int rangeColorAg = ChartColors.indicatorColors[2];

	/**
	 * calcMinMax updates maxClose and minClose only when drawStart is 202. For other codes they
	 * keep what the setters or an earlier 202 pass left, starting at 0.
	 */
	protected float maxClose;

	protected float minClose;
	
	public void setMaxClose(float maxClose) {
		this.maxClose = maxClose;
	}
	
	public float getMaxClose() {
		return maxClose;
	}
	
	public void setMinClose(float minClose) {
		this.minClose = minClose;
	}
	
	public float getMinClose() {
		return minClose;
	}
	
	protected int rangeColorAh = ChartColors.indicatorColors[0];

	protected int rangeColorAi = ChartColors.indicatorColors[1];

	protected int rangeColorAj = ChartColors.indicatorColors[2];

	/**
	 * Kept apart from shadowColorIncreasing: getShadowColorUp and setShadowColorUp use this field,
	 * which is 0 by default, and shadowColorDown pairs with it in the same way.
	 */
	protected int shadowColorUp;
	
	protected int shadowColorDown;
	
	public void setShadowColorUp(int shadowColorUp) {
		this.shadowColorUp = shadowColorUp;
	}
	
	public void setShadowColorDown(int shadowColorDown) {
		this.shadowColorDown = shadowColorDown;
	}
	
	public int getShadowColorUp() {
		return shadowColorUp;
	}
	
	public int getShadowColorDown() {
		return shadowColorDown;
	}
	
	protected int minValueColor;
	
	protected int maxValueColor;
	
	public List<Float> yValueList;
	
	/**
	 * 根据绘制类型计算 [start, end] 区间内的最值
	 */
	@Override
	protected void calcMinMax(int start, int end) {
		
		// Covers indices start..end inclusive. With no entries it returns at once, and every range
		// field keeps its previous value.
		if(entries.size() == 0) {
			return;
		}
		
		List<CandleEntry> vals = entries;
		
		// An end of 0, or any end past the data, is read as the last entry; with 250 entries, end
		// 0 and end 400 both become 249.
		if(end == 0 || end > entries.size() - 1) {
			end = entries.size() - 1;
		}
		
		// A start past the data falls back to a trailing window: the last 100 entries when drawEnd
		// is 302, else the last 60. With 250 entries and start 300 that gives 150 or 190; with 40
		// entries it goes negative and the check below raises it to 0.
		if(start > entries.size() - 1) {
			if(drawEnd == 302) {
				start = entries.size() - 100;
			}else {
				start = entries.size() - 60;
			}
		}
		
		// Also catches a negative start passed in by the caller.
		if(start < 0) {
			start = 0;
		}
		
		lowestIndex = start;
		highestIndex = end;
		
		// Seeds the ranges from the first entry of the window, chosen by drawStart. A code with no
		// branch here, such as 207, keeps the seeds left by the previous call.
		if(drawStart == 202) {
			yMin = entries.get(start).getLow();
			yMax = entries.get(start).getHigh();
			
			// The low goes into xMax and the high into xMin, because the loop treats xMax as the
			// running minimum and xMin as the running maximum.
			xMax = entries.get(start).getLow();
			xMin = entries.get(start).getHigh();
			
			minClose = entries.get(start).getClose();
			maxClose = entries.get(start).getClose();
		}else if(drawStart == 201 || drawStart == 211 || drawStart == 218) {
			yMin = entries.get(start).getLow();
			yMax = entries.get(start).getHigh();
			
			xMax = entries.get(start).getLow();
			xMin = entries.get(start).getHigh();
		}else if(drawStart == 203) {
			// Type 203 reads the first extra left value, so that array must be non-null with at
			// least one element.
			yMin = entries.get(start).getExtraLeftValues()[0];
			yMax = entries.get(start).getExtraLeftValues()[0];
			
			xMax = entries.get(start).getExtraLeftValues()[0];
			xMin = entries.get(start).getExtraLeftValues()[0];
		}else if(drawStart == 204) {
			yMin = entries.get(start).getClose();
			yMax = entries.get(start).getClose();
			
			xMax = entries.get(start).getClose();
			xMin = entries.get(start).getClose();
		}else if(drawStart == 205) {
			yMin = entries.get(start).getClose();
			yMax = entries.get(start).getClose();
			
			xMax = entries.get(start).getClose();
			xMin = entries.get(start).getClose();
		}else if(drawStart == 208) {
			yMin = entries.get(start).getmVolume();
			yMax = entries.get(start).getmVolume();
			
			xMax = entries.get(start).getmVolume();
			xMin = entries.get(start).getmVolume();
		}else if(drawStart == 206) {
			yMin = entries.get(start).getClose();
			yMax = entries.get(start).getClose();
			
			xMax = entries.get(start).getClose();
			xMin = entries.get(start).getClose();
		}else if(drawStart == 209) {
			yMin = entries.get(start).getClose();
			yMax = entries.get(start).getClose();
			
			xMax = entries.get(start).getClose();
			xMin = entries.get(start).getClose();
		}else if(drawStart == 210) {
			// Type 210 seeds from the result; the forecast joins in during the loop.
			yMin = entries.get(start).getResult();
			yMax = entries.get(start).getResult();
			
			xMax = entries.get(start).getResult();
			xMin = entries.get(start).getResult();
		}else if(drawStart == 214) {
			yMin = entries.get(start).getClose();
			yMax = entries.get(start).getClose();
			
			xMax = entries.get(start).getClose();
			xMin = entries.get(start).getClose();
		}
		
		// The extra range starts inverted, so the first value scanned replaces both bounds; if
		// nothing is scanned, both stay at these extremes.
		extraMin = Float.MAX_VALUE;
		extraMax = -Float.MAX_VALUE;
		
		// Widens the seeded ranges with each entry of the window. A continue in the branches below
		// also skips that entry's extra-value scan, so an entry whose tracked value is the
		// placeholder adds nothing to extraMin or extraMax.
		for (int i = start; i <= end; i++) {
			CandleEntry e = vals.get(i);
			// The left extra values widen yMin/yMax for every chart type. Float.MIN_VALUE, the
			// smallest positive float rather than a negative number, marks a missing value and is
			// skipped.
			if(e.getExtraValues() != null){
				for(float v : e.getExtraLeftValues()) {
					if(v != Float.MIN_VALUE){
						if(v == 0f && drawStart != 205 && drawStart != 210) {//0 值仅在 205、210 类型下参与计算
							continue;
						}
						if(v < yMin) {
							yMin = v;
						}
						
						if(v > yMax) {
							yMax = v;
						}
						
						// The candle's own low and high also widen yMin/yMax when the left entry
						// is a MovingAverageCrossData. The check sits inside the value loop, so it
						// only runs once at least one left extra value has been kept.
						if(e.getLeftEntry() instanceof MovingAverageCrossData) {
							if(yMin > e.getLow()) {
								yMin = e.getLow();
							}
							
							if(yMax < e.getHigh()) {
								yMax = e.getHigh();
							}
						}
					}
				}
			}
			
			// Type 202 widens xMax/xMin with low and high, and tracks the close range as well.
			if(drawStart == 202) {
				if(e.getLow() < xMax) {
					xMax = e.getLow();
				}
				
				if(e.getHigh() > xMin) {
					xMin = e.getHigh();
				}
				
				if(e.getClose() < minClose) {
					minClose = e.getClose();
				}
				
				if(e.getClose() > maxClose) {
					maxClose = e.getClose();
				}
			}else if(drawStart == 208) {
				// Types 208, 209 and 214 widen with the volume. Types 209 and 214 were seeded from
				// the close, so the first entry's close stays inside their range; a placeholder
				// volume skips the rest of the entry.
				if(e.getmVolume() == Float.MIN_VALUE){
					continue;
				}
				
				if(e.getmVolume() < xMax) {
					xMax = e.getmVolume();
				}
				
				if(e.getmVolume() > xMin) {
					xMin = e.getmVolume();
				}
			}else if(drawStart == 209) {
				if(e.getmVolume() == Float.MIN_VALUE){
					continue;
				}
				
				if(e.getmVolume() < xMax) {
					xMax = e.getmVolume();
				}
				
				if(e.getmVolume() > xMin) {
					xMin = e.getmVolume();
				}
			}else if(drawStart == 214) {
				if(e.getmVolume() == Float.MIN_VALUE){
					continue;
				}
				
				if(e.getmVolume() < xMax) {
					xMax = e.getmVolume();
				}
				
				if(e.getmVolume() > xMin) {
					xMin = e.getmVolume();
				}
			}else if(drawStart == 210){
				// Type 210 spans both result and forecast: result 3 and forecast 5 give a min of 3
				// and a max of 5.
				if(e.getResult() == Float.MIN_VALUE){
					continue;
				}
				float max = e.getResult() > e.getForecast() ? e.getResult() : e.getForecast();
				float min = e.getResult() < e.getForecast() ? e.getResult() : e.getForecast();
				// When a new low or high is found, it is written both to the x pair and to yMin or
				// yMax.
				if(min < xMax) {
					xMax = min;
					yMin = min;
				}
				if(max > xMin) {
					xMin = max;
					yMax = max;
				}
			}else {
				// Every other code tracks the close; a placeholder close skips the rest of the
				// entry, extra values included.
				if(e.getClose() == Float.MIN_VALUE){
					continue;
				}
				
				if(e.getClose() < xMax) {
					xMax = e.getClose();
				}
				
				if(e.getClose() > xMin) {
					xMin = e.getClose();
				}
			}
			
			// Types 201, 211 and 218 collect each non-placeholder value from getExtraValues(), not
			// the left values, into extraMin/extraMax.
			if((drawStart == 201 || drawStart == 211 || drawStart == 218) && e.getExtraValues() != null) {
				for(float v : e.getExtraValues()) {
					if(v == Float.MIN_VALUE){
						continue;
					}
					
					if(v < extraMin) {
						extraMin = v;
					}
					
					if(v > extraMax) {
						extraMax = v;
					}
				}
			}
			
			// Type 202 does the same behind a null check. The 208, 209 and 214 branches below
			// iterate getExtraValues() without one, so for those types every entry in the window
			// needs extra values.
			if(drawStart == 202 && e.getExtraValues() != null) {
				for(float v : e.getExtraValues()) {
					if(v == Float.MIN_VALUE){
						continue;
					}
					
					if(v < extraMin) {
						extraMin = v;
					}
					
					if(v > extraMax) {
						extraMax = v;
					}
				}
			}else if(drawStart == 208) {
				for(float v : e.getExtraValues()) {
					if(v == Float.MIN_VALUE){
						continue;
					}
					
					if(v < extraMin) {
						extraMin = v;
					}
					
					if(v > extraMax) {
						extraMax = v;
					}
				}
			}else if(drawStart == 209) {
				for(float v : e.getExtraValues()) {
					if(v == Float.MIN_VALUE){
						continue;
					}
					
					if(v < extraMin) {
						extraMin = v;
					}
					
					if(v > extraMax) {
						extraMax = v;
					}
				}
			}else if(drawStart == 214) {
				for(float v : e.getExtraValues()) {
					if(v == Float.MIN_VALUE){
						continue;
					}
					
					if(v < extraMin) {
						extraMin = v;
					}
					
					if(v > extraMax) {
						extraMax = v;
					}
				}
			}
		}
		
		// For type 202, when the first entry of the list (index 0, not start) has type 1, the
		// extra range becomes symmetric around zero: extraMin -3 and extraMax 5 turn into -5 and
		// 5.
		if(drawStart == 202) {
			if(this.entries.get(0).getType() == 1) {
				extraMax = Math.max(Math.abs(extraMax), Math.abs(extraMin));
				extraMin = -extraMax;
			}
		}else if(drawStart == 201 || drawStart == 211 || drawStart == 218) {
			// For 201, 211 and 218 the y range is centred on getYScale(). With a scale of 10, yMin
			// 8 and yMax 13, dd is 3 and the range becomes 7..13.
			float dd = Math.max(Math.abs(yMax - getYScale()), Math.abs(yMin - getYScale()));
			yMax = getYScale() + dd;
			yMin = getYScale() - dd;
		}
		
		
	}
	
	/**
	 * bodySpace is private and has no setter here, so this always returns 0.15.
	 */
	public float getBodySpace() {
		return bodySpace;
	}
	
	public void setNeutralColorAd(int neutralColorAd) {
		this.neutralColorAd = neutralColorAd;
	}
	
	public int getNeutralColorAd() {
		return neutralColorAd;
	}
	
	public void setValueColor(int colorValue) {
		this.valueColor = colorValue;
	}
	
	public int getValueColor() {
		return valueColor;
	}
	
	
	public Paint.Style getDecreasingStyle() {
		return decreasingStyle;
	}
	
	
	
	public void setDecreasingStyle(Paint.Style decreasingStyle) {
		this.decreasingStyle = decreasingStyle;
	}
	
	public Paint.Style getIncreasingStyle() {
		return increasingStyle;
	}
	
	
	
	public void setIncreasingStyle(Paint.Style increasingStyle) {
		this.increasingStyle = increasingStyle;
	}

	public void setIncreasingColor(int increasingColor) {
		this.increasingColor = increasingColor;
	}
	
	public void setDecreasingColor(int decreasingColor) {
		this.decreasingColor = decreasingColor;
	}
	
	public void setShadowColorIncreasing(int shadowColorIncreasing) {
		this.shadowColorIncreasing = shadowColorIncreasing;
	}
	
	public void setShadowColorDecreasing(int shadowColorDecreasing) {
		this.shadowColorDecreasing = shadowColorDecreasing;
	}
	
	public int getShadowColorIncreasing() {
		return shadowColorIncreasing;
	}
	
	public int getShadowColorDecreasing() {
		return shadowColorDecreasing;
	}
	
	
	public void setNeutralBodyColor(int neutralBodyColor) {
		this.neutralBodyColor = neutralBodyColor;
	}
	
	public void setNeutralShadowColor(int neutralShadowColor) {
		this.neutralShadowColor = neutralShadowColor;
	}
	
	public float getShadowWidthPx() {
		return shadowWidthPx;
	}
	
	public void setShadowWidthPx(float shadowWidthPx) {
		this.shadowWidthPx = shadowWidthPx;
	}
	
	public float getBodyWidthPx() {
		return bodyWidthPx;
	}
	
	public void setBodyWidthPx(float bodyWidthPx) {
		this.bodyWidthPx = bodyWidthPx;
	}
	
	public int getColorAG() {
		return colorAG;
	}
	
	public void setColorAG(int colorAG) {
		this.colorAG = colorAG;
	}
	
	public int getColorAH() {
		return colorAH;
	}
	
	public void setColorAH(int colorAH) {
		this.colorAH = colorAH;
	}
	
	public int getColorAI() {
		return colorAI;
	}
	
	public void setColorAI(int colorAI) {
		this.colorAI = colorAI;
	}
	
	/**
	 * showValues is a public field, false by default; this reads it directly.
	 */
	public boolean isShowValues() {
		return showValues;
	}
	
	public int getColorAL() {
		return colorAL;
	}
	
	/**
	 * Same field as getMinValueBodyColor.
	 */
	public int getMinBodyColor() {
		return minBodyColor;
	}
	
	public void setMinBodyColor(int minBodyColor) {
		this.minBodyColor = minBodyColor;
	}
	
	public void setColorAL(int colorAL) {
		this.colorAL = colorAL;
	}
	
	public int getColorAM() {
		return colorAM;
	}
	
	public void setColorAM(int colorAM) {
		this.colorAM = colorAM;
	}
	
	public int getColorAN() {
		return colorAN;
	}
	
	public void setColorAN(int colorAN) {
		this.colorAN = colorAN;
	}
	
	public boolean isDrawHighlight2() {
		return drawHighlight2;
	}
	
	public void setDrawHighlight(boolean drawHighlight2) {
		this.drawHighlight2 = drawHighlight2;
	}
	
	public int getColorAP() {
		return colorAP;
	}
	
	public void setColorAP(int colorAP) {
		this.colorAP = colorAP;
	}
	
	public int getColorAQ() {
		return colorAQ;
	}
	
	public int getColorAR() {
		return colorAR;
	}
	
	public int getColorAS() {
		return colorAS;
	}
	
	public int getFillColorAV() {
		return fillColorAV;
	}
	
	public void setMinValueColor(int minValueColor) {
		this.minValueColor = minValueColor;
	}
	
	public int getMinValueColor() {
		return minValueColor;
	}
	
	public void setFillColorAV(int fillColorAV) {
		this.fillColorAV = fillColorAV;
	}
	
	public int getColorAX() {
		return colorAX;
	}
	
	public void setColorAX(int colorAX) {
		this.colorAX = colorAX;
	}
	
	public int getMaxValueColor() {
		return maxValueColor;
	}
	
	public void setMaxValueColor(int maxValueColor) {
		this.maxValueColor = maxValueColor;
	}
	
	public int getColorAZ() {
		return colorAZ;
	}
	
	public void setColorAZ(int colorAZ) {
		this.colorAZ = colorAZ;
	}
	
	public int getRangeColorAe() {
		return rangeColorAe;
	}
	
	public void setRangeColorAe(int rangeColorAe) {
		this.rangeColorAe = rangeColorAe;
	}
	
	public int getRangeColorAh() {
		return rangeColorAh;
	}
	
	public void setRangeColorAh(int rangeColorAh) {
		this.rangeColorAh = rangeColorAh;
	}
	
	public int getRangeColorAi() {
		return rangeColorAi;
	}
	
	public void setRangeColorAi(int rangeColorAi) {
		this.rangeColorAi = rangeColorAi;
	}
	
	public int getRangeColorAj() {
		return rangeColorAj;
	}
	
	public void setRangeColorAj(int rangeColorAj) {
		this.rangeColorAj = rangeColorAj;
	}
	
	public int getColorBa() {
		return colorBa;
	}
	
	public void setColorBa(int colorBa) {
		this.colorBa = colorBa;
	}
	
	public int getColorAJ() {
		return colorAJ;
	}
	
	public void setColorAJ(int colorAJ) {
		this.colorAJ = colorAJ;
	}
	
	public int getRangeColorAg() {
		return rangeColorAg;
	}
	
	public void setRangeColorAg(int rangeColorAg) {
		this.rangeColorAg = rangeColorAg;
	}
	
	public int getRangeColorAf() {
		return rangeColorAf;
	}
	
	public void setRangeColorAf(int rangeColorAf) {
		this.rangeColorAf = rangeColorAf;
	}
	
	public int getMinValueBodyColor() {
		return minBodyColor;
	}
	
	public int getMaxValueBodyColor() {
		return maxBodyColor;
	}
	

	// Colours, switches and values the renderers read.
	public int riseColor = ChartColors.priceColors[1];
	public int fallColor = ChartColors.priceColors[2];
	public int closeLabelColor = Color.WHITE;
	public int longOpenColor = ChartColors.priceColors[1];
	public int longOpenLabelColor = Color.WHITE;
	public int shortOpenColor = ChartColors.priceColors[2];
	public int shortOpenLabelColor = Color.WHITE;
	public int indexLineColor = ChartColors.auxLineColor;
	public int referenceTextColor = Color.WHITE;
	public int referenceBackgroundColor = ChartColors.markColor;
	public int tooltipBackgroundColor = ChartColors.highlightColor;
	public int tooltipBgColor = ChartColors.highlightColor;
	public int tooltipDescColor = Color.WHITE;
	public int tooltipLabelColor = Color.WHITE;
	public int tooltipTimeColor = Color.WHITE;
	public int tooltipValueColor = Color.WHITE;
	public int labelValueColor = ChartColors.textColor;
	public int negativeBarColor = ChartColors.priceColors[2];
	public int positiveBarColor = ChartColors.priceColors[1];
	public int pivotColor = ChartColors.indicatorColors[0];
	public int resistanceColor = ChartColors.priceColors[1];
	public int supportColor = ChartColors.priceColors[2];
	public int subLineColor = ChartColors.indicatorColors[1];
	public int averageLineColor = ChartColors.indicatorColors[0];
	public int indicatorType = 0;
	public float labelAreaHeight = 0f;
	public boolean showDividendRow = false;
	public float scale = 0.73f;
	public int titleColor = ChartColors.textColor;
	public int labelColor = ChartColors.textColor;
	public int axisTextColor = ChartColors.auxTextColor;
	public int axisLabelColor = ChartColors.auxTextColor;
	public int labelBackgroundColor = ChartColors.highlightColor;
	public int highlightColor2 = ChartColors.highlightColor;
	public int valueTextColor = ChartColors.textColor;
	public int indicatorColor = ChartColors.indicatorColors[0];
	public int referenceLineColor = ChartColors.markColor;
	public int highlightTextColor = Color.WHITE;
	public int labelTextColor = ChartColors.textColor;
	public int tipsTextColor = Color.WHITE;
	public int tipsBackgroundColor = ChartColors.highlightColor;
	public int baseLineColor = ChartColors.auxLineColor;
	public int barColor = ChartColors.indicatorColors[1];
	public int closeColor = ChartColors.lineColor;
	public int highlightLabelColor = Color.WHITE;
	public int indicatorTitleColor = ChartColors.textColor;
	public int markerBackgroundColor = ChartColors.highlightColor;
	public int markerTextColor = Color.WHITE;
	public int markerColor = ChartColors.markColor;
	public int highlightBackgroundColor = ChartColors.highlightColor;
	public int markLabelBackgroundColor = ChartColors.markColor;
	public int markLabelTextColor = Color.WHITE;
	public int selectedBarColor = ChartColors.highlightColor;
	public int dashLineColor = ChartColors.auxLineColor;
	public int openColor = ChartColors.indicatorColors[0];
	public int gradientStartColor = ChartColors.lineColor;
	/**
	 * The gradient defaults run from lineColor to Color.TRANSPARENT, whose alpha is 0.
	 */
	public int gradientEndColor = Color.TRANSPARENT;
	public int volumeLabelColor = ChartColors.textColor;
	public int closeLineColor = ChartColors.lineColor;
	public int crossLineColor = ChartColors.highlightColor;
	public int crosshairColor = ChartColors.highlightColor;
	public int dividendMarkColor = ChartColors.markColor;
	public int lowLabelColor = ChartColors.textColor;
	public int selectionColor = ChartColors.highlightColor;
	/**
	 * Alpha 51, about 20% opacity, like fillColorAV.
	 */
	public int areaFillColor = Color.argb(51, 74, 144, 226);
	public int areaLineColor = ChartColors.lineColor;
	public boolean showHighlights = true;
	public boolean showHorizontalLine = true;
	public boolean showVerticalLine = true;
	public boolean drawHorizontal = true;
	public boolean drawVertical = true;
	public boolean drawTimeLabel = true;
	public boolean drawValueLabel = true;
	public boolean gradientFill = true;
	public boolean showPriceBox = true;
	public boolean showTimeBox = true;
	public boolean drawHighLabel = true;
	public boolean drawLowLabel = true;
	public boolean showHighLabel = true;
	public boolean showLowLabel = true;
	public boolean showReference = true;
	public boolean showSubLine = true;
	public boolean tooltipEnabled = true;
	public boolean drawAverageLine = true;

	/**
	 * Exposes the drawStart code that calcMinMax switches on.
	 */
	public int getChartType() { return drawStart; }
	/**
	 * Rising/Increasing and Falling/Decreasing are two names each for increasingColor and
	 * decreasingColor.
	 */
	public int getRisingColor() { return increasingColor; }
	public int getIncreasingColor() { return increasingColor; }
	public int getFallingColor() { return decreasingColor; }
	public int getDecreasingColor() { return decreasingColor; }
	public int getTextColor() { return textColor; }
	public int getLineColor() { return lineColor; }
	public int getFillColor() { return fillColor; }
	public int getDefaultColor() { return defaultColor; }
	public int getFirstLineColor() { return colorAG; }
	public int getSecondLineColor() { return colorAH; }
	public int getThirdLineColor() { return colorAI; }
	public int getUpperLineColor() { return colorAG; }
	public int getMiddleLineColor() { return colorAH; }
	public int getLowerLineColor() { return colorAI; }
	/**
	 * The band getters read the second* fields below rather than colorAG to colorAI, so line
	 * colours and band colours are set separately.
	 */
	public int getUpperBandColor() { return secondUpperLineColor; }
	public int getMiddleBandColor() { return secondMiddleLineColor; }
	public int getLowerBandColor() { return secondLowerLineColor; }
	public int getDifColor() { return colorAG; }
	public int getDeaColor() { return colorAH; }
	public int getMacdColor() { return colorAI; }
	public int getNeutralColor() { return neutralColorAd; }
	public int getMaxBodyColor() { return maxBodyColor; }
	/**
	 * Both return inherited fields: lineWidth and barSpace.
	 */
	public float getStrokeWidth() { return lineWidth; }
	public float getBarSpace() { return barSpace; }
	public Paint.Style getIncreasingPaintStyle() { return increasingStyle; }
	public Paint.Style getDecreasingPaintStyle() { return decreasingStyle; }
	/**
	 * Max and min are read crosswise. After calcMinMax, xMin holds the largest tracked value and
	 * xMax the smallest: closes 4, 9 and 6 under type 204 give getMaxValue 9 and getMinValue 4.
	 */
	public float getMaxValue() { return xMin; }
	public float getMinValue() { return xMax; }
	public int getTitleColor() { return titleColor; }
	public int getLabelColor() { return labelColor; }
	public int getAxisTextColor() { return axisTextColor; }
	public int getAxisLabelColor() { return axisLabelColor; }
	public int getLabelBackgroundColor() { return labelBackgroundColor; }
	/**
	 * Returns highlightColor2; the public highlightColor field is a separate value.
	 */
	public int getHighlightColor() { return highlightColor2; }
	public int getValueTextColor() { return valueTextColor; }
	public int getIndicatorColor() { return indicatorColor; }
	public int getReferenceLineColor() { return referenceLineColor; }
	public int getHighlightTextColor() { return highlightTextColor; }
	public int getLabelTextColor() { return labelTextColor; }
	public int getTipsTextColor() { return tipsTextColor; }
	public int getTipsBackgroundColor() { return tipsBackgroundColor; }
	public int getBaseLineColor() { return baseLineColor; }
	public int getBarColor() { return barColor; }
	public int getCloseColor() { return closeColor; }
	public int getHighlightLabelColor() { return highlightLabelColor; }
	public int getIndicatorTitleColor() { return indicatorTitleColor; }
	public int getMarkerBackgroundColor() { return markerBackgroundColor; }
	public int getMarkerTextColor() { return markerTextColor; }
	public int getMarkerColor() { return markerColor; }
	public int getHighlightBackgroundColor() { return highlightBackgroundColor; }
	public int getMarkLabelBackgroundColor() { return markLabelBackgroundColor; }
	public int getMarkLabelTextColor() { return markLabelTextColor; }
	public int getSelectedBarColor() { return selectedBarColor; }
	public int getDashLineColor() { return dashLineColor; }
	public int getOpenColor() { return openColor; }
	public int getGradientStartColor() { return gradientStartColor; }
	public int getGradientEndColor() { return gradientEndColor; }
	public int getVolumeLabelColor() { return volumeLabelColor; }
	public int getCloseLineColor() { return closeLineColor; }
	public int getCrossLineColor() { return crossLineColor; }
	public int getCrosshairColor() { return crosshairColor; }
	public int getDividendMarkColor() { return dividendMarkColor; }
	public int getLowLabelColor() { return lowLabelColor; }
	public int getSelectionColor() { return selectionColor; }
	public int getAreaFillColor() { return areaFillColor; }
	public int getAreaLineColor() { return areaLineColor; }
	/**
	 * Reports the inherited isVisible(), which ChartData.setHighlightEnabled toggles; the
	 * showCandles field plays no part.
	 */
	public boolean isShowCandles() { return isVisible(); }
	public boolean isShowHighlights() { return showHighlights; }
	public boolean isShowHorizontalLine() { return showHorizontalLine; }
	public boolean isShowVerticalLine() { return showVerticalLine; }
	public boolean isDrawHorizontal() { return drawHorizontal; }
	public boolean isDrawVertical() { return drawVertical; }
	public boolean isDrawTimeLabel() { return drawTimeLabel; }
	public boolean isDrawValueLabel() { return drawValueLabel; }
	public boolean isGradientFill() { return gradientFill; }
	public boolean isShowPriceBox() { return showPriceBox; }
	public boolean isShowTimeBox() { return showTimeBox; }
	public boolean isDrawHighLabel() { return drawHighLabel; }
	public boolean isDrawLowLabel() { return drawLowLabel; }
	public boolean isShowHighLabel() { return showHighLabel; }
	public boolean isShowLowLabel() { return showLowLabel; }
	public boolean isShowReference() { return showReference; }
	public boolean isShowSubLine() { return showSubLine; }
	public boolean isTooltipEnabled() { return tooltipEnabled; }
	public boolean isDrawAverageLine() { return drawAverageLine; }

	// Setters the quote page styles the set with.
	public int secondUpperLineColor = ChartColors.indicatorColors[0];
	public int secondMiddleLineColor = ChartColors.indicatorColors[1];
	public int secondLowerLineColor = ChartColors.indicatorColors[2];
	/**
	 * These write the same fields as setColorAG, setColorAH and setColorAI, so a later
	 * setUpperLineColor overwrites an earlier setFirstLineColor, because both go to colorAG.
	 */
	public void setFirstLineColor(int color) { colorAG = color; }
	public void setSecondLineColor(int color) { colorAH = color; }
	public void setThirdLineColor(int color) { colorAI = color; }
	public void setUpperLineColor(int color) { colorAG = color; }
	public void setMiddleLineColor(int color) { colorAH = color; }
	public void setLowerLineColor(int color) { colorAI = color; }
	/**
	 * These feed getUpperBandColor, getMiddleBandColor and getLowerBandColor.
	 */
	public void setSecondUpperLineColor(int color) { secondUpperLineColor = color; }
	public void setSecondMiddleLineColor(int color) { secondMiddleLineColor = color; }
	public void setSecondLowerLineColor(int color) { secondLowerLineColor = color; }
	public void setTextColor(int color) { textColor = color; }
	public void setBaseLineColor(int color) { baseLineColor = color; }
	/**
	 * Writes labelBackgroundColor, which getLabelBackgroundColor returns.
	 */
	public void setCrossLineBgColor(int color) { labelBackgroundColor = color; }
	public void setMaxBodyColor(int color) { maxBodyColor = color; }
}
