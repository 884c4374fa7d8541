/*
 * Converts chart values to screen pixels and back. updateMatrices rebuilds a base matrix and four
 * layered value matrices (upper, middle, lower, lowest) from the value range and content size, and
 * updateOffsetMatrix builds axisMatrix from the host's offsets. Forward mapping applies a value
 * matrix, then the host's matrix, then axisMatrix; the inverse methods undo these in reverse
 * order. Both update methods must run before mapping. The mode field only changes how
 * updateMatrices lays out the lower matrix; the mapping methods take their own mode argument.
 */
package com.alnobex.corechart.utils;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class MatrixTransformer {
	// 转换基本matrix
	/**
	 * base matrix for the chart contains the default values x- and y translation
	 * and x- and y scale
	 */
	protected Matrix baseMatrix = new Matrix();

	protected Matrix upperMatrix = new Matrix();
	protected Matrix middleMatrix = new Matrix();
	protected Matrix lowerMatrix = new Matrix();
	protected Matrix lowestMatrix = new Matrix();
	protected Matrix axisMatrix = new Matrix();
	// 401 upper, 402 middle, 403 lower, 405 lowest; 404 changes the lower layout
	protected int mode = 403;

	protected ViewPortHandler host;

	/** reusable matrix-buffer */
	private Matrix scratchMatrixA = new Matrix();
	private Matrix scratchMatrixB = new Matrix();

	public MatrixTransformer(ViewPortHandler hostParam) {
		host = hostParam;
	}

	/**
	 * Prepares the matrix that transforms values to pixels. Calculates the scale factors from the charts size and offsets.
	 *
	 */
	public void updateMatrices(float xMin, float deltaX, 
			float deltaY, float yMin, 
			float contentWidth, float contentHeight) {

		// ##### both, scale and translation combined ##########
		float scaleX = contentWidth / deltaX;
		
		// Example: with contentWidth 600, deltaX 100 and xMin 50, x=75 becomes (75-50)*6=150
		// before the other matrices. A zero delta gives an infinite scale.
		float scaleY = contentHeight / deltaY;
		
		baseMatrix.reset();
		
		baseMatrix.postTranslate(-xMin, -yMin);
		// The negative y scale makes larger values go upward on a canvas whose y grows downward;
		// axisMatrix later moves the origin to the content's bottom edge.
		baseMatrix.postScale(scaleX, -scaleY);
		
	//第一条线组		
		upperMatrix.reset();		
		upperMatrix.postTranslate(-xMin, -yMin);
		upperMatrix.postScale(scaleX, -scaleY);

		// Shrinks the layer to 73% of its height about the origin. The translate then lifts it by
		// 27% of the content height: with height 400, values span -292..0 and then -400..-108,
		// filling the top band.
		upperMatrix.postScale(1f,0.73f, 0f,0f);
		
		upperMatrix.postTranslate(0, -host.getContentHeight()*(1f - 0.73f));
	

		middleMatrix.reset();	
		middleMatrix.postTranslate(-xMin, -yMin);
		middleMatrix.postScale(scaleX, -scaleY);
		
		// No shift follows, so this layer covers the bottom 22.4% band, e.g. -89.6..0 for height
		// 400.
		middleMatrix.postScale(1f,0.22399998f);
	
		lowerMatrix.reset();		
		lowerMatrix.postTranslate(-xMin, -yMin);
		lowerMatrix.postScale(scaleX, -scaleY);
		
		lowestMatrix.reset();		
		// Unlike the other layers, this one has no -xMin/-yMin translation, so raw values are only
		// scaled.
		lowestMatrix.postScale(scaleX, -scaleY);
		
		lowestMatrix.postScale(1f,0.22399998f);
		
		// Mode 404 puts the lower layer in the same top 73% band as the upper one. Any other mode
		// gives it 95% of the height, lifted by 5%.
		if(mode==404){
			lowerMatrix.postScale(1f,0.73f);
			lowerMatrix.postTranslate(0, -host.getContentHeight()*(1f - 0.73f));
			lowestMatrix.postTranslate(0, 0);
		}else{
			lowerMatrix.postScale(1f,0.95f);
			lowerMatrix.postTranslate(0, -host.getContentHeight()*(1f - 0.95f));	
		}
	}
	
	/**
	 * Post-multiplies onto upperMatrix without a reset, so repeated calls stack until the next
	 * updateMatrices. Example: shift 40, height 400 gives a y factor of 1-40/2/400*0.73=0.9635,
	 * then a lift of 40 px.
	 */
	public void applyVerticalShift(float mLowerPartShift) {
		upperMatrix.postScale(1f,1f - mLowerPartShift/2/host.getContentHeight()*0.73f);
		upperMatrix.postTranslate(0, -mLowerPartShift);
	}
	
	/**
	 * The offset stacks on baseMatrix until updateMatrices resets it, and it affects only the base
	 * path (mapPointsBase, inversePoints, pixelToValue).
	 */
	public void translateBase(float dx, float dy) {
		baseMatrix.postTranslate(dx,dy);
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Prepares the matrix that contains all offsets.
	 *
	 */
	public void updateOffsetMatrix(boolean inverted) {

		axisMatrix.reset();

		// Normal case: moves the origin to the content's left edge at view height minus bottom
		// offset. Inverted case: translates by the top offset, then flips y, so values grow
		// downward from the top.
		if (!inverted)
			axisMatrix.postTranslate(host.getContentLeft(),
					host.getViewHeight() - host.getOffsetBottom());
		else {
			axisMatrix.setTranslate(host.getContentLeft(), -host.getContentTop());
			axisMatrix.postScale(1, -1);
		}
	}

	/**
	 * Transforms an array of points with all matrices. VERY IMPORTANT: Keep
	 * matrix order "value-touch-offset" when transforming.
	 *
	 * @param pts
	 */
	public void mapPointsBase(float[] pts) {

		baseMatrix.mapPoints(pts);
		host.getMatrix().mapPoints(pts);
		axisMatrix.mapPoints(pts);
	}
	
	/**
	 * For a mode other than 401, 402, 403 or 405, no value matrix is applied; points go through
	 * the host and axis matrices only.
	 */
	public void mapPointsForMode(float[] pts, int mode) {					
		if (mode==401) {
			upperMatrix.mapPoints(pts);
		}else if (mode==402) {
			middleMatrix.mapPoints(pts);
		}else if (mode==403) {
			lowerMatrix.mapPoints(pts);
		}else if (mode==405) {
			lowestMatrix.mapPoints(pts);
		}
		
		host.getMatrix().mapPoints(pts);
		axisMatrix.mapPoints(pts);
	}
	

	/**
	 * Inverts each stage in the reverse of mapPointsBase's order, reusing one new Matrix for each
	 * step.
	 */
	public void inversePoints(float[] pts) {
		Matrix mat = new Matrix();
		axisMatrix.invert(mat);
		mat.mapPoints(pts);

		host.getMatrix().invert(mat);
		mat.mapPoints(pts);

		baseMatrix.invert(mat);
		mat.mapPoints(pts);
	}
	
	public void inversePointsForMode(float[] pts, int mode) {
		Matrix mat = new Matrix();
		axisMatrix.invert(mat);
		mat.mapPoints(pts);

		host.getMatrix().invert(mat);
		mat.mapPoints(pts);
		if (mode==401) {
			upperMatrix.invert(mat);
		}else if (mode==402) {
			middleMatrix.invert(mat);
		}else if (mode==403) {
			lowerMatrix.invert(mat);
		}else if (mode==405) {
			lowestMatrix.invert(mat);
		}else {
			// Identity for unknown modes leaves out the value step, the same as mapPointsForMode.
			mat.reset();
		}				
		mat.mapPoints(pts);			
	}
	
	/**
	 * The list holds the transformer's own axisMatrix and upperMatrix objects, in the order axis,
	 * host, upper.
	 */
	public List<Matrix> getActiveMatrices(){
		List<Matrix> matrices = new ArrayList<Matrix>();
		matrices.add(axisMatrix);
		matrices.add(host.getMatrix());
		matrices.add(upperMatrix);
		return matrices;
	}
	
	public PointD pixelToValue(float x, float y) {
		float[] ptsBuffer = new float[]{x,y};
		inversePoints(ptsBuffer);		
		return new PointD(ptsBuffer[0], ptsBuffer[1]);		
	}
}
