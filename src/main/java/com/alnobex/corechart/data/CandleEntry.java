/*
 * Holds one candlestick bar (high, low, open, close, volume, turnover) and builds the indicator
 * objects derived from it and the surrounding bar list. It publishes their numbers through the
 * superclass's setExtraValues and setExtraLeftValues arrays. Constructors seed the entry with its
 * volume as the sub-chart value and high and low as the main-chart values. Callers then choose a
 * sub-chart indicator with setType, a main-chart overlay with setLeftType, or an average line with
 * setMainType, and each of these recomputes at once from the list passed in. culcIndexWidthDigits
 * instead fills the sub-chart values from series already computed in a map. Because the setters
 * recompute immediately, chartType and cacuMA5type must be set before the setters that read them.
 */
package com.alnobex.corechart.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CandleEntry extends Entry {
    private float mShadowHigh = 0f;
    /// 用于标记均线计算方式 0=EMA ,1=MA
    private int cacuMA5type=0;//0=EMA,1=MA
    private float mShadowLow = 0f;
    private float mClose = 0f;
    private boolean dividend = false;
    public boolean isDividend(){
    	return dividend;
    }
    
    public void setDividend(boolean dividend){
    	this.dividend = dividend;
    }
    public String strTime;
    public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}
    private float mOpen = 0f;
    private float sp = 0f;
    private float mVolume = 0f;
    private float position = 0f;
    private double mAllPrice = 0f;
    private boolean isMatch = false;
    private int digit = -1;
    
    
    /**
     * Selects the sub-chart indicator built by culcIndex(list) and read by culcIndexWidthDigits;
     * every constructor sets it to 0, the volume case, whatever int is passed in.
     */
    private int type;
    /**
     * Chart mode code that culcLeftIndex and culcMainIndex branch on; for example 202 enables the
     * leftType overlays, and 201 or 211 enables the average-price lines.
     */
    private int chartType;

    //左侧主图
    private int leftType;
    //主图  核心子图
    private int mainType;
    
    //均线组子图
    private int dayStartIndex;
    

    /**
     * Indicator objects built for this bar: entry for the sub-chart (chosen by type), leftEntry
     * for the main-chart overlay (leftType or chartType), and mainEntry for the average-price
     * line; the matching setter replaces each one when it recomputes.
     */
    private BaseIndicator entry;
    private BaseIndicator leftEntry;
    private BaseIndicator mainEntry;
    /**
     * Defaults to 1 unless a constructor or setOneHandWeight supplies another value.
     */
    private int oneHandWeight = 1;
    
    public float getSp() {
		return sp;
	}

    public void setxValue(float x){
        this.xValue = x;
    }
    //用来标记技术指标的数值
	public void setSp(float sp) {
		this.sp = sp;
	}

	
    public float xValue;
    public String[] descs;
    public String[] results;
    public String[] getDescs() {
    	return descs;
	}

	public String[] getResults() {
		return results;
	}

	/**
	 * Keeps the two arrays as given, without copying; results comes first in the argument list and
	 * descs second.
	 */
	public void setResults(String[] results, String[] descs) {
		this.results = results;
		this.descs = descs;
	}

	public float forecast;
	/**
	 * Read by culcLeftIndex as the single main-chart value when chartType is 210, so it must be
	 * set before setLeftType in that mode.
	 */
	public float result  = 0f;

	public float getForecast() {
		return forecast;
	}

	public void setForecast(float forecast) {
		this.forecast = forecast;
	}

	public float getResult() {
		return result;
	}

	public void setResult(float result) {
		this.result = result;
	}

	public float precast =0f;
	public void setPrecast(float preValue) {
		this.precast = preValue;
	}

	public String calendarId;
	
	public float getPrecast() {
		return precast;
	}

	public String getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}

	public BaseIndicator getEntry() {
		return entry;
	}

	public void setEntry(BaseIndicator entry) {
		this.entry = entry;
	}

	public int getType() {
        return type;
    }

    /**
     * Stores the sub-chart type and rebuilds entry and the extra values from list at once; list
     * must reach this entry's xIndex, because the volume case reads list.get(getXIndex()).
     */
    public void setType(int type,List<CandleEntry> list) {

        this.type = type;
        culcIndex(list);
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int type) {
        this.chartType = type;
    }

    public int getLeftType() {
        return leftType;
    }

    /**
     * Rebuilds leftEntry and the extra left values from list; culcLeftIndex tests chartType first,
     * so setChartType must already hold the final mode.
     */
    public void setLeftType(int type,List<CandleEntry> list) {
        this.leftType = type;
        culcLeftIndex(list);
    }
    
    /**
     * Call this before setMainType, because culcMainIndex passes this value into the average-line
     * objects it builds.
     */
    public void setCacuMA5_Type(int cacuMA5type){
    	this.cacuMA5type = cacuMA5type;
    }
    
    public int getCacuMA5type() {
    	return this.cacuMA5type;
	}

    /**
     * isMatch and digit are stored before culcMainIndex runs, because it hands them to the
     * average-line constructors.
     */
    public void setMainType(int mainType,List<CandleEntry> list, boolean isMatch, int digit) {
        this.mainType = mainType;
        this.isMatch = isMatch;
        this.digit = digit;
        
        culcMainIndex(list);
    }

    public BaseIndicator getLeftEntry() {
        return leftEntry;
    }

    public BaseIndicator getMainEntry() {
        return mainEntry;
    }

    public void setDayStartIndex(int dayStartIndex) {
        this.dayStartIndex = dayStartIndex;
    }

    public int getDayStartIndex() {
        return dayStartIndex;
    }

    public void setLeftEntry(BaseIndicator leftEntry) {
        this.leftEntry = leftEntry;
    }

    public void setOneHandWeight(int oneHandWeight) {
        this.oneHandWeight = oneHandWeight;
    }

    /**
     * The superclass value is the midpoint of high and low, so high 12 and low 10 give 11; type
     * starts at 0, and culcIndex() seeds the volume and high/low values before any list-based
     * recompute.
     */
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, float volume, double allPrice, int chartType) {
        super((shadowH + shadowL) / 2, xIndex, null);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
        this.mVolume = volume;
        this.mAllPrice = allPrice;
        this.type = 0;
        this.chartType = chartType;
        
        culcIndex();
    }

    /**
     * Same as the first constructor, but the turnover total stays at 0.
     */
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, float volume, int chartType) {
        super((shadowH + shadowL) / 2, xIndex, null);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
        this.mVolume = volume;
        this.type = 0;
        this.chartType = chartType;
        
        culcIndex();
    }
    
    /**
     * Turnover constructor that also takes the lot weight.
     */
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, float volume,int onehandweight, double allPrice,int chartType) {
        super((shadowH + shadowL) / 2, xIndex, null);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
        this.mVolume = volume;
        this.oneHandWeight = onehandweight;
        this.mAllPrice = allPrice;
        this.type = 0;
        this.chartType = chartType;
        
        culcIndex();
    }

    /**
     * Here the parameter named type becomes chartType, while the type field is still set to 0.
     */
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, float volume, int type,int onehandweight) {
        super((shadowH + shadowL) / 2, xIndex, null);
        this.oneHandWeight = onehandweight;
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
        this.mVolume = volume;
        this.type = 0;
        this.chartType = type;
        
        culcIndex();
    }

    /**
     * Passes data through to the superclass and, like the other constructors, stores the int
     * argument as chartType; copy() uses this constructor.
     */
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, float volume,int type, Object data) {

        super((shadowH + shadowL) / 2, xIndex, data, null);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
        this.mVolume = volume;
        this.type = 0;
        this.chartType = type;
        
        culcIndex();
    }
    /**
     * Default values for a fresh bar: a ValueEntry holding the volume, the volume as the sub-chart
     * value, and high then low as the main-chart values. Only the bar at xIndex 0 gets a trailing
     * 0 after its volume, for example {1500, 0} rather than {1500}.
     */
    private void culcIndex() {
        entry = new ValueEntry(mVolume, getXIndex());
        if(getXIndex() == 0){
            super.setExtraValues(new float[]{mVolume,0});
        }else
            super.setExtraValues(new float[]{mVolume});
        super.setExtraLeftValues(new float[]{getHigh(), getLow()});

    }
    /**
     * Only chartType 201 (average price) and 211 (average line set) build a mainEntry; any other
     * mode leaves mainEntry and the extra left values as they were.
     */
    private void culcMainIndex(List<CandleEntry> list) {

        if (chartType == 201) { //均价线
            mainEntry = null;
            mainEntry = new AveragePriceIndicator(list, getXIndex(), isMatch, digit, this.cacuMA5type);
            float[] extraVals;
            // A zero average is treated as not yet available, and the array holds close, low and
            // high only. Otherwise the average leads, for example {10.4, 10.5, 10.1, 10.8}.
            if (((AveragePriceIndicator)mainEntry).getAvgPrice() == 0) {
                extraVals = new float[] {getClose(), getLow(), getHigh()};
            } else {
                extraVals = new float[] {((AveragePriceIndicator)mainEntry).getAvgPrice(), getClose(), getLow(), getHigh()};
            }
            super.setExtraLeftValues(extraVals);
        } else if (chartType == 211) { //均价线组
        	mainEntry = null;
        	mainEntry = new AverageLineSet(list, getXIndex(), isMatch, digit, this.cacuMA5type);
            float[] extraVals;
            // Same zero rule as the 201 branch, using getAverage.
            if (((AverageLineSet)mainEntry).getAverage() == 0) {
                extraVals = new float[] {getClose(), getLow(), getHigh()};
            } else {
                extraVals = new float[] {((AverageLineSet)mainEntry).getAverage(), getClose(), getLow(), getHigh()};
            }
            super.setExtraLeftValues(extraVals);
        }
        
    }

    /**
     * Builds the main-chart overlay, and the order of the tests matters. leftType is checked
     * inside chartType 202, chartType 204 is checked next, and for any other mode a leftType of 99
     * wins over the 205–210 and 214 cases. A pair that matches no branch leaves leftEntry and the
     * extra left values unchanged.
     */
    private void culcLeftIndex(List<CandleEntry> list) {


        if (chartType == 202) {

            if (leftType == 101) { //ma
                leftEntry = new MovingAverageIndicator(list, getXIndex());
                if (((MovingAverageIndicator)leftEntry).getMaValues() == null)

                    super.setExtraLeftValues(new float[] {getHigh(), getLow()});
                else {
                	MovingAverageIndicator tempLeftEntry = (MovingAverageIndicator)leftEntry;
                    // MA values come first, then high, then low; three MA values give len 5 and
                    // {ma0, ma1, ma2, high, low}.
                    int len = tempLeftEntry.getMaValues().length + 2;
                    float[] extraVals = new float[len];
                    for (int i = 0; i < len; i++) {
                        if (i == (len - 2)) {
                            extraVals[i] = getHigh();
                        } else if (i == (len - 1)) {
                            extraVals[i] = getLow();
                        } else {
                            extraVals[i] = tempLeftEntry.getMaValues()[i];
                        }
                    }
                    super.setExtraLeftValues(extraVals);
                }
            } else if (leftType == 102) { //boll
                leftEntry = new BollingerBandData(list, getXIndex());
                // A zero middle band means only high and low are sent; otherwise the order is
                // middle, upper, lower, high, low.
                if (((BollingerBandData)leftEntry).getMiddle() == 0)

                    super.setExtraLeftValues(new float[] {getHigh(), getLow()});
                else
                    super.setExtraLeftValues(new float[] {((BollingerBandData)leftEntry).getMiddle(), ((BollingerBandData)leftEntry).getUpper(), ((BollingerBandData)leftEntry).getLower(), getHigh(), getLow()});

            } else if (leftType == 103) { //boll2
                leftEntry = new BollingerIndicator(list, getXIndex());
                if (((BollingerIndicator)leftEntry).getMiddleBand() == 0)

                    super.setExtraLeftValues(new float[] {getHigh(), getLow()});
                else {
                	BollingerIndicator tempLeftEntry = (BollingerIndicator)leftEntry;
                    // The layout is MA values, then the middle, upper and lower bands, then high
                    // and low; two MA values give len 7 and {ma0, ma1, middle, upper, lower, high,
                    // low}.
                    int len = tempLeftEntry.getMaValues().length + 5;
                    float[] extraVals = new float[len];
                    for (int i = 0; i < len; i++) {
                        if (i == (len - 5)) {
                            extraVals[i] = tempLeftEntry.getMiddleBand();
                        } else if (i == (len - 4)) {
                            extraVals[i] = tempLeftEntry.getUpperBand();
                        }  else if (i == (len - 3)) {
                            extraVals[i] = tempLeftEntry.getLowerBand();
                        } else if (i == (len - 2)) {
                            extraVals[i] = getHigh();
                        } else if (i == (len - 1)) {
                            extraVals[i] = getLow();
                        } else {
                            extraVals[i] = tempLeftEntry.getMaValues()[i];
                        }
                    }
                    super.setExtraLeftValues(extraVals);
                }

            } else if (leftType == 104) { //maCandle
                leftEntry = new MaCandleSet(list, getXIndex());
                // Same zero test and five-value layout as the 102 case.
                if (((MaCandleSet)leftEntry).getMiddleBand() == 0)

                    super.setExtraLeftValues(new float[] {getHigh(), getLow()});
                else
                    super.setExtraLeftValues(new float[] {((MaCandleSet)leftEntry).getMiddleBand(), ((MaCandleSet)leftEntry).getUpperBand(), ((MaCandleSet)leftEntry).getLowerBand(),getHigh(), getLow()});
            } else if (leftType == 105) { // Sar
                leftEntry = new SarIndicator(list, getXIndex());
                // The SAR value is cast to float; a zero SAR falls back to high and low only.
                if (((SarIndicator)leftEntry).getSar() == 0)

                    super.setExtraLeftValues(new float[] {getHigh(), getLow()});
                else
                    super.setExtraLeftValues(new float[] {(float)((SarIndicator)leftEntry).getSar(), getHigh(), getLow()});
            } else if (leftType == 106) { // BullBearIndex
                leftEntry = new BullBearIndexData(list, getXIndex());
                if (((BullBearIndexData)leftEntry).getBullBearIndex() == 0)

                    super.setExtraLeftValues(new float[] {getHigh(), getLow()});
                else
                    super.setExtraLeftValues(new float[] {((BullBearIndexData)leftEntry).getBullBearIndex(), getHigh(), getLow()});
            } else if (leftType == 99) { //均线 long/short
                // An existing MovingAverageCrossData is reused rather than rebuilt, so calling
                // again with a new list keeps the earlier figures. Only longMa is published,
                // without high or low.
                if (leftEntry == null || !(leftEntry instanceof  MovingAverageCrossData)) {
                    leftEntry = new MovingAverageCrossData(list, getXIndex());
                }
                super.setExtraLeftValues(new float[] {((MovingAverageCrossData)leftEntry).longMa});
            } else if (leftType == 98) { //均线 long/short
                if (leftEntry == null || !(leftEntry instanceof  MovingAverageCrossData)) {
                    leftEntry = new MovingAverageCrossData(list, getXIndex());
                }
                super.setExtraLeftValues(new float[] {((MovingAverageCrossData)leftEntry).longMa});
            } else if (leftType == 100) { //价格线
                // The price line publishes high and low, the same values used when no overlay is
                // chosen.
                leftEntry = new PriceLineEntry(list, getXIndex());
                super.setExtraLeftValues(new float[] {getHigh(), getLow()});
            } else if (leftType == -1) {
                leftEntry = null;
                super.setExtraLeftValues(new float[] {getHigh(), getLow()});
            }
            
        } else if (chartType == 204) { //前复权
            leftEntry = null;
            leftEntry = new CandleDetailEntry(list, getXIndex());
            super.setExtraLeftValues(new float[] {getClose()});

        } else if (leftType == 99) { //均线 long/short
            if (leftEntry == null || !(leftEntry instanceof  MovingAverageCrossData)) {
                leftEntry = new MovingAverageCrossData(list, getXIndex());
            }
            super.setExtraLeftValues(new float[] {((MovingAverageCrossData)leftEntry).longMa});
        } else if (chartType == 205) { //收盘价线
            leftEntry = null;
            leftEntry = new CandleShadow(list, getXIndex());
            super.setExtraLeftValues(new float[] {getClose()});
        } else if (chartType == 208) { //指数成交量
            leftEntry = null;
            // Publishes the volume rather than a price.
            leftEntry = new VolumeMaEntry(list, getXIndex());
            super.setExtraLeftValues(new float[] {getmVolume()});
        }else if (chartType == 206) { //柱状图
            leftEntry = null;
            // Publishes close, then open.
            leftEntry = new CandleShadow(list, getXIndex());
            super.setExtraLeftValues(new float[] {getClose(),getOpen()});
        } else if (chartType == 207) { //外汇数据
            float[] dataf;
            // Builds nothing itself. It copies the values of the FloatListEntry already held in
            // leftEntry (set through setLeftEntry) into a float array, so leftEntry must hold a
            // FloatListEntry before setLeftType runs.
            ArrayList<Float> data = ((FloatListEntry)leftEntry).getValues();
             dataf = new float[data.size()];
            for (int i = 0; i < data.size(); i++) {
                dataf[i] = data.get(i);
            }
                super.setExtraLeftValues(dataf);

        } else if (chartType == 209) { //外汇代码线
            leftEntry = null;
            leftEntry = new LineEntry(list, getXIndex());
            super.setExtraLeftValues(new float[] {getClose()});
        } else if (chartType == 214) { //外汇代码线
            leftEntry = null;
            leftEntry = new LineEntry(list, getXIndex());
            super.setExtraLeftValues(new float[] {getClose()});
        } else if (chartType == 210) {
            leftEntry = null;
            // Publishes the result field, so setResult must be called first.
            leftEntry = new ResultEntry(list, getXIndex());
            super.setExtraLeftValues(new float[] {getResult()});
        }

    }

    /**
     * Builds the sub-chart indicator for type from list. When the leading value is 0, KDJ and RSI
     * publish {50}, the other oscillators {0}, and MaCandleSet publishes high and low. Type 210
     * builds a ResultEntry but leaves the extra values as they were. A type that matches no branch
     * leaves entry null.
     */
    private void culcIndex(List<CandleEntry> list) {
        entry = null;

        // Types 8 and 0 take the volume of the list element at this xIndex rather than mVolume, so
        // list needs at least xIndex + 1 entries; as in culcIndex(), only xIndex 0 adds a trailing
        // 0.
        if (type == 8 || type == 0) {

             //指数成交量

            CandleEntry entity = list.get(getXIndex());

            entry = new ValueEntry(entity.getmVolume(), getXIndex());

            if(getXIndex() == 0){
                super.setExtraValues(new float[]{entity.getmVolume(),0});
            }else
                super.setExtraValues(new float[]{entity.getmVolume()});
        } else if (type == 1) { //MACD
            entry = new MacdIndicator(list, getXIndex());
            // MACD has no fallback: diff, dea and macd are published even when they are zero.
            super.setExtraValues(new float[]{((MacdIndicator)entry).getDiff(), ((MacdIndicator)entry).getDea(), ((MacdIndicator)entry).getMacd()});
        } else if(type == 2) { //KDJ
            entry = new KdjIndicator(list, getXIndex());
            // A zero K value makes a single 50 replace the K, D and J values.
            if (((KdjIndicator)entry).getKValue() == 0) {
            	super.setExtraValues(new float[]{50});
            } else {
                super.setExtraValues(new float[]{((KdjIndicator)entry).getKValue(), ((KdjIndicator)entry).getDValue(), ((KdjIndicator)entry).getJValue()});
            }
        } else if (type == 3) { // RSI
            entry = new RsiIndicator(list, getXIndex());
        	if (((RsiIndicator)entry).getRsiShort() == 0) {
        	    super.setExtraValues(new float[]{50}); 	
        	} else {
        		super.setExtraValues(new float[]{((RsiIndicator)entry).getRsiShort(), ((RsiIndicator)entry).getRsiLong(), ((RsiIndicator)entry).getRsiLong()});
        	}
        	    	
        } else if (type == 4) { //威廉
            entry = new WilliamsRData(list, getXIndex());
            if (((WilliamsRData)entry).getWilliamsR() == 0) {
                super.setExtraValues(new float[]{50});
            } else {
                super.setExtraValues(new float[]{((WilliamsRData)entry).getWilliamsR()});
            }
        } else if (type == 5) { //采样率
            entry = new VolumeRatioData(list, getXIndex());
            if(((VolumeRatioData)entry).getVolumeRatio() == 0){
                super.setExtraValues(new float[]{0});
            }else
                super.setExtraValues(new float[]{((VolumeRatioData)entry).getVolumeRatio()});
        } else if (type == 208) {
            entry = new CciEntry(list, getXIndex());
            if(((CciEntry)entry).getCci() == 0){
                super.setExtraValues(new float[]{0});
            }else
                super.setExtraValues(new float[]{((CciEntry)entry).getCci()});
        } else if (type == 209) {
            // Type 209 builds a CciEntry and handles it the same way as 208.
            entry = new CciEntry(list, getXIndex());
            if(((CciEntry)entry).getCci() == 0){
                super.setExtraValues(new float[]{0});
            }else
                super.setExtraValues(new float[]{((CciEntry)entry).getCci()});
        } else if (type == 210) {
            entry = new ResultEntry(list, getXIndex());
        } else if (type == 6) { //CCI
            entry = new CommodityChannelIndexData(list, getXIndex());
            if(((CommodityChannelIndexData)entry).getCommodityChannelIndex() == 0){
                super.setExtraValues(new float[]{0});
            }else

            super.setExtraValues(new float[]{((CommodityChannelIndexData)entry).getCommodityChannelIndex()});
        } else if (type == 7) { //乖离B
            // Only bias1 is tested, so {0} is published when it is zero even if bias2 or bias3 are
            // not.
            entry = new BiasData(list, getXIndex());
            if(((BiasData)entry).getBias1() == 0){
                super.setExtraValues(new float[]{0});
            }else
            super.setExtraValues(new float[]{((BiasData)entry).getBias1(), ((BiasData)entry).getBias2(),
                    ((BiasData)entry).getBias3()});
        } else if (type == 104) {
            // Mirrors leftType 104 but writes the sub-chart values: middle, upper, lower, high,
            // low, or just high and low when the middle band is 0.
            entry = new MaCandleSet(list, getXIndex());
            if (((MaCandleSet)entry).getMiddleBand() == 0)
                super.setExtraValues(new float[]{getHigh(), getLow()});
            else
                super.setExtraValues(new float[]{((MaCandleSet)entry).getMiddleBand(), ((MaCandleSet)entry).getUpperBand(), ((MaCandleSet)entry).getLowerBand(), getHigh(), getLow()});
        }
    }

	/**
	 * Fills the sub-chart values for types 9–12 from precomputed series keyed by name in indexMap;
	 * other types are left untouched. With currentKLine the last element is used, otherwise the
	 * element at this bar's xIndex. For a series of 5, that gives index 4 for the live bar, while
	 * xIndex 7 falls outside and takes the fallback. The second series is read at the same index,
	 * so it must be non-null and at least as long as the first.
	 */
	public void culcIndexWidthDigits(HashMap<String, List<Double>> indexMap, boolean currentKLine) {

		List<Double> currentList;
		List<Double> maList;
		int index;
		if(type == 9) { //DMA
			currentList = indexMap.get("DDD");
			maList = indexMap.get("AMA");
			if (currentList == null || currentList.size() == 0) {
				super.setExtraValues(new float[]{0});
			} else {
				if (currentKLine) {
					index = currentList.size() - 1;
				} else {
					index = this.getXIndex();
				}
				if (index < currentList.size()) {
					// The value -100000 in either series is published as 0.
					super.setExtraValues(new float[]{
							currentList.get(index).floatValue() == -100000 ? 0 : currentList.get(index).floatValue(),
							maList.get(index).floatValue() == -100000 ? 0 : maList.get(index).floatValue()
					});
				} else {
					super.setExtraValues(new float[]{0});
				}
			}
		} else if(type == 10) { //TRIX
			currentList = indexMap.get("TRIX");
			maList = indexMap.get("TRMA");
			if (currentList == null || currentList.size() == 0) {
				// TRIX and PSY fall back to an empty array, while DMA and MTM fall back to {0}.
				super.setExtraValues(new float[]{});
			} else {
				if (currentKLine) {
					index = currentList.size() - 1;
				} else {
					index = this.getXIndex();
				}
				if (index < currentList.size()) {
					super.setExtraValues(new float[]{
							currentList.get(index).floatValue() == -100000 ? 0 : currentList.get(index).floatValue(),
							maList.get(index).floatValue() == -100000 ? 0 : maList.get(index).floatValue()
					});
				} else {
					super.setExtraValues(new float[]{});
				}
			}
		} else if(type == 11) { //PSY
			currentList = indexMap.get("PSY");
			maList = indexMap.get("PSYMA");
			if (currentList == null || currentList.size() == 0) {
				super.setExtraValues(new float[]{});
			} else {
				if (currentKLine) {
					index = currentList.size() - 1;
				} else {
					index = this.getXIndex();
				}
				if (index < currentList.size()) {
					super.setExtraValues(new float[]{
							currentList.get(index).floatValue() == -100000 ? 0 : currentList.get(index).floatValue(),
							maList.get(index).floatValue() == -100000 ? 0 : maList.get(index).floatValue()
					});
				} else {
					super.setExtraValues(new float[]{});
				}
			}
		} else if(type == 12) { //MTM
			currentList = indexMap.get("MTM");
			maList = indexMap.get("MTMMA");
			if (currentList == null || currentList.size() == 0) {
				super.setExtraValues(new float[]{0});
			} else {
				if (currentKLine) {
					index = currentList.size() - 1;
				} else {
					index = this.getXIndex();
				}
				if (index < currentList.size()) {
					super.setExtraValues(new float[]{
							currentList.get(index).floatValue() == -100000 ? 0 : currentList.get(index).floatValue(),
							maList.get(index).floatValue() == -100000 ? 0 : maList.get(index).floatValue()
					});
				} else {
					super.setExtraValues(new float[]{0});
				}
			}
		}
	}


    /**
     * Absolute value, so the result is the same whichever of high and low is larger.
     */
    public float getShadowRange() {
        return Math.abs(mShadowHigh - mShadowLow);
    }

    /**
     * Body length, whether the bar rose or fell.
     */
    public float getBodyRange() {
        return Math.abs(mOpen - mClose);
    }

    @Override
    public float getVal() {
        return super.getVal();
    }

    @Override
    public CandleEntry copy() {
        return new CandleEntry(getXIndex(), mShadowHigh, mShadowLow, mOpen, mClose, mVolume, this.chartType, getData());
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public void setHigh(float mShadowHigh) {
        this.mShadowHigh = mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public void setLow(float mShadowLow) {
        this.mShadowLow = mShadowLow;
    }

    public float getClose() {
        return mClose;
    }

    public void setClose(float mClose) {
        this.mClose = mClose;
    }

    public float getOpen() {
        return mOpen;
    }

    public double getAllPrice(){
        return  mAllPrice;
    }
    public void setAllPrice(double allprice){
         mAllPrice = allprice;
    }
    public void setOpen(float mOpen) {
        this.mOpen = mOpen;
    }

    public float getmVolume() {
        return mVolume;
    }
    
    public int getOneHandWeight(){
    	return oneHandWeight;
    }

    public void setmVolume(float mVolume) {
        this.mVolume = mVolume;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "Entry, mOpen: " + mOpen + " mVolume: " + mVolume + " mClose: " + mClose;
    }
}
