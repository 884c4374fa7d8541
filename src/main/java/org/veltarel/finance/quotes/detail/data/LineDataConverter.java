/*
 * Converts drawn chart lines between the chart library's stored form, KDrawLineData, and the
 * editable KLChartBaseModule. toLineModule copies a stored line into a module for editing, and
 * toGoldenValues copies a golden-value list. toLineData turns a module back into stored form: it
 * maps each point through the chart's left-axis transformer and records its x position relative to
 * the end of the data sets.
 */
package org.veltarel.finance.quotes.detail.data;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.KDrawGoldenValue;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.quotes.draw.module.KPointModule;
import org.veltarel.finance.quotes.draw.widget.KLChartBaseModule;

public class LineDataConverter {

    /**
     * Copies style, text and geometry across and seeds sourxX with the same x as x. It marks the
     * module with editStatus 1 and isAddData false and keeps sourcePos; lineData.points and
     * goldenValue must be non-null for the loops.
     */
    public KLChartBaseModule toLineModule(KDrawLineData lineData, int sourcePos) {

        KLChartBaseModule dModule = new KLChartBaseModule();
        dModule.editStatus = 1;
        dModule.strokeWidth = lineData.storkWidth;
        dModule.showStatus = lineData.showStatus;
        dModule.rectPoint = lineData.rectPoint;
        dModule.points = new ArrayList<>();
        dModule.goldenValue = new ArrayList<>();
        for (KDrawPoint dataPoint : lineData.points) {
            KPointModule point = new KPointModule();
            point.x = dataPoint.x;
            point.sourxX = dataPoint.x;
            point.y = dataPoint.y;
            dModule.points.add(point);
        }
        for (KDrawGoldenValue value : lineData.goldenValue) {
            KLGoldenValue goldenValue = new KLGoldenValue();
            goldenValue.checked = value.checked;
            goldenValue.value = value.value;
            dModule.goldenValue.add(goldenValue);
        }

        dModule.textSize = lineData.textSize;
        dModule.text = lineData.text;
        dModule.color = lineData.color;
        dModule.type = lineData.type;
        dModule.lineType = lineData.lineType;
        dModule.fontType = lineData.fontType;
        dModule.isAddData = false;
        dModule.sourcePos = sourcePos;
        return dModule;

    }

    /**
     * 需要保存时间戳
     */
    public KDrawLineData toLineData(KLChartBaseModule module, ArrayList<ChartDataSet> dataSets, CandleStickChart chart) {
        // A null dataSets gives null; chart is used for every point, so it must be non-null
        // whenever the module has points.
        if (dataSets == null) {
            return null;
        }

        // values interleaves coordinates, so two points give [x0, y0, x1, y1]; only the x entries
        // are read later, for toLastRecordIndex.
        int len = module.points.size() * 2;
        float[] values = new float[len];
        for (int i = 0; i < len - 1; i += 2) {
            values[i] = module.points.get(i / 2).x * 1f;
            values[i + 1] = module.points.get(i / 2).y * 1f;
        }

        KDrawLineData lineData = new KDrawLineData();
        lineData.color = module.color;
        lineData.rectPoint = module.rectPoint;
        lineData.storkWidth = module.strokeWidth;
        lineData.type = module.type;
        lineData.text = module.text;
        lineData.textSize = module.textSize;
        lineData.showStatus = module.showStatus;
        lineData.lineType = module.lineType;
        lineData.fontType = module.fontType;
        //保存最后一根k线的时间戳
        if (dataSets.size() > 2) {
            lineData.lastTimestamp = dataSets.get(dataSets.size() - 2).time;
        }
        lineData.points = new ArrayList<>();
        lineData.goldenValue = new ArrayList<>();
        // One buffer is reused: it is refilled from the module point before each transform, and
        // the transform writes its result back into the same array.
        float[] pts = new float[2];
        for (int i = 0; i < module.points.size(); i++) {
            pts[0] = module.points.get(i).x;
            pts[1] = module.points.get(i).y;

            chart.getTransformer(YAxis.AxisDependency.LEFT).inversePointsForMode(pts, 401);
            KDrawPoint itemPoint = new KDrawPoint();
            itemPoint.x = module.points.get(i).x;
            itemPoint.y = module.points.get(i).y;
            // xIndex is the transformed x rounded, and xIndexToLast is its distance from index
            // size - 2; with 100 data sets and xIndex 95, xIndexToLast is -3.
            itemPoint.xIndex = Math.round(pts[0]);
            itemPoint.xIndexToLast = itemPoint.xIndex - (dataSets.size() - 2);
            itemPoint.yValue = pts[1];
            // The untransformed x is truncated before the data set count is subtracted: x 120.7
            // with 100 data sets gives 20.
            itemPoint.toLastRecordIndex = (int) values[i * 2] - dataSets.size();
            lineData.points.add(itemPoint);

        }
        for (KLGoldenValue value : module.goldenValue) {
            KDrawGoldenValue goldenValue = new KDrawGoldenValue();
            goldenValue.checked = value.checked;
            goldenValue.value = value.value;
            lineData.goldenValue.add(goldenValue);
        }

        return lineData;

    }

    /**
     * Copies checked and value into new objects; an empty input gives an empty list.
     */
    public List<KLGoldenValue> toGoldenValues(List<KDrawGoldenValue> values) {
        List<KLGoldenValue> goldenValues = new ArrayList<>();
        for (KDrawGoldenValue value : values) {
            KLGoldenValue goldenValue = new KLGoldenValue();
            goldenValue.checked = value.checked;
            goldenValue.value = value.value;
            goldenValues.add(goldenValue);
        }
        return goldenValues;
    }

}
