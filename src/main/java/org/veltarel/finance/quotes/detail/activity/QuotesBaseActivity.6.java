package org.veltarel.finance.quotes.detail.activity;
import android.os.Handler;
import android.text.TextUtils;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.charts.PointView;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.renderer.CandleHighlightRenderer;
import com.alnobex.corechart.renderer.CandleLineRenderer2;
import com.alnobex.corechart.renderer.CandleRenderer2;
import com.alnobex.corechart.renderer.MultiLineLegendRenderer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ellalix.utils.DateUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.module.TimePointModule;
import org.veltarel.finance.quotes.detail.module.TimeRegionModule;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.util.QuoteUtils;

public abstract class QuotesBaseActivity extends AbstractActivity
        implements QuotesDetailView, TradeStateMonitor.TradeStateListener {

	protected Handler handler;

	protected String qid = "";

	QuotesDetailPresenter dataManager;

	private List<KDataBeanModule.TimeBean> timeBeans;
	private ChartRange chartBounds;
	protected boolean isCH = false, lastIsCH = false;

	protected long firsttime;
	protected float open;

	protected QuotesBean bean;// 行情对象

	protected boolean mIsGettingTimeChart = false;

	protected boolean timeChartSuccess;// 分时图星的行情是否更新

	CandleStickChart candleChart;
	protected CustomQuotesData data;
	public int chartType;
	protected int currentType = 101;

	// 5日的数据 和分时是一样的格式
	protected int fiveDaySize = 0;
	float[] pendingValues;
	String[] labelArray;
	protected float mFiveOpen;
	protected boolean shouldPostRefreshDetail = false;
	protected int digits = -1;//数字精度位数
	protected int tempstart;
	int lastXValue;
	List<TimeModule> timeModules;
	List<Double> closePrices;
	private int emptyFlag = 1;
	PointView pointView;
	ArrayList<CandleEntry> candleEntries;
	ArrayList<ChartDataSet> barEntries;
	private HashMap<Long, Integer> timeIndexMap;
	private long baseTime;
	private long[] rangeStarts;
	private long[] rangeEnds;
	private long[] dayBounds;
	private SimpleDateFormat dateFormat = null;

	private class DateFieldComparator implements TimeComparator2 {
		@Override
		public CompareResult compare(long time, long lastTime) {
			// Without the config, the result depends only on lastTime, through checkRefreshOrAdd.
			if (!QuotesBaseActivity.this.isGetConfigSucess) {
				return QuotesBaseActivity.this.checkRefreshOrAdd(lastTime);
			}
			long lastCandleTime = QuotesBaseActivity.this.getLastCandleTime();
			// A value of -1 means there is no last candle, and the result is 0.
			if (lastCandleTime == -1L) {
				return CompareResult.of(0);
			}
			if (QuotesBaseActivity.this.getDayOfTime(time) > QuotesBaseActivity.this.getDayOfTime(lastCandleTime)) {
				return CompareResult.of(2);
			}
			if (QuotesBaseActivity.this.getDayOfTime(time) == QuotesBaseActivity.this.getDayOfTime(lastCandleTime)) {
				// Field 3 is compared as DateUtils returns it. A later field on the same day gives
				// 2, an equal field gives 1, and an earlier one gives 0.
				if (DateUtils.getTimeField(time, 3) > DateUtils.getTimeField(lastCandleTime, 3)) {
					return CompareResult.of(2);
				}
				if (DateUtils.getTimeField(time, 3) == DateUtils.getTimeField(lastCandleTime, 3)) {
					return CompareResult.of(1);
				}
				return CompareResult.of(0);
			}
			return CompareResult.of(0);
		}
	}

	private class MinuteComparator implements TimeComparator2 {
		@Override
		public CompareResult compare(long time, long lastTime) {
			if (!QuotesBaseActivity.this.isGetConfigSucess) {
				return QuotesBaseActivity.this.checkRefreshOrAdd(lastTime);
			}
			long lastCandleTime = QuotesBaseActivity.this.getLastCandleTime();
			if (lastCandleTime == -1L) {
				return CompareResult.of(0);
			}
			if (QuotesBaseActivity.this.getDayOfTime(time) > QuotesBaseActivity.this.getDayOfTime(lastCandleTime)) {
				return CompareResult.of(2);
			}
			if (QuotesBaseActivity.this.getDayOfTime(time) == QuotesBaseActivity.this.getDayOfTime(lastCandleTime)) {
				if (QuotesBaseActivity.this.getMinuteOfTime(time) > QuotesBaseActivity.this.getMinuteOfTime(lastCandleTime)) {
					return CompareResult.of(2);
				}
				if (QuotesBaseActivity.this.getMinuteOfTime(time) == QuotesBaseActivity.this.getMinuteOfTime(lastCandleTime)) {
					return CompareResult.of(1);
				}
				return CompareResult.of(0);
			}
			return CompareResult.of(0);
		}
	}

	private class LabelComparator implements TimeComparator2 {
		@Override
		public CompareResult compare(long time, long lastTime) {
			if (!QuotesBaseActivity.this.isGetConfigSucess) {
				return QuotesBaseActivity.this.checkRefreshOrAdd(lastTime);
			}
			long lastCandleTime = QuotesBaseActivity.this.getLastCandleTime();
			if (lastCandleTime == -1L) {
				return CompareResult.of(0);
			}
			if (QuotesBaseActivity.this.getDayOfTime(time) > QuotesBaseActivity.this.getDayOfTime(lastCandleTime)) {
				return CompareResult.of(2);
			}
			if (QuotesBaseActivity.this.getDayOfTime(time) == QuotesBaseActivity.this.getDayOfTime(lastCandleTime)) {
				// Any difference in the formatted label on the same day counts as a new bucket,
				// even when time is earlier than the last candle.
				if (!QuotesBaseActivity.this.longToStr_k(time, true).equals(QuotesBaseActivity.this.longToStr_k(lastCandleTime, true))) {
					return CompareResult.of(2);
				}
				return CompareResult.of(1);
			}
			return CompareResult.of(0);
		}
	}

	public static class ChartRange {
		public int index;
		public long start;
		public long end;
	}

	private class DayOffsetTimeSupplier implements TimeSupplier {
		private long time;
		private int days;

		public DayOffsetTimeSupplier(long time, int days) {
			this.time = time;
			this.days = days;
		}

		@Override
		public long get2() {
			// days * 3600 * 24 is worked out in int before the multiply by 1000L. For example, 1
			// day adds 86,400,000 ms.
			return QuotesBaseActivity.this.isGetConfigSucess ? time + days * 3600 * 24 * 1000L
					: QuotesBaseActivity.this.alignToPeriod(time);
		}
	}

	private class SessionTimeSupplier implements TimeSupplier {
		private long time;
		private int offset;

		public SessionTimeSupplier(long time, int offset) {
			this.time = time;
			this.offset = offset;
		}

		@Override
		public long get2() {
			// Without the config, this falls back to plain period alignment and ignores offset.
			return QuotesBaseActivity.this.isGetConfigSucess ? QuotesBaseActivity.this.computeSessionTime(time, offset)
					: QuotesBaseActivity.this.alignToPeriod(time);
		}
	}

	private class AlignedTimeSupplier implements TimeSupplier {
		private long time;

		public AlignedTimeSupplier(long time) {
			this.time = time;
		}

		@Override
		public long get2() {
			return QuotesBaseActivity.this.alignToPeriod(time);
		}
	}

	protected void refreshChart() {
		// Type 101 maps to main type 201 and type 105 maps to 211. All other types skip this
		// block.
		if (currentType == 105 || currentType == 101) {
			int mainType;
			if (currentType == 101) {
				mainType = 201;
			} else {
				mainType = 211;
			}
			// The renderers are rebuilt only when isCH has toggled. If there is no candle data
			// yet, the method returns before lastIsCH is updated, so the switch is retried on the
			// next call.
			if (isCH != lastIsCH) {
				if (candleChart.getCandleData() == null) {
					return;
				}
				List<CandleEntry> list = ((CandleDataSet) candleChart.getCandleData().getDataSet()).getEntries();
				for (CandleEntry oneTimeCandle : list) {
					oneTimeCandle.setOneHandWeight(emptyFlag);
					oneTimeCandle.setMainType(mainType, list, isCH, digits);
				}
				CandleRenderer2 render = (CandleRenderer2) candleChart.getRenderer();
				render.createAuxRenderer(mainType);
				render.createMainRenderer(-1);
				render.createSecondaryRenderer(-1);
				if (render.getAuxRenderer() instanceof CandleLineRenderer2) {
					((CandleLineRenderer2) render.getAuxRenderer()).setHideSubLine(isCH);
				} else if (render.getAuxRenderer() instanceof CandleHighlightRenderer) {
					((CandleHighlightRenderer) render.getAuxRenderer()).setSingleLine(isCH);
				}
			}
			lastIsCH = isCH;
			if (candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null) {
				if (isCH) {
					((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpace = 0.73f;
					OnRightIndexChange(8, false);
				} else {
					((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpace = 0.95f;
				}
				candleChart.invalidate();
				candleChart.notifyDataChanged();
			}
		}
		// This runs for every chart type that has data, not only 101 and 105.
		if (candleChart.getCandleData() != null)
			reLayoutFullScreen(((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpace);
	}

	protected int getStockCacuMA5Type() {
		// showType 3 maps to 2, and every other value maps to 0.
		return bean.showType != 3 ? 0 : 2;
	}

	protected void commonTimeData(ArrayList<CandleEntry> candleentries, ArrayList<ChartDataSet> barentries, TimeModule timedata,
								  float[] dayLines, String[] xAxis, int maintype, int index, int sizeOffset) {
		int leng = timedata.region.size();
		double totalVol = 0, totalAmount = 0;
		TimeRegionModule region;
		TimePointModule timeParam;
		for (int i = 0; i < leng; i++) {
			region = timedata.region.get(i);
			if (maintype == 201) {
				if (i > 0) {
					TimeRegionModule lastModule = timedata.region.get(i - 1);
					// tempstart adds up the lengths of the earlier regions in seconds, so a later
					// region's x values carry on after the earlier ones with the break between
					// them removed. For regions 09:30-11:30 and 13:00-15:00, the second region
					// starts at an offset of 7200.
					tempstart = tempstart + (int) ((lastModule.end - lastModule.start) / 1000);
				}
				firsttime = region.start;
				if (i > 0) {
					dayBounds[i] = tempstart;
				}
				if (rangeStarts != null && i < rangeStarts.length) {
					rangeStarts[i] = region.start;
				}

				if (rangeEnds != null && i < rangeEnds.length) {
					rangeEnds[i] = region.end;
				}

				if (i > 0) {
					xAxis[index * leng + i] = longToStr((region.start), true);
					if (i == timedata.region.size() - 1) {
						xAxis[index * leng + i + 1] = longToStr((region.end), true);
					}
				}

				if (timedata.region.size() == 1) {
					xAxis[1] = longToStr((region.end), true);
				}

				dayLines[index * leng + (i + 1) * 2] = getxvalue((region.end)) + tempstart;
				dayLines[index * leng + (i + 1) * 2 + 1] = 0;
			} else if (maintype == 211) {
				// In the five-day mode, only regions that have quotes add to the offset, so an
				// empty region leaves no gap.
				if (i > 0 && region.quotes.size() > 0) {
					TimeRegionModule lastModule = timedata.region.get(i - 1);
					tempstart = tempstart + (int) ((lastModule.end - lastModule.start) / 1000);
				}

				if (region.quotes.size() > 0) {
					firsttime = region.start;
				}

				if (i == 0 && region.quotes.size() > 0) {
					dayLines[index * 2] = getxvalue((region.start)) + tempstart;
				}
			}
			for (int ik = 0; ik < region.quotes.size(); ik++) {
				timeParam = region.quotes.get(ik);
				totalVol += MathUtil.parseDoubleOrZero(timeParam.v);
				totalAmount += MathUtil.parseDoubleOrZero(timeParam.a);
				lastXValue = getxvalue((timeParam.time)) + tempstart;
				double vol = StringNumberUtil.parseDoubleClean(timeParam.v);
				double inlow = MathUtil.parseDoubleOrZero(timeParam.l);
				double inhigh = MathUtil.parseDoubleOrZero(timeParam.h);
				// Once any quote has been read, emptyFlag is at least 1. refreshChart passes it to
				// setOneHandWeight.
				if (emptyFlag < 1) {
					emptyFlag = 1;
				}
				double amount = StringNumberUtil.parseDoubleClean(timeParam.a);
				double open = StringNumberUtil.parseDoubleClean(timeParam.o);
				double close = StringNumberUtil.parseDoubleClean(timeParam.c);
				if (maintype == 201) {
					addTimedata(candleentries, barentries, longToStr((timeParam.time)), lastXValue,
							(timeParam.time), inhigh, inlow, open, close, vol, amount);
					// Only the single-day mode records timestamp to x value.
					timeIndexMap.put((timeParam.time), lastXValue);
				} else {
					addFiveDayData(candleentries, barentries, pase5DayXAxis((timeParam.time)), lastXValue,
							(timeParam.time), inhigh, inlow, open, close, vol, amount, sizeOffset);
				}
				if (ik == region.quotes.size() - 1) {
					candleChart.highlighter.setLastPoint(lastXValue, (float) timeParam.price);
				}
			}
			if (maintype == 211 && region.quotes.size() > 0) {
				// After a region with quotes, lastXValue is set to the region's end rather than
				// its last quote. init5DayTimeData uses this value as the next day's starting
				// offset.
				lastXValue = getxvalue(region.end) + tempstart;
			}
		}
		if (maintype == 201) {
			if (candleentries.size() == 0) {
				// This uses the open field, because the local open is scoped to the quote loop.
				// When there are no quotes, one flat candle at that price is placed at x 0 so the
				// chart still has a point, and a detail refresh is requested if open is still 0.
				shouldPostRefreshDetail = (open == 0);
				double tempclose = open;
				if (rangeStarts != null && rangeStarts.length > 0) {
					addTimedata(candleentries, barentries, longToStr((rangeStarts[0])), 0, (rangeStarts[0]),
							tempclose, tempclose, tempclose, tempclose, 0, 0);
				}
			} else {
				shouldPostRefreshDetail = false;
			}
		}

		timedata.totalVol = totalVol;
		timedata.totalAmount = totalAmount;
	}

	protected void commonTimeChart(float[] lines, String[] xAxis, int drawType) {

		CandleDataSet set;
		// The first entry's close is passed to the data set. An empty list uses 0. Both
		// candleEntries and barEntries must already be filled.
		if (candleEntries.size() > 0) {
			set = new CandleDataSet(candleEntries, candleEntries.get(0).getClose());
		} else {
			set = new CandleDataSet(candleEntries, 0);
		}
		setChartStyle(set);
		// When open is 0, the y scale is left as the data set sets it.
		if (open != 0) {
			set.setYScale(open);
		}
		set.setDrawStart(drawType);
		set.highlightable = true;
		set.xLabels = xAxis;
		set.dayBounds = lines;
		set.setDrawEnd(301);
		set.setAutoScale(true);
		set.setBodyWidthPx(1.0f);

		candleChart.dragEnabled = false;
		candleChart.pinchEnabled = false;
		// 创建数据源
		CandleData data = new CandleData(barEntries, set);
		data.setWatchList(QuoteUtils.isInWatchList(qid));
		// The zoom is reset before setData so a new data set is not shown at the old zoom.
		candleChart.getViewPortHandler().setZoom(1f, 1f);
		candleChart.setData(data);

		List<CandleEntry> list = ((CandleDataSet) candleChart.getCandleData().getDataSet()).getEntries();
		for (CandleEntry oneTimeCandle : list) {
			oneTimeCandle.setMainType(drawType, list, isCH, digits);
		}
		CandleRenderer2 render = (CandleRenderer2) candleChart.getRenderer();
		render.createAuxRenderer(drawType);
		render.createMainRenderer(-1);
		render.createSecondaryRenderer(-1);

		if (render.getAuxRenderer() instanceof CandleLineRenderer2) {
			candleChart.setmTouchUpClear(true);
			((CandleLineRenderer2) render.getAuxRenderer()).setHideSubLine(isCH);
		} else if (render.getAuxRenderer() instanceof CandleHighlightRenderer) {
			candleChart.setmTouchUpClear(true);
			((CandleHighlightRenderer) render.getAuxRenderer()).setSingleLine(isCH);
		}
		showTimeMoreDetail(-1);

	}

	protected void commonDayData(List<TimeModule> baseData, int type) {
		//错误数据过滤
		if (baseData == null || baseData.size() == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					DensityUtils.showToast(getApplicationContext(), getString(R.string.m_trade_k_chart_no_data));
				}
			});
			return;
		}
		for (TimeModule timeModule : baseData) {
			formatData(timeModule);
		}
		candleChart.minX = 0;
		// The x range is taken from the first day alone.
		candleChart.maxX = getEndTime(baseData.get(0));
		//计算最小值 取第一天开盘时间
		long min = baseData.get(0).starttime;
		for (int i = baseData.size() - 1; i >= 0; i--) {
			if (baseData.get(i).starttime < min) {
				min = baseData.get(i).starttime;
			}
		}
		if (min == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					DensityUtils.showToast(getApplicationContext(), getString(R.string.m_trade_k_chart_no_data));
				}
			});
			return;
		}
		List<CandleEntry> entries = new ArrayList<>();
		List<ChartDataSet> barEntries = new ArrayList<>();
		TimePointModule timeParam;
		TimeRegionModule region;
		TimeModule timeData;
		long totalTime = 0, offset = 0, len1 = 0;
		float[] dayLines;
		String[] xaxis;
		this.barEntries = new ArrayList<>();
		baseTime = min;
		for (TimeModule timedata : baseData) {
			addFullPoint(timedata);
		}
		int len = baseData.get(0).region.size();
		// dayLines and xaxis are sized from the first day's region count. Only day 0 writes to
		// them, so later days with more regions cannot overrun them.
		dayLines = new float[(len + 1) * 2];
		xaxis = new String[len + 1];
		for (int i = 0; i < baseData.size(); i++) {
			timeData = baseData.get(i);
			if (i != 0) {
				try {
					//数据中断处理
					if (entries.size() != 0) {
						CandleEntry candleEntry = entries.get(entries.size() - 1);
						float lastClose = candleEntry.getClose();
						CandleEntry candle = new CandleEntry(entries.size(), lastClose, lastClose, lastClose, lastClose, -1, chartType);
						entries.add(candle);
					} else {
						if (timeData.region.size() > 0) {
							float price = (float) timeData.region.get(0).quotes.get(0).price;
							CandleEntry candle = new CandleEntry(entries.size(), price, price, price, price, -1, chartType);
							entries.add(candle);
						} else if (baseData.size() > 2 && baseData.get(2).region.size() > 0) {
							float price = (float) baseData.get(2).region.get(0).quotes.get(0).price;
							CandleEntry candle = new CandleEntry(entries.size(), price, price, price, price, -1, chartType);
							entries.add(candle);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (i == 0 && dayLines.length > 0) {
				dayLines[0] = 0;
				dayLines[1] = 0;
				xaxis[0] = longToStr((timeData.starttime), true);
			}
			len = timeData.region.size();
			totalTime = 0;
			for (int j = 0; j < len; j++) {
				region = timeData.region.get(j);
				baseTime = region.start;
				if (j == 0) {
					// len1 is the number of seconds from the day's start to its first region. For
					// a day starting at 09:00 whose first region starts at 09:30, it is 1800.
					len1 = (region.start - timeData.starttime) / 1000;
				}
				if (j == len - 1) {
					// offset is the number of seconds from the last region's end to the day's end.
					offset = (timeData.endtime - region.end) / 1000;
				}

				if (j > 0) {
					TimeRegionModule lastModule = timeData.region.get(j - 1);
					totalTime = totalTime + (lastModule.end - lastModule.start) / 1000;
					if (i == 0) {
						xaxis[j] = longToStr((region.start), true);
						if (j == timeData.region.size() - 1) {
							xaxis[j + 1] = longToStr((timeData.endtime), true);
						}
					}
				}
				if (i == 0 && timeData.region.size() == 1) {
					xaxis[1] = longToStr((timeData.endtime), true);
				}
				if (i == 0) {
					if (j == 0) {
						dayLines[(j + 1) * 2] = totalTime + len1 + getMutixvalue((region.end), true);
						dayLines[(j + 1) * 2 + 1] = 0;

						long time = timeData.starttime;
						long valueOfX = 0;
						int space = 30 * 1000;
						// The stretch before the first region gets bar entries every 30 s.
						while (time < region.start) {
							time += space;
							valueOfX = (time - timeData.starttime) / 1000;
							barEntries.add(new ChartDataSet(longToStr(time), valueOfX, time));
						}
					}

					dayLines[(j + 1) * 2] = totalTime + len1 + getMutixvalue((region.end), true);
					dayLines[(j + 1) * 2 + 1] = 0;
					long time = region.start;
					long valueOfX = 0;
					// Within a region, bar entries are added every 5 minutes.
					int space = 5 * 60 * 1000;
					while (time < region.end) {
						time += space;
						valueOfX = getMutixvalue((time)) + totalTime + len1;
						barEntries.add(new ChartDataSet(longToStr(time), valueOfX, time));
					}

					if (j == len - 1) {
						dayLines[(j + 1) * 2] = totalTime + len1 + getMutixvalue((region.end), true) + offset;
						dayLines[(j + 1) * 2 + 1] = 0;
						time = region.end;
						space = 30 * 1000;
						// The stretch after the last region gets bar entries every 30 s again,
						// counted on from the last region value.
						while (time < timeData.endtime) {
							time += space;
							long tailX = (time - region.end) / 1000 + valueOfX;
							barEntries.add(new ChartDataSet(longToStr(time), tailX, time));
						}
					}
				}

				for (int k = 0; k < region.quotes.size(); k++) {
					timeParam = region.quotes.get(k);
					long xValue = getMutixvalue((timeParam.time)) + totalTime + len1;
					float price = (float) timeParam.price;
					CandleEntry candle = new CandleEntry((int) entries.size(), price, price, xValue, price, timeParam.time, chartType);
					entries.add(candle);
				}
			}
		}

		// When no quotes were found, the bar entries are replaced by one at the day start and a
		// single flat candle at open.
		if (entries.size() == 0) {
			float price = (float) open;
			barEntries.clear();
			long minTime = baseData.get(0).starttime;
			barEntries.add(new ChartDataSet(longToStr(minTime), 0.0f, minTime));
			CandleEntry candle = new CandleEntry(entries.size(), price, price, (float) 0, price, minTime, chartType);
			entries.add(candle);
		}
		CandleDataSet set = new CandleDataSet(entries, 0);
		setChartStyle(set);
		set.highlightable = true;
		set.xLabels = xaxis;
		set.dayBounds = dayLines;
		set.setDrawStart(type);
		set.setDrawEnd(301);
		set.setAutoScale(true);


		candleChart.dragEnabled = false;

		candleChart.pinchEnabled = false;
		//创建数据源
		CandleData data = new CandleData(barEntries, set);
        //把数据保存起来
        this.candleEntries = new ArrayList<>();
        // These are copies, so later changes to the local lists do not touch the saved fields.
        this.candleEntries.addAll(entries);
        this.barEntries = new ArrayList<>();
        this.barEntries.addAll(barEntries);

		candleChart.getViewPortHandler().setZoom(1f, 1f);
		candleChart.setData(data);
	}

	protected void init5DayTimeData(List<TimeModule> baseData) {
		// timeModules is stored even when handler is null and nothing is drawn.
		this.timeModules = baseData;
		String id = "";
		if (baseData != null && baseData.size() >= 1) {
			id = baseData.get(0).id;
		}
		if (handler == null) {
			return;
		}
		chartType = 211;
		ArrayList<CandleEntry> entries = new ArrayList<>();
		ArrayList<ChartDataSet> valueBeans = new ArrayList<>();
        this.candleEntries = new ArrayList<>();
        this.barEntries = new ArrayList<>();
		long maxX = 0;
		for (TimeModule data : baseData) {
			formatData(data);
			maxX = maxX + getEndTime(data);
		}

		candleChart.minX = 0;
		candleChart.maxX = maxX;
		candleChart.highlighter.enabled = true;
		// 分时图显示左右轴
		candleChart.leftAxis.enabled = true;
		candleChart.rightAxis.enabled = true;

		pendingValues = new float[baseData.size() * 2];
		labelArray = new String[baseData.size()];
		tempstart = 0;
		lastXValue = 0;
		fiveDaySize = baseData.size();
		mFiveOpen = 0;
		closePrices = new ArrayList<>();
		int startIndex = 0;
		// baseData is walked in reverse, so its last element becomes day index 0, supplies the
		// label in slot 0, and gives mFiveOpen.
		for (int i = fiveDaySize - 1; i >= 0; i--) {
			TimeModule data = baseData.get(i);
			labelArray[fiveDaySize - 1 - i] = pase5DayDate(baseData.get(i).date);

			//计算起始点
			if (i != (fiveDaySize - 1)) {
				// Each day after the first starts where the previous day's lastXValue ended.
				tempstart = lastXValue;
			}

			if (i == (fiveDaySize - 1)) {
				mFiveOpen = MathUtil.parseFloatOrZero(baseData.get(i).sp);
			}

			commonTimeData(entries, valueBeans, data, pendingValues, labelArray, 211, fiveDaySize - 1 - i, startIndex);

            // startIndex marks the first entry added for this day, so the MA5 type is set only on
            // this day's candles.
            for (; startIndex < entries.size(); startIndex++) {
                CandleEntry candleEntry = entries.get(startIndex);
                if (bean.getQuoteType() == QuotesBean.QuoteType.STOCK) {
                    candleEntry.setCacuMA5_Type(getStockCacuMA5Type());
                } else {
                    // A non-stock day uses type 1 only when both the total volume and the total
                    // amount are positive.
                    if (data.totalAmount > 0 && data.totalVol > 0) {
                        candleEntry.setCacuMA5_Type(1);
                    } else {
                        candleEntry.setCacuMA5_Type(0);
                    }
                }
            }
            startIndex = entries.size();
		}

		// The entries are published to the fields only while the five-day type is current.
		if (currentType == 105) {

            this.candleEntries = new ArrayList<>();
            this.barEntries = new ArrayList<>();

            this.candleEntries.addAll(entries);
            this.barEntries.addAll(valueBeans);

			// Message 1733 is sent only when the data's id matches the current qid.
			if (TextUtils.equals(qid, id)) {
				handler.sendEmptyMessage(1733);
			}

		}
	}

	protected void initMultiTimeData(List<TimeModule> list, int dayType) {
		if (handler == null) {
			return;
		}
		chartType = 203;
		// commonDayData gets a copy of the list, but the TimeModule objects inside it are shared.
		List<TimeModule> timeModules = new ArrayList<>(list);
		commonDayData(timeModules, 203);
		String legend = "";
		for (int i = 0; i < timeModules.size(); i++) {
			if (i == 0) {
				legend = legend + timeModules.get(i).date;
			} else {
				// The legend lists the dates joined by "|".
				legend = legend + "|" + timeModules.get(i).date;
			}
		}
		// The flags are set even when the tab has changed. Only the renderer switch below depends
		// on dayType matching currentType.
		timeChartSuccess = true;
		mIsGettingTimeChart = false;
		if (dayType == currentType && candleChart.getCandleData() != null) {
			CandleRenderer2 render = (CandleRenderer2) candleChart.getRenderer();
			render.createSecondaryRenderer(203);
			render.createMainRenderer(-1);
			render.createAuxRenderer(-1);
			((MultiLineLegendRenderer) render.getSecondaryRenderer()).setLegendText(legend);
			((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpace = 0.95f;
			reLayoutFullScreen(((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpace);
			candleChart.postInvalidate();
		}
	}
}
