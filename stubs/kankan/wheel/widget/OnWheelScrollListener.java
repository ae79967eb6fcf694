// Stand-in for the outside wheel-picker library, written from the app's calls.
package kankan.wheel.widget;

/** Listener told when the user starts and finishes scrolling a {@link WheelView}. */
public interface OnWheelScrollListener {
	/** Scrolling started. */
	void onScrollingStarted(WheelView wheel);

	/** Scrolling finished. */
	void onScrollingFinished(WheelView wheel);
}
