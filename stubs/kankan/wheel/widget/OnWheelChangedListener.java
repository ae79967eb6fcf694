// Stand-in for the outside wheel-picker library, written from the app's calls.
package kankan.wheel.widget;

/** Listener told when the current item of a {@link WheelView} changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
