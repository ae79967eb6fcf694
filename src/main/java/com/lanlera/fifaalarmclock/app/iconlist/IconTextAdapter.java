/*
 * A list adapter over a fixed string array that shows each entry as text with an icon drawn to its
 * left. The icon depends only on the row position, not on the text.
 */
package com.lanlera.fifaalarmclock.app.iconlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;

public class IconTextAdapter extends BaseAdapter {
	
	private Context context;
	private String[] items;
	
	public IconTextAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row the list passes back is reused, so only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2130903059, null);
		}
		
		TextView textView = (TextView)convertView.findViewById(R.id.text);
		textView.setText((String)getItem(position));
		
		// The zeros clear the top, right and bottom drawables, leaving only the left icon.
		textView.setCompoundDrawablesWithIntrinsicBounds(getIconResId(position), 0, 0, 0);
		
		return convertView;
	}
	
	private int getIconResId(int position) {
		int resId;
		// Positions 1, 2 and 3 get their own icons; position 0 and every row past 3 share the
		// default icon.
		switch (position) {
		case 1:
			resId = 2130837521;
			break;
		case 2:
			resId = 2130837708;
			break;
		case 3:
			resId = 2130837504;
			break;
		default:
			resId = 2130837622;
			break;
		}
		return resId;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
