// Stand-in for the outside wheel-picker library, written from the app's calls.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Adapter that shows each wheel item as a styled TextView. */
public abstract class AbstractWheelTextAdapter {
	private static final int DEFAULT_TEXT_SIZE_PX = 24;
	private static final int DEFAULT_TEXT_COLOR = 0xFF101010;

	protected final Context context;
	private int textSizePx = DEFAULT_TEXT_SIZE_PX;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** Returns the view for the item at index, reusing convertView when it is a TextView. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView
				? (TextView) convertView : new TextView(context);
		view.setText(getItemText(index));
		configureTextView(view);
		return view;
	}

	/** Applies the default style; subclasses may add to it. */
	protected void configureTextView(TextView view) {
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setPadding(padding, padding, padding, padding);
	}

	/** Number of items. */
	public abstract int getItemsCount();

	/** Text of the item at index. */
	protected abstract CharSequence getItemText(int index);

	/** Sets the text size, in pixels, used by the default style. */
	public void setTextSize(int textSizePx) {
		this.textSizePx = textSizePx;
	}
}
