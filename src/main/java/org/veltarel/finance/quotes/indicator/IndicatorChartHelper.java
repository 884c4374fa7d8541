/*
 * Turns the candles held by a chart into indicator results and writes those results back onto the
 * chart's candle entries. getLatestValues takes a window of recent candles from the data processor
 * and round-trips it through Gson into string maps. IndicatorCalculator then computes a
 * pivot-style indicator from it, and the method returns the last value of seven named series.
 * calculateIndicator does the same conversion for a caller-supplied list, runs one of four formula
 * indicators and returns each output series by name. updateChart stores output values as extra
 * left values on one candle or on every candle and then refreshes the chart, while the chart,
 * calculator and processor set in the constructor are shared by the methods that need them.
 */
package org.veltarel.finance.quotes.indicator;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.KIndicatorData;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorPartLineData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.utils.ChartDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.indicator.module.ResultData;

public class IndicatorChartHelper {
    private CandleStickChart chart;
    private IndicatorCalculator calculator;
    private CandleDataProcessor dataProvider;
    public int indicatorType = 0;

    
    /**
     * The data processor wraps the same chart instance passed in here, so getLatestValues reads
     * its candles through that chart.
     */
    public IndicatorChartHelper(Context context, CandleStickChart chart) {
        this.context = context;
        this.chart = chart;
        this.calculator = new IndicatorCalculator();
        this.dataProvider = new CandleDataProcessor(this.chart);
    }
    
    /**
     * 获取指定指标的当前值
     */
    public List<Float> getLatestValues(int type) {
        // Returns null both when the processor has no candle list and when the list is empty, so
        // callers get null rather than an empty list.
        if (dataProvider.getCandles() == null || dataProvider.getCandles().size() == 0) {
            return null;
        }

        int size = dataProvider.getCandles().size();
        String candleListJson;
        // Out-of-range subList bounds fall into the catch below and yield null; for example, the
        // default branch with a single candle asks for subList(-1, 0).
        try {
            // Type 5 uses up to 26 candles ending just before the newest one: with 30 candles,
            // subList(3, 29) covers indices 3 through 28. With fewer than 27 candles it takes
            // everything from index 0 up to, but not including, the last.
            if (type == 5) {
                if (dataProvider.getCandles().size() < 27) {
                    candleListJson = GsonHolder.getGson().toJson(dataProvider.getCandles().subList(0, Integer.valueOf(size - 1)));
                } else {
                    candleListJson = GsonHolder.getGson().toJson(dataProvider.getCandles().subList(Integer.valueOf(size - 27), Integer.valueOf(size - 1)));
                }
            } else if (type == 4) {
                // Type 4 takes the last two candles, including the newest: with 30 candles that is
                // subList(28, 30). With a single candle, subList(0, 0) gives an empty list.
                if (dataProvider.getCandles().size() < 2) {
                    candleListJson = GsonHolder.getGson().toJson(dataProvider.getCandles().subList(0, Integer.valueOf(size - 1)));
                } else {
                    candleListJson = GsonHolder.getGson().toJson(dataProvider.getCandles().subList(size - 2, dataProvider.getCandles().size()));
                }
            } else {
                // Other types pass only the second-to-last candle: with 30 candles, subList(28,
                // 29) is index 28 alone.
                candleListJson = GsonHolder.getGson().toJson(dataProvider.getCandles().subList(size - 2, Integer.valueOf(size - 1)));
            }
        } catch (Exception e) {
            return null;
        }

        // Serialising the window and parsing it back yields each candle as a map from field name
        // to string, which is the form handed to the calculator.
        ArrayList<HashMap<String, String>> candleList = GsonHolder.getGson().fromJson(
                candleListJson,
                new TypeToken<List<HashMap<String, String>>>() {
            }.getType());

        KIndicatorData indicatorData = null;
        
        // 根据不同类型调用相应的计算方法
        switch (type) {
            case 1: // 斐波那契
                indicatorData = calculator.calculate("FIBONACCI", candleList);
                break;
            case 2: // 伍迪
                indicatorData = calculator.calculate("WOODIE", candleList);
                break;
            case 3: // 卡米拉
                indicatorData = calculator.calculate("CAMILLA", candleList);
                break;
            case 4: // 丹麦
                indicatorData = calculator.calculate("DENMARK", candleList);
                break;
            case 5:
                indicatorData = calculator.calculate("WUZHISHAN", candleList);
                break;
            // Any type other than 1 to 5, including the default 0, falls back to the CLASSIC
            // calculation.
            default:
                indicatorData = calculator.calculate("CLASSIC", candleList);
                break;
        }

        // 从计算结果中提取当前值
        if (indicatorData != null) {
            // When indicatorData is not null, the returned list always has exactly seven entries.
            return collectLatestValues(indicatorData);
        }
        return null;
    }

    /**
     * 计算指标数据
     */
    public HashMap<String, List<Double>> calculateIndicator(int type, List<CandleBean> candleList) {
        HashMap<String, List<Double>> result = new HashMap<>();
        KIndicatorData indicatorData;

        if (candleList == null || candleList.size() == 0) {
            return null;
        }

        // Only types 9 to 12 are handled; every other type returns null before any conversion work
        // is done.
        if (type != 9 && type != 10 && type != 11 && type != 12) {
            return null;
        }

        try {
            String candleListJson = GsonHolder.getGson().toJson(candleList);
            ArrayList<HashMap<String, String>> candles = GsonHolder.getGson().fromJson(
                    candleListJson,
                    new TypeToken<List<HashMap<String, String>>>() {
                    }.getType()
            );

            // Each case fills its formula template's parameters from ChartDefaults fields via
            // String.format, so changing those fields changes the numbers substituted into the
            // formula.
            switch (type) {
                case 9: // DMA
                    String body9 = String.format("S:=%s;LONG:=%s;M:=%s;DDD:MA(C,S)-MA(C,LONG);AMA:MA(DDD,M);",
                            ChartDefaults.marginTop, ChartDefaults.maxTickCount, ChartDefaults.marginRight);
                    indicatorData = calculator.calculateWithFormula("DMA", body9, candles);
                    break;
                case 10: // TRIX
                    String body10 = String.format("N:=%s;M:=%s;TR:=EMA(EMA(EMA(CLOSE,N),N),N);TRIX:(TR-REF(TR,1))/REF(TR,1)*100;TRMA:MA(TRIX,M);",
                            ChartDefaults.labelTextSize, ChartDefaults.axisPadding);
                    indicatorData = calculator.calculateWithFormula("TRIX", body10, candles);
                    break;
                case 11: // PSY
                    String body11 = String.format("N:=%s;M:=%s;PSY:COUNT(CLOSE>REF(CLOSE,1),N)/N*100;PSYMA:MA(PSY,M);",
                            ChartDefaults.gridTextSize, ChartDefaults.tickLength);
                    indicatorData = calculator.calculateWithFormula("PSY", body11, candles);
                    break;
                case 12: // MTM
                    String body12 = String.format("N:=%s;M:=%s;MTM:CLOSE-REF(CLOSE,N);MTMMA:MA(MTM,M);",
                            ChartDefaults.legendTextSize, ChartDefaults.tickSpacing);
                    indicatorData = calculator.calculateWithFormula("MTM", body12, candles);
                    break;
                default:
                    indicatorData = null;
                    break;
            }

            // Output series are keyed by name; if two out_vars share a name, the later one
            // replaces the earlier one in the map.
            for (KIndicatorItemData itemData : indicatorData.getOut_vars()) {
                result.put(itemData.getName(), itemData.getDatas());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
    
    /**
     * 清除 DMA、TRIX、PSY、MTM 指标
     */
    public void clearIndicators() {
        // Removes the four formula indicators by the same names that calculateIndicator passes to
        // calculateWithFormula.
        if (calculator != null) {
            calculator.removeIndicator("DMA");
            calculator.removeIndicator("TRIX");
            calculator.removeIndicator("PSY");
            calculator.removeIndicator("MTM");
        }
    }
    
    /**
     * 从指标数据中收集当前值
     */
    private List<Float> collectLatestValues(KIndicatorData indicatorData) {
        // 收集指标数据
        List<Double> P = null;
        List<Double> R1 = null, R2 = null, R3 = null;
        List<Double> S1 = null, S2 = null, S3 = null;
        
        // A series stays null if no out_var carries exactly its name, and out_vars with other
        // names are ignored.
        for (KIndicatorItemData itemData : indicatorData.getOut_vars()) {
            switch (itemData.getName()) {
                case "P":
                    P = itemData.getDatas();
                    break;
                case "R1":
                    R1 = itemData.getDatas();
                    break;
                case "R2":
                    R2 = itemData.getDatas();
                    break;
                case "R3":
                    R3 = itemData.getDatas();
                    break;
                case "S1":
                    S1 = itemData.getDatas();
                    break;
                case "S2":
                    S2 = itemData.getDatas();
                    break;
                case "S3":
                    S3 = itemData.getDatas();
                    break;
            }
        }
        
        // 转换为当前值
        List<Float> result = new ArrayList<>();
        // The order is fixed as R3, R2, R1, P, S1, S2, S3, and a missing series still takes its
        // slot, so the list is always seven long and positions stay stable.
        addLatestValue(result, R3);
        addLatestValue(result, R2);
        addLatestValue(result, R1);
        addLatestValue(result, P);
        addLatestValue(result, S1);
        addLatestValue(result, S2);
        addLatestValue(result, S3);
        
        return result;
    }
    
    /**
     * 添加最新值到结果列表
     */
    private void addLatestValue(List<Float> result, List<Double> values) {
        // A missing or empty series contributes Float.MIN_VALUE, the smallest positive float, so
        // that its slot is kept.
        if (values == null || values.size() == 0) {
            result.add(Float.MIN_VALUE);
            return;
        }
        
        // Only the last element is used, narrowed from double to float.
        float val = (float) values.get(values.size() - 1).doubleValue();
        result.add(val);
    }
    
    /**
     * 更新指标数据
     */
    public void updateChart(ResultData resultData) {
        boolean isUpdate = resultData.update;
        int cPosition = resultData.position;
        KIndicatorData indicatorData = resultData.indicatorData;
        
        // Nothing is written or redrawn when the result carries no output series.
        if (indicatorData == null || indicatorData.getOut_vars() == null 
                || indicatorData.getOut_vars().size() == 0) {
            return;
        }
        
        List<List<Double>> outVars = null;
        List<List<KIndicatorPartLineData>> partDrawData = null;
        List<List<?>> drawPositions = null;
        
        // Series without data are skipped, so a series' index in outVars can differ from its index
        // in out_vars.
        for (KIndicatorItemData outItem : indicatorData.getOut_vars()) {
            if (outItem.getDatas() != null && outItem.getDatas().size() != 0) {
                if (outVars == null) {
                    outVars = new ArrayList<>();
                }
                outVars.add(outItem.getDatas());
            }

            if (outItem.getDraw() != null && outItem.getDraw().getDraw_positions() != null 
                    && outItem.getDraw().getDraw_positions().size() != 0) {
                if (drawPositions == null) {
                    drawPositions = new ArrayList<>();
                }
                drawPositions.add(outItem.getDraw().getDraw_positions());
            }
            
            // Part-line lists are gathered separately; in the full refresh below, their prices are
            // appended after the out_var values for each candle.
            if (outItem.getDraw() != null && outItem.getDraw().getPart_lines() != null 
                    && outItem.getDraw().getPart_lines().size() != 0) {
                if (partDrawData == null) {
                    partDrawData = new ArrayList<>();
                }
                partDrawData.add(outItem.getDraw().getPart_lines());
            }
        }
        
        try {
            List<CandleEntry> candleEntries = chart.getCandleData().getDataSet().getEntries();
            
            if (isUpdate) {
                // The position is clamped only from above: with 50 entries, a position of 60
                // becomes 49. A negative position makes get throw, which the catch below prints.
                if (cPosition >= candleEntries.size()) {
                    cPosition = candleEntries.size() - 1;
                }
                
                CandleEntry entry = candleEntries.get(cPosition);
                if (entry != null) {
                    float[] values;
                    if (outVars != null) {
                        // Each series supplies one value at the same position, so every series
                        // must hold at least cPosition + 1 elements or get throws into the catch.
                        values = new float[outVars.size()];
                        for (int i = 0, size = outVars.size(); i < size; i++) {
                            values[i] = outVars.get(i).get(cPosition).floatValue();
                        }
                    } else {
                        // Without any series data, the candle's own high and low are stored as its
                        // extra values.
                        values = new float[]{entry.getHigh(), entry.getLow()};
                    }
                    candleEntries.get(cPosition).setExtraLeftValues(values);
                }
            } else {
                // The full refresh reads index i of every series and part-line list, so each list
                // needs as many elements as there are entries.
                for(int i = 0; i < candleEntries.size(); i++) {
                    CandleEntry entry = candleEntries.get(i);
                    List<Float> extravalues = new ArrayList<>();
                    
                    if (outVars != null) {
                        for(int k = 0; k < outVars.size(); k++) {
                            // Values equal to -100000 are left out, so different candles can end
                            // up with different numbers of extra values.
                            if (outVars.get(k).get(i).floatValue() != -100000f) {
                                extravalues.add(outVars.get(k).get(i).floatValue());
                            }
                        }
                    }
                    
                    if (partDrawData != null) {
                        for(int k = 0; k < partDrawData.size(); k++) {
                            if ((float) partDrawData.get(k).get(i).getPrice() != -100000f) {
                                extravalues.add((float) partDrawData.get(k).get(i).getPrice());
                            }
                        }
                    }
                    
                    // A candle whose values were all left out keeps whatever extra values it
                    // already had.
                    if (extravalues.size() != 0) {
                        float[] values = new float[extravalues.size()];
                        for(int k = 0; k < values.length; k++) {
                            values[k] = extravalues.get(k);
                        }
                        candleEntries.get(i).setExtraLeftValues(values);
                    }
                }

                // Only the full refresh recalculates min/max and offsets; a single-position update
                // skips these three calls.
                chart.getCandleData().getDataSet().recalculateMinMax();
                chart.notifyDataSetChanged();
                chart.calcOffsets();
            }
            
            // Both paths notify the candle data and invalidate the chart, so a single-position
            // update is redrawn too.
            chart.getCandleData().notifyDataChanged();
            chart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取数据处理器
     */
    public CandleDataProcessor getDataProvider() {
        return dataProvider;
    }
    
    private Context context;
    
    /**
     * 获取指定指标类型的索引
     */
    public int getIndicatorIndex(int indicatorType) {
        // Maps type 6 to 7, types 7 and 8 to 8, and every other type to 6.
        if (indicatorType == 6) {
            return 7;
        } else if (indicatorType == 7 || indicatorType == 8) {
            return 8;
        }
        return 6;
    }
}
