/*
 * Holds the drawn lines for one instrument code and period. loadData loads them from QuotePrefs,
 * and save writes them back, relying on loadData having set code and period. applyIndexOffset
 * rebuilds each point's absolute xIndex from its stored offset when the saved timestamp matches.
 * updateLastIndex does the reverse, restamping every line and recomputing the offsets.
 */
package org.veltarel.finance.quotes.detail.data;

import android.content.Context;

import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;

import java.util.List;

import org.veltarel.finance.prefs2.QuotePrefs;

/**
 * 保存及加载划线数据
 */

public class LineDataHolder {
    List<KDrawLineData> lineDataList;
    /**
     * 没有划线，无效
     */
    public long lastTimestamp;

    public Context context;
    private int loadState = 101;
    private String code;
    private String period;

    public LineDataHolder(Context context) {
        this.context = context;
    }

    public void loadData(String code, int period) {
        this.code = code;
        this.period = period + "";
        lineDataList = QuotePrefs.getInstance(context).getKlineDrawData(code, this.period);
        //无划线或存在 showStatus 为 0 的划线时为 101
        boolean flag = true;
        // Starts at 101 and moves to 102 only when lines exist and none has showStatus 0;
        // lastTimestamp comes from the first line alone.
        if (lineDataList != null && lineDataList.size() > 0) {
            flag = false;
            lastTimestamp = lineDataList.get(0).lastTimestamp;
            for (KDrawLineData wrapper : lineDataList) {
                if (wrapper.showStatus == 0) {
                    flag = true;
                }
            }
        }
        loadState = flag ? 101 : 102;
    }

    /**
     * 修正划线
     *
     * @param timestamp klinedata的时间时间戳,如果两次的时间戳一致，才修正划线
     */
    public void applyIndexOffset(long timestamp, int xIndex) {
        // Does nothing before any lines are loaded, or when the timestamp differs from the stored
        // one.
        if (lineDataList == null) {
            return;
        }
        if (this.lastTimestamp != timestamp) {
            return;
        }
        for (KDrawLineData klData : lineDataList) {
            for (KDrawPoint point : klData.points) {
                // With xIndexToLast -3 and xIndex 120, the point moves to 117.
                point.xIndex = point.xIndexToLast + xIndex;
            }
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * 更新最后一根K线的时间位置以及index
     */
    public void updateLastIndex(long lastTimestamp, int dataSetLast) {
        if (lineDataList == null) {
            return;
        }
        for (KDrawLineData klData : lineDataList) {
            klData.lastTimestamp = lastTimestamp;
            for (KDrawPoint point : klData.points) {
                // The inverse of applyIndexOffset: xIndex 117 with dataSetLast 120 stores -3.
                point.xIndexToLast = point.xIndex - dataSetLast;
            }
        }
    }

    public List<KDrawLineData> getLineDataList() {
        return lineDataList;
    }

    public void save() {
        QuotePrefs.getInstance(context).saveKlineDrawData(code, period, lineDataList);
    }
}
