package org.veltarel.finace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.DataAccItemModel;
import com.veltarel.data.widget.DataItemAccChartView;
import com.example.module_chart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.veltarel.finace.module.DataAccModel;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The data page's line, column and stacked charts, fed their rows the way the data items do it.
 * The rows come newest first, so the charts draw them from the last row to the first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class DataPageChartsTest {

    private static final int W = 600, H = 400;

    private final Context context = RuntimeEnvironment.getApplication();

    /** ten rows, newest first, falling from 30 to 12 */
    private static List<DataLineModel> rows() {
        List<DataLineModel> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DataLineModel row = new DataLineModel();
            row.x = "2019.10." + (10 + i);
            row.columnChartEnetity = new HashMap<>();
            row.columnChartEnetity.put("value", String.valueOf(30 - 2 * i));
            rows.add(row);
        }
        return rows;
    }

    private static List<DataDisplaysModel> displays() {
        DataDisplaysModel value = new DataDisplaysModel();
        value.name = "value";
        value.value = "持仓";
        return Collections.singletonList(value);
    }

    @Test
    public void lineChartDrawsTheRowsOldestFirstAndHighlightsTheNewest() {
        GCommonChart chart = new GCommonChart(context);
        LineChartPresenter presenter = new LineChartPresenter(chart);
        int[] selected = {-1};
        presenter.setIndexListener(index -> selected[0] = index);

        presenter.setLineData(Collections.singletonList(rows()), displays(), displays());
        Bitmap bitmap = draw(chart);

        int lineColor = ContextCompat.getColor(context, R.color.public_chart_blue);
        // the oldest row (12) is at the left and low, the newest (30) at the right and high
        float leftY = meanY(bitmap, lineColor, 0.2f, 0.3f);
        float rightY = meanY(bitmap, lineColor, 0.7f, 0.8f);
        assertTrue("line drawn", leftY > 0 && rightY > 0);
        assertTrue("line rises to the newest row: " + leftY + " > " + rightY, leftY > rightY);
        assertEquals(9, selected[0]);
    }

    @Test
    public void columnChartDrawsOneBarARowAndMarksTheNewest() {
        GCommonChart chart = new GCommonChart(context);
        ColumnChartPresenter presenter = new ColumnChartPresenter(chart);

        presenter.setColumnData(rows(), displays(), displays());
        Bitmap bitmap = draw(chart);

        int barColor = ContextCompat.getColor(context, R.color.chart_column_normal_color);
        int chosenColor = ContextCompat.getColor(context, R.color.chart_column_choose_color);
        List<int[]> bars = bars(bitmap, barColor);
        // the smallest value sits on the axis minimum and has no height; the highlighted newest
        // bar is drawn in the chosen colour
        assertEquals(8, bars.size());
        for (int i = 1; i < bars.size(); i++)
            assertTrue("bars grow to the newest row", bars.get(i)[1] > bars.get(i - 1)[1]);
        List<int[]> chosen = bars(bitmap, chosenColor);
        assertTrue(chosen.size() > 0);
        for (int[] bar : chosen) {
            assertTrue("the chosen bar is the newest", bar[0] > bars.get(bars.size() - 1)[0]);
            assertTrue(bar[1] > bars.get(bars.size() - 1)[1]);
        }
    }

    @Test
    public void stackedChartStacksEachRowsPartsFromZeroToItsTotal() {
        DataItemAccChartView view = new DataItemAccChartView(context);
        List<DataAccModel> rows = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            DataAccModel row = new DataAccModel();
            row.x = "2019.10." + (10 + i);
            row.yDatas = Arrays.asList(part(5 + i, "#FF0000"), part(8 + i, "#00FF00"));
            rows.add(row);
        }
        view.setData(rows);
        Bitmap bitmap = draw(view.findViewById(R.id.chart));

        List<int[]> red = bars(bitmap, Color.RED), green = bars(bitmap, Color.GREEN);
        // one bar a row (the highlight line splits the newest, at the right), each part as tall
        // as its value; the oldest row (12 and 15) is at the left and its stack fills the height
        assertTrue(red.size() >= 8 && green.size() >= 8);
        for (int j = 0; j < 7; j++)
            assertEquals((15f - j) / (12 - j), (float) green.get(j)[1] / red.get(j)[1], 0.05f);
        assertTrue(red.get(0)[1] + green.get(0)[1] > H * 0.8f);
    }

    private static DataAccItemModel part(int value, String color) {
        DataAccItemModel part = new DataAccItemModel();
        part.y = String.valueOf(value);
        part.dayTimeNotClickColor = part.nightTimeNotClickColor = color;
        part.daytimeClickColor = part.nightTimeClickColor = color;
        return part;
    }

    static Bitmap draw(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        v.draw(canvas);
        return bitmap;
    }

    /** mean y of the pixels of one colour between two fractions of the width, 0 when none */
    static float meanY(Bitmap b, int color, float fromX, float toX) {
        long sum = 0, n = 0;
        for (int x = (int) (b.getWidth() * fromX); x < (int) (b.getWidth() * toX); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == (color | 0xFF000000)) {
                    sum += y;
                    n++;
                }
        return n == 0 ? 0 : (float) sum / n;
    }

    /** runs of columns holding a colour, left to right: {middle x, tallest height} each */
    static List<int[]> bars(Bitmap b, int color) {
        List<int[]> bars = new ArrayList<>();
        int start = -1, height = 0;
        for (int x = 0; x <= b.getWidth(); x++) {
            int h = 0;
            for (int y = 0; x < b.getWidth() && y < b.getHeight(); y++)
                if (b.getPixel(x, y) == (color | 0xFF000000))
                    h++;
            if (h > 0) {
                if (start < 0)
                    start = x;
                height = Math.max(height, h);
            } else if (start >= 0) {
                bars.add(new int[]{(start + x) / 2, height});
                start = -1;
                height = 0;
            }
        }
        return bars;
    }
}
