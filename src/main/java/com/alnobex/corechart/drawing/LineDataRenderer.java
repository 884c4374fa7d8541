/*
 * Draws a KDrawLineData as a closed outline: each point is mapped from chart values to pixels
 * through the left-axis transformer, the pixel coordinates are stored back on the point, and the
 * path is stroked with the data's color and width.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class LineDataRenderer extends BaseLineRenderer {
	public LineDataRenderer(IMainCandleChart gChart) {
		super(gChart);
	}

	@Override
	public void draw(KDrawLineData data,Canvas canvas) {
		paint.setStrokeWidth(data.storkWidth);
		paint.setColor(data.color);
		path.reset();
		// Fewer than three points draw nothing, and since the path was already reset, no earlier
		// shape is left in it.
		if(data.points.size()<3)return;
		for(int i=0;i<data.points.size();i++){
			float[] position={data.points.get(i).xIndex,data.points.get(i).yValue};
			chart.getTransformer(AxisDependency.LEFT).mapPointsForMode(position,401);
			data.points.get(i).x=position[0];
			data.points.get(i).y=position[1];
			if(i==0){
				path.moveTo(position[0], position[1]);
			}else{
				path.lineTo(position[0], position[1]);
				if(i == data.points.size()-1) {
					path.close();
				}
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
	}
}
