/*
 * Supplies string items to a wheel widget and draws the item at selectedIndex in a different color
 * and text size from the rest. getItem records the index being built. configureTextView, reached
 * from the base class during that build, compares the recorded index with selectedIndex to pick
 * color and size. Both methods also apply a minimum item height taken from a dimension resource.
 */
package com.lanlera.fifaalarmclock.app.iconlist;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class HighlightWheelAdapter extends AbstractWheelTextAdapter {
	
	/**
	 * selectedIndex is compared with item positions, not values, so an index outside the list
	 * highlights nothing.
	 */
	private int selectedIndex, itemMinHeight, selectedColor, normalColor;
	private float selectedTextSize, normalTextSize;
	private List<String> items;
	private int currentPosition;
	
	public HighlightWheelAdapter(Context context, List<String> items, int selectedIndex) {
		super(context);
		this.selectedIndex = selectedIndex;
		itemMinHeight = context.getResources().getDimensionPixelOffset(2131361939);
		selectedColor = context.getResources().getColor(2131230828);
		normalColor = context.getResources().getColor(2131230827);
		normalTextSize = context.getResources().getDimension(2131361938);
		selectedTextSize = context.getResources().getDimension(2131361937);
		
		this.items = items;
		
		// The base class takes an int size, so the pixel dimension is truncated here;
		// configureTextView later sets the exact float size in pixels.
		setTextSize((int)normalTextSize);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// The first call builds or reuses the view so its minimum height can be set. The second
		// call reruns the base setup on that same view once currentPosition is current.
		View itemView = super.getItem(index, convertView, parent);
		// configureTextView compares currentPosition with selectedIndex, so it must hold this index
		// before the super call that follows.
		currentPosition = index;
		itemView.setMinimumHeight(itemMinHeight);
		return super.getItem(index, itemView, parent);
	}
	
	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		boolean selected = false;
		
		if (currentPosition == selectedIndex) {
			selected = true;
		}
		
		if (selected) {
			view.setTextColor(selectedColor);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
		} else {
			view.setTextColor(normalColor);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		}
		
		view.setMinimumHeight(itemMinHeight);
		view.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items.get(index);
	}
	
	/**
	 * This only stores the index. Rows already built keep their look until getItem builds them
	 * again.
	 */
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	
}
