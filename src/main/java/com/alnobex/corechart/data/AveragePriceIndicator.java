/*
 * Builds one cumulative average price per candle, taking running totals from the previous candle's
 * main entry. In main mode, priceType 0 averages the typical price (open, high, low and close over
 * 4) of all candles so far. priceType 1 or 2 divides cumulative amount by cumulative volume and by
 * the one-hand weight. Outside main mode the value is the running mean of closes. The result is
 * rounded to decimalDigits, and currentPrice falls back to the close when it is zero.
 */
package com.alnobex.corechart.data;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.StringNumberUtil;

import java.util.List;

/**
 * 均价指标
 */
public class AveragePriceIndicator extends BaseIndicator {
	public int precision = -1;
	/** 当前值 */
	private float currentPrice;
	/** 均价 */
	private float avgPrice;
	public boolean mainMode = false;
	private double totalAmount = 0;
	private double totalVolume = 0;
	private double cumulativeSum = 0;
	private boolean initialized = true;
	private int decimalDigits = -1;
	private float typicalPriceSum = 0;
	private int priceType;

	/**
	 * Calculation runs immediately; any exception is printed and leaves the fields at their
	 * defaults.
	 */
	public AveragePriceIndicator(List<CandleEntry> values, int index, boolean isMainKIndicator, int decimalDigits, int priceType) {
		mainMode = isMainKIndicator;
		this.decimalDigits = decimalDigits;
		this.priceType = priceType;
		setIndex(index);//索引
		try {
			calculate(values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public float getCurrentPrice() {
		return currentPrice;
	}

	public float getAvgPrice() {
		return avgPrice;
	}

	public double getCumulativeSum() {
		return cumulativeSum;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalVolume(double totalVolume) {
		this.totalVolume = totalVolume;
	}

	@Override
	public void calculate(List<CandleEntry> values) {
		CandleEntry currValue = values.get(getIndex());
		if(mainMode)
		{
			int x = getIndex();
			if(priceType==0){//平滑
				if (x == 0) {
					avgPrice = (currValue.getClose() + currValue.getOpen() + currValue.getHigh() + currValue.getLow()) / 4;
					typicalPriceSum = avgPrice;
				} else {
					// Needs the previous candle's indicator already computed and stored as its
					// main entry, so candles must be processed in index order.
					AveragePriceIndicator lastValue = (AveragePriceIndicator) values.get(getIndex() - 1).getMainEntry();
					float currentTypicalPrice = (currValue.getClose() + currValue.getOpen() + currValue.getHigh() + currValue.getLow()) / 4;
					typicalPriceSum = lastValue.typicalPriceSum + currentTypicalPrice;
					// Example: open 10, high 12, low 9 and close 11 give 10.5 at x = 0. A next
					// typical price of 11.5 makes the sum 22 and the average 22 / 2 = 11.
					avgPrice = typicalPriceSum / (x + 1);
				}
			}else{
				//真实均价
				if(priceType==1 || priceType==2){
					if(x==0){
						if(currValue.getAllPrice()!=0&&currValue.getmVolume()!=0){
							totalAmount = currValue.getAllPrice();
							totalVolume = currValue.getmVolume();
						}
					}else {
						AveragePriceIndicator lastValue = (AveragePriceIndicator) values.get(getIndex() - 1).getMainEntry();
						if(currValue.getAllPrice()!=0&&currValue.getmVolume()!=0){
							totalAmount = lastValue.totalAmount + currValue.getAllPrice();
							totalVolume = lastValue.totalVolume + currValue.getmVolume();
						}else {
							totalAmount = lastValue.totalAmount;
							totalVolume = lastValue.totalVolume;
							avgPrice = lastValue.avgPrice;
						}
					}
					//过滤除数为0的情况,异常数据
					if(totalVolume>0&&totalAmount>0){
						// Example: cumulative amount 2000 over volume 100 with a one-hand weight
						// of 1 gives 20.
						avgPrice = (float) ((totalAmount / totalVolume)/currValue.getOneHandWeight());
					}
				}
			}
		} else {
			initialized = false;
			calcCumulative(values);
		}
		// Rounds by formatting to decimalDigits and parsing back. In main mode a priceType other
		// than 0, 1 or 2 never sets avgPrice, so on a first run it stays 0 and currentPrice takes
		// the close.
		avgPrice = StringNumberUtil.parseFloatClean(StringNumberUtil.formatGrouped(avgPrice, decimalDigits, false));
		if (avgPrice == 0) {
			this.currentPrice = currValue.getClose();
		} else {
			this.currentPrice = avgPrice;
		}
	}

	private void calcCumulative(List<CandleEntry> values) {
		if (this.getIndex() == 0) {
			CandleEntry currentValue = values.get(getIndex());
			avgPrice = currentValue.getClose();
			cumulativeSum = currentValue.getClose();
		} else {
			AveragePriceIndicator lastValue = (AveragePriceIndicator) values.get(this.getIndex() - 1).getMainEntry();
			CandleEntry currentValue = values.get(getIndex());
			// Closes are added through their string forms and parsed back; e.g. closes 10, 12 and
			// 14 reach a sum of 36 and an average of 12 at index 2.
			cumulativeSum = StringNumberUtil.parseDoubleClean(StringNumberUtil.addStrings(lastValue.getCumulativeSum() + "", currentValue.getClose() + ""));
			double div = cumulativeSum / (this.getIndex() + 1);
			avgPrice = (float) div;
		}
		LogUtils.error("TestMA5", getIndex() + "----->" + avgPrice +"---"+cumulativeSum + " ---"+ values.get(getIndex()).getClose());
	}
}
