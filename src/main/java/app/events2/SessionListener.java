package app.events2;

/**
 * A listener contract that know who to act on the application background/foreground state change events.
 */
public interface SessionListener
{
	/**
	 * Background and foreground callbacks with an untyped argument.
	 */
	void onBackground(Object sm);

	void onForeground(Object o);

}
