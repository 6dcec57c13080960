package axis.androidtv.sdk.app.utils;

/**
 * This interface defines a callback to be invoked when user click home button.
 *
 */

public interface OnHomePressedListener {
	/**
	 * Called on a short press of the home button.
	 */
	void onHomePressed();
	/**
	 * Called on a long press of the home button.
	 */
	void onHomeLongPressed();
}
