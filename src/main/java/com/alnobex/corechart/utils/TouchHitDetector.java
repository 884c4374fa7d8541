/*
 * Finds which drawn line a touch lands on. hitTest walks the shared lines list in order, skips
 * hidden ones (showStatus 1) and dispatches on type to a geometric test built around hitTolerance,
 * which is 10 dp in pixels. It returns the first matching index, or -1. selectLine and
 * clearSelection mark edit state on the same list. hitRect is scratch space that each rectangle
 * test overwrites.
 */
package com.alnobex.corechart.utils;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;

import java.util.List;

import org.ellalix.log.LogUtils;

public class TouchHitDetector {

    /**每条线允许偏差的像素值**/
	public float hitTolerance = ChartUtils.convertDpToPixel(10);

	private Rect hitRect = new Rect();

	/**
	 * Stays null until setLines is called. hitTest checks for null, but selectLine and
	 * clearSelection iterate it without a check.
	 */
	public List<KDrawLineData> lines;
	
	public TouchHitDetector() {
	}

	public void setLines(List<KDrawLineData> lines) {
		this.lines = lines;
	}

	/**
	 * A k outside the list's range leaves every line at editStatus 0.
	 */
	public void selectLine(int k) {
		for (int i = 0; i < lines.size(); i++) {
			if (i == k) {
				lines.get(i).editStatus = 1;
			} else {
				lines.get(i).editStatus = 0;
			}
		}
	}

	public void clearSelection() {
		for (KDrawLineData s : lines) {
			s.editStatus = 0;
		}
	}

	/**
	 * List order decides overlaps: the earliest matching line wins.
	 */
	public int hitTest(MotionEvent event) {
		if (lines == null) {
			return -1;
		}
		
		int pos = -1;
		
		for(int m = 0; m < lines.size(); m++){
			
			KDrawLineData d = lines.get(m);
			
			//跳过隐藏的线
			if(d.showStatus == 1) continue;
			
			switch (d.type) {
			case 0:
				if(isNearHorizontal(d, event)){
					return m;
				}
				break;
			case 1:
				if(isNearRay(d, event)){
					return m;
				}
				break;
			case 2:
				if(isNearArc(d, event)){
					return m;
				}
				break;
			case 3:
				if(isNearSegment(d, event)){
					return m;
				}
				break;
			case 4:
				// Type 4 also accepts the box-plus-distance test on its first two points.
				if(isNearPolyline(d, event) || isNearRay(d,event)){
					return m;
				}
				break;
			case 5:
				if(isNearRectEdges(d, event)){
					return m;
				}
				break;
			case 6:
				if(isInsideCircle(d, event)){
					return m;
				}
				break;
			case 7:
				if(isNearEllipse(d, event)){
					return m;
				}
				break;
			case 8:
				if(isNearPolygon(d, event)){
					return m;
				}
				break;
			case 9:
				if(isNearHorizontalPair(d, event)){
					return m;
				}
				break;
			case 10:
				if(isInsideRect(d, event)){
					return m;
				}
				break;
			default:
				break;
			}
			
			
		}
		
		return pos;
	}
	
	//--------------------------------辅助函数-------------------------------------
	
	/**找到是否点击在水平线上**/
	private boolean isNearHorizontal(KDrawLineData line, MotionEvent event) {
		// Only y is compared, so a touch anywhere across the width counts.
		return Math.abs(event.getY() - line.points.get(0).y) <= hitTolerance;
	}	
	
	/**是否点击在圆形内部**/
	private boolean isInsideCircle(KDrawLineData line, MotionEvent event) {
        // Points 0 and 1 are treated as horizontal diameter ends. Example: (100,200),(160,200)
        // give center (130,200) and radius 30; touch (150,210) gives 400+100=500≤900, a hit. No
        // tolerance is added.
        float center_x = (line.points.get(0).x + line.points.get(1).x)/2f;
        float radius_x = Math.abs(line.points.get(1).x - line.points.get(0).x) / 2f;
        float center_y = line.points.get(0).y;
        if(Math.pow(Math.abs(center_x-event.getX()), 2) + Math.pow(Math.abs(center_y-event.getY()), 2) <= radius_x*radius_x){
        	return true;
        }
        return false;
	}	
	
	
	/**点击在线段上**/
	private boolean isNearSegment(KDrawLineData line, MotionEvent event) {
		// The box limits hits to the segment's tolerance-grown bounding rectangle;
		// isWithinDistance measures to the infinite line.
		if(isInsideSegmentBox(line.points.get(0), line.points.get(1), event)){
			return isWithinDistance(line.points.get(0), line.points.get(1),event);
		}else{
			return false;
		}
	}
	
	/**点击在射线上**/
	private boolean isNearRay(KDrawLineData line, MotionEvent event) {
		// Uses the same test as isNearSegment, so only the stretch between the first two points
		// counts.
		if(isInsideSegmentBox(line.points.get(0), line.points.get(1), event)){
			return isWithinDistance(line.points.get(0), line.points.get(1),event);
		}else{
			return false;
		}
	}
	
	/**点击在圆弧上**/
	private boolean isNearArc(KDrawLineData line, MotionEvent event) {
		// Hits near the line through points 0 and 1, or near its parallel through point 2. Neither
		// line is bounded by a box.
		if(isWithinDistance(line.points.get(0), line.points.get(1),event)){
			return true;
		}
		if(isNearLinePoint(line.points.get(0), line.points.get(1),line.points.get(2),event)){
			return true;
		}
		return false;
	}
	
	/**点击在多边形封闭线上**/
	private boolean isNearPolygon(KDrawLineData line, MotionEvent event) {
		// The last iteration closes the shape with the edge from the final point back to the
		// first.
		for(int i = 0; i < line.points.size(); i++){
			KDrawPoint start,end;
			if(i == line.points.size() - 1){
				start = line.points.get(i);
	
				end = line.points.get(0);
			}else{
				start = line.points.get(i);
				end = line.points.get(i + 1);
			}		
				if(isInsideSegmentBox(start, end, event) && isWithinDistance(start, end, event)){
					return true;
				}
		}
		return false;
		
	}
	
	/**点击在多线段线上**/
	private boolean isNearPolyline(KDrawLineData line, MotionEvent event) {
		// Checks n-1 consecutive segments; fewer than two points never hits.
		for(int i = 0; i < line.points.size() - 1; i++){
			KDrawPoint start = line.points.get(i);
			KDrawPoint end = line.points.get(i+1);
			if(isInsideSegmentBox(start, end, event) && isWithinDistance(start, end, event)){
				return true;
			}
		}
		return false;
	}
	
	/**点击在矩形的边边上**/
	private boolean isNearRectEdges(KDrawLineData line, MotionEvent event) {
		// Points 0 and 1 are opposite corners. A hit needs the grown box plus a strict tolerance
		// match on one of the four edge coordinates.
		if(isInsideSegmentBox(line.points.get(0), line.points.get(1), event)){
			if(Math.abs(event.getY() - line.points.get(0).y) < hitTolerance ||
					Math.abs(event.getY() - line.points.get(1).y) < hitTolerance ||
					Math.abs(event.getX() - line.points.get(0).x) < hitTolerance ||
					Math.abs(event.getX() - line.points.get(1).x) < hitTolerance ){
					return true;
			}		
		}
		return false;
	}	
	
	/**点击在椭圆内**/
	private boolean isNearEllipse(KDrawLineData line, MotionEvent event) {
		KDrawPoint p1 = line.points.get(0);
		KDrawPoint p2 = line.points.get(1);
		KDrawPoint p3 = line.points.get(2);
		KDrawPoint aa1,aa2,bb1,bb2,centerPoint;
		
		LogUtils.error("testuserTouch", p1.x, event.getX());
		
		// A fixed 50 px margin, not scaled by density.
		float offSet = 50;
		//x轴大，小椭圆（p1,p2）绘制大小
		aa1 = new KDrawPoint(Math.min(p1.x, p2.x)+offSet, p1.y);
		aa2 = new KDrawPoint(p3.x, p1.y < p3.y ? p3.y - offSet : p3.y + offSet);
		bb1 = new KDrawPoint(Math.min(p1.x, p2.x)-offSet, p1.y);
		bb2 = new KDrawPoint(p3.x, p1.y < p3.y ? p3.y + offSet : p3.y - offSet);
		centerPoint = new KDrawPoint(p3.x, p1.y);
		
        float aa = 0f;
        float bb = 0f;
        float cc = 0f;
        float dd = 0f;
        float x = 0f;
        float y = 0f;
        // Both branches evaluate the same expressions, so orientation doesn't change the result.
        // Example: p1=(100,300), p2=(300,300), p3=(200,200) give center (200,300) with inner axes
        // 50,50 and outer axes 150,150, so only the ring between them hits.
        if(Math.abs(p1.x - p3.x) > Math.abs(p1.y - p3.y)){
        	aa = Math.abs(aa1.x - aa2.x);
        	bb = Math.abs(aa1.y - aa2.y);
        	cc = Math.abs(bb1.x - bb2.x);
        	dd = Math.abs(bb1.y - bb2.y);
        	x = centerPoint.x;
        	y = centerPoint.y;
        	
            if(Math.pow(event.getX() - x, 2) / Math.pow(aa, 2) + Math.pow(event.getY() - y, 2) / Math.pow(bb, 2) >= 1
            		&& Math.pow(event.getX() - x, 2) / Math.pow(cc, 2) + Math.pow(event.getY() - y, 2) / Math.pow(dd, 2) <= 1){
            	return true;
            }
            return false;
        }else{
        	aa = Math.abs(aa1.x - aa2.x);
        	bb = Math.abs(aa1.y - aa2.y);
        	cc = Math.abs(bb1.x - bb2.x);
        	dd = Math.abs(bb1.y - bb2.y);
        	x = centerPoint.x;
        	y = centerPoint.y;
            if(Math.pow(event.getX() - x, 2) / Math.pow(aa, 2) + Math.pow(event.getY() - y, 2) / Math.pow(bb, 2) >= 1
            		&& Math.pow(event.getX() - x, 2) / Math.pow(cc, 2) + Math.pow(event.getY() - y, 2) / Math.pow(dd, 2) <= 1){
            	return true;
            }
            return false;
        }
	}	
	

	/**点击在水平线对上**/
	private boolean isNearHorizontalPair(KDrawLineData line, MotionEvent event) {
		// Either of two horizontal levels, at points 0 and 1, counts.
		if (Math.abs(event.getY() - line.points.get(0).y) < hitTolerance) {
			return true;
		}
		
		if (Math.abs(event.getY() - line.points.get(1).y) < hitTolerance) {
			return true;
		}
		return false;
	}	
	
	/**点击在矩形内**/
	private boolean isInsideRect(KDrawLineData line, MotionEvent event) {
		if(line.rectPoint == null) return false;
		// rectPoint is read as left, top, right, bottom, with a fixed 5 px margin rather than
		// hitTolerance.
		hitRect.left = line.rectPoint[0] - 5;
		hitRect.top = line.rectPoint[1] - 5;
		hitRect.right = line.rectPoint[2] + 5;
		hitRect.bottom = line.rectPoint[3] + 5;
		if (hitRect.contains((int)event.getX(), (int)event.getY())) {
			return true;
		} else {
			return false;
		}
	}

	

	/**
	 * Coordinates are truncated to int, and the compound assignments truncate again: a tolerance
	 * of 27.5 turns left 100 into 72. The growth also keeps horizontal or vertical segments from
	 * forming an empty Rect, which contains() rejects.
	 */
	private boolean isInsideSegmentBox(KDrawPoint start, KDrawPoint end,
			MotionEvent event) {
		if (start.x < end.x) {
			hitRect.left = (int) start.x;
			hitRect.right = (int) end.x;
		} else {
			hitRect.left = (int) end.x;
			hitRect.right = (int) start.x;
		}

		if (start.y < end.y) {
			hitRect.top = (int) start.y;
			hitRect.bottom = (int) end.y;
		} else {
			hitRect.top = (int) end.y;
			hitRect.bottom = (int) start.y;
		}

		hitRect.left -= hitTolerance;
		hitRect.top -= hitTolerance;
		hitRect.right += hitTolerance;
		hitRect.bottom += hitTolerance;

		if (hitRect.contains((int) event.getX(), (int) event.getY())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Negates y so the slope follows a y-up convention. Callers handle equal x before calling.
	 */
	private float slope(KDrawPoint start, KDrawPoint end) {
		return (-end.y - (-start.y)) * 1.0f / (end.x - start.x);
	}

	private float intercept(KDrawPoint start, float slope) {
		return -start.y - slope * start.x;
	}

	private boolean isWithinDistance(KDrawPoint start, KDrawPoint end,
			MotionEvent event) {
		float distance;
		if (start.x == end.x) {
			distance = Math.abs(event.getX() - start.x);
		} else {
			float slope = slope(start, end);
			float intercept = intercept(start, slope);
			// This is the distance from (X,-Y) to y=kx+b. Example: start (0,0), end (10,-10) give
			// k=1, b=0; touch (5,-3) gives |-5+3|/√2≈1.41.
			distance = (float) (Math.abs(slope * event.getX() * (-1) - event.getY() - intercept) / Math.sqrt(slope * slope + 1));
		}
		return distance < hitTolerance;
	}

	/**点到线的距离**/
	private boolean isNearLinePoint(KDrawPoint start, KDrawPoint end,
			KDrawPoint point, MotionEvent event) {

		// For a vertical direction, distance is measured to point's x, not start's x.
		if (start.x == end.x) {
			return Math.abs(event.getX() - point.x) < hitTolerance;
		}
		float slope = slope(start, end);
		// The intercept is taken through point, giving the parallel line that passes through it.
		float intercept = intercept(point, slope);
		float distance = (float) (Math.abs(slope * event.getX() * (-1) - event.getY() - intercept) / Math.sqrt(slope * slope + 1));
		return distance < hitTolerance;
	}
}
