// Stand-in for the outside wheel-picker library, written from the app's calls.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing visibleItems rows centred on the current item. Dragging moves the
 * current item by one per row height dragged; tapping a row makes its item current.
 */
public class WheelView extends LinearLayout {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
	private final int touchSlop;
	private AbstractWheelTextAdapter adapter;
	private Drawable foreground;
	private boolean cyclic;
	private int visibleItems = 5;
	private int currentItem;
	private float downY, lastY;
	private boolean dragging;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		currentItem = normalize(currentItem);
		rebuild();
	}

	/** Adds a listener told when the current item changes. */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Adds a listener told when scrolling starts and finishes. */
	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void setWheelForeground(int drawableRes) {
		foreground = getContext().getResources().getDrawable(drawableRes);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		rebuild();
	}

	/** This wheel draws no shadows, so there is nothing to turn off. */
	public void setDrawShadows(boolean drawShadows) {
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index current (clamped, or wrapped when cyclic) and tells listeners if it changed. */
	public void setCurrentItem(int index) {
		if (itemCount() == 0) {
			return;
		}
		int old = currentItem;
		currentItem = normalize(index);
		rebuild();
		if (old != currentItem) {
			for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int normalize(int index) {
		int count = itemCount();
		if (count == 0) {
			return 0;
		}
		return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
	}

	/** Recreates the rows around the current item; rows past the ends stay invisible. */
	private void rebuild() {
		removeAllViews();
		int count = itemCount();
		if (count == 0) {
			return;
		}
		int half = visibleItems / 2;
		for (int offset = -half; offset < visibleItems - half; offset++) {
			int index = currentItem + offset;
			boolean inRange = index >= 0 && index < count;
			if (cyclic) {
				index = normalize(index);
				inRange = true;
			}
			View row = adapter.getItem(inRange ? index : currentItem, null, this);
			row.setTag(inRange ? index : null);
			row.setVisibility(inRange ? VISIBLE : INVISIBLE);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View middle = getChildAt(visibleItems / 2);
		if (foreground != null && middle != null) {
			foreground.setBounds(0, middle.getTop(), getWidth(), middle.getBottom());
			foreground.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = lastY = y;
			dragging = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				notifyScrolling(false);
			}
			int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
			int steps = dragging && rowHeight > 0 ? (int) ((y - lastY) / rowHeight) : 0;
			if (steps != 0) {
				// Finger down brings earlier items into view, as on a real wheel.
				lastY += steps * rowHeight;
				setCurrentItem(currentItem - steps);
			}
		} else if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			dragging = false;
			notifyScrolling(true);
		} else if (action == MotionEvent.ACTION_UP && rowAt(y) != null) {
			// A tap without a drag selects the tapped row.
			setCurrentItem((Integer) rowAt(y).getTag());
			notifyScrolling(true);
		}
		return true;
	}

	private void notifyScrolling(boolean finished) {
		for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
			if (finished) {
				listener.onScrollingFinished(this);
			} else {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** The visible row under y, or null. */
	private View rowAt(float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (y >= row.getTop() && y < row.getBottom() && row.getTag() instanceof Integer) {
				return row;
			}
		}
		return null;
	}
}
