/*
 * Lays out child tag views left to right and starts a new row when the next child would pass the
 * padded width, with horizontalSpacing after each tag and verticalSpacing between rows. Children
 * come from an Adapter. setAdapter registers one inner observer, and each notifyDataSetChanged
 * clears all children, then creates and binds one fresh ViewHolder per item. onMeasure and
 * onLayout walk the children with the same wrapping rule, so a change to one must be matched in
 * the other, or the measured size and the placed positions disagree.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.ellalix.log.LogUtils;

import java.util.LinkedList;

public class TagGroup extends ViewGroup
{
	/**
	 * Pixel gap added after every tag on a row, including the last one.
	 */
	private int horizontalSpacing;
	/**
	 * Pixel gap added once each time a row wraps.
	 */
	private int verticalSpacing;
	
	private Adapter adapter;
	/**
	 * A single observer instance is kept across adapters, so setAdapter can unregister it from the
	 * old one.
	 */
	private InternalDataObserver dataObserver = new InternalDataObserver();
	/**
	 * Used only when neither attrs nor the style supply a spacing; field initializers run after
	 * the ViewGroup constructor, so getResources already works here.
	 */
	private float defaultHorizontalSpacing = dp2px(17);
	private float defaultVerticalSpacing = dp2px(8);
	
	public TagGroup(Context context)
	{
		this(context, null);
	}
	
	public TagGroup(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.tagGroupStyle);
	}
	
	public TagGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TagGroup, defStyle, R.style.TagGroup);
		try
		{
			// getDimension gives float pixels and the cast truncates, e.g. 17dp at density 2.625
			// is 44.625, stored as 44.
			horizontalSpacing = (int)a.getDimension(
					R.styleable.TagGroup_atg_horizontalSpacing,
					defaultHorizontalSpacing);
			verticalSpacing = (int)a.getDimension(
					R.styleable.TagGroup_atg_verticalSpacing,
					defaultVerticalSpacing);
		}
		finally
		{
			a.recycle();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		// Children get the group's own specs, so a single tag may be as wide as the whole group.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		
		int lineWidth = 0;
		int lineHeight = 0;
		
		int height = 0;
		int width = 0;
		int lineCount = 0;
		
		int cCount = getChildCount();
		
		for (int i = 0; i < cCount; i++)
		{
			View child = getChildAt(i);
			
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			
			// Gone children take no space and do not count toward rows.
			if (child.getVisibility() == View.GONE)
			{
				continue;
			}
			
			// Example with no padding, width 300, spacing 17 and tags 100, 120, 90: running widths
			// reach 117 and 254, then 254 + 90 = 344 > 300, so the third tag opens row two.
			if (lineWidth + cWidth > specWidth - getPaddingLeft() - getPaddingRight())
			{
				lineWidth = cWidth;// 重新开启一行，并记录当前的宽高
				// Closing a row adds its tallest child plus verticalSpacing; lineHeight restarts
				// from the new row's first child.
				height += lineHeight + verticalSpacing;
				lineHeight = cHeight;
				lineCount++;
			}
			else
			// 否则累计行宽、行高
			{
				lineWidth += cWidth;
				lineHeight = Math.max(lineHeight, cHeight);
			}
			lineWidth += horizontalSpacing;
		}
		
		LogUtils.verbose("TestTag", "==row==" + lineCount);
		// The last row is never closed inside the loop, so its height and the vertical padding are
		// added here.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// One row reports its own width, which includes a trailing horizontalSpacing; after any
		// wrap the full spec width is used.
		if (lineCount == 0)
		{
			width = lineWidth + getPaddingLeft() + getPaddingRight();
		}
		else
		{
			width = specWidth;
		}
		setMeasuredDimension(specModeWidth == MeasureSpec.EXACTLY ? specWidth
				: width, specModeHeight == MeasureSpec.EXACTLY ? specHeight
				: height);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		width -= getPaddingRight();
		
		int lineWidth = getPaddingLeft();
		int lineHeight = 0;
		
		int height = getPaddingTop();
		int bottom = getPaddingBottom();
		
		int cCount = getChildCount();
		
		for (int i = 0; i < cCount; i++)
		{
			View child = getChildAt(i);
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			
			if (child.getVisibility() == View.GONE)
			{
				continue;
			}
			
			// Same wrap rule as onMeasure, but here lineWidth starts at the left padding and
			// already holds the spacing.
			if (lineWidth + cWidth > width)
			{
				// Children in a row share its top, so shorter tags are top-aligned.
				height += lineHeight + verticalSpacing;
				lineHeight = cHeight;
				lineWidth = getPaddingLeft();
			}
			else
			{
				lineHeight = Math.max(lineHeight, cHeight);
			}
			
			child.layout(lineWidth, height, lineWidth + cWidth, height + cHeight);
			lineWidth += cWidth + horizontalSpacing;
		}
	}
	
	/**
	 * The adapter must not be null; no views are built until the adapter calls
	 * notifyDataSetChanged.
	 */
	public void setAdapter(Adapter adapter)
	{
		if (this.adapter != null)
		{
			this.adapter.observable.observers.remove(dataObserver);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
	}
	
	public static abstract class ViewHolder
	{
		public View itemView;
		
		public ViewHolder(View itemView)
		{
			if (itemView == null)
			{
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}
	}
	
	public static abstract class Adapter<VH extends ViewHolder>
	{
		private DataObserverList observable = new DataObserverList();
		
		public void registerDataSetObserver(DataObserver observer)
		{
			observable.registerObserver(observer);
		}
		
		public void notifyDataSetChanged()
		{
			observable.notifyChanged();
		}
		
		/**
		 * Returns 0 unless overridden, so a subclass that keeps this shows no tags.
		 */
		public int getItemCount()
		{
			return 0;
		}
		
		protected abstract void onBindViewHolder(VH holder, int position);
		
		protected abstract VH onCreateViewHolder(ViewGroup parent);
	}
	
	public static class DataObserverList
	{
		private LinkedList<DataObserver> observers = new LinkedList<DataObserver>();
		
		public void registerObserver(DataObserver observer)
		{
			// Observers already present, by equals, are skipped, so each is notified once per
			// change.
			if (!observers.contains(observer))
			{
				observers.add(observer);
			}
		}
		
		public void notifyChanged()
		{
			// Observers are notified newest first.
			for (int i = observers.size() - 1; i >= 0; i--)
			{
				observers.get(i).onChanged();
			}
		}
	}
	
	public interface DataObserver
	{
		public void onChanged();
	}
	
	private class InternalDataObserver implements DataObserver
	{
		
		@Override
		public void onChanged()
		{
			// Every change discards all children and rebuilds each item with no view reuse; the
			// item count is read again on each loop step.
			removeAllViews();
			if (adapter.getItemCount() > 0)
			{
				for (int i = 0; i < adapter.getItemCount(); i++)
				{
					ViewHolder holder = adapter.onCreateViewHolder(TagGroup.this);
					adapter.onBindViewHolder(holder, i);
					addView(holder.itemView);
				}
			}
		}
		
	}
	
	public float dp2px(float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	/**
	 * Children inflated from XML get TagGroup.LayoutParams, which read only the standard width and
	 * height attributes.
	 */
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new LayoutParams(getContext(), attrs);
	}
	
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		
		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
		}
		
	}
	
}
