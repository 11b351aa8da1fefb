package app.events2;

/**
 * A listener for the hardware keys of a hooked window: back and menu.
 */
public interface SessionListener
{
	/**
	 * Back and menu key callbacks; the argument is the window callback that saw the key.
	 */
	void onStop(Object sm);

	void onMenuKey(Object o);

}
