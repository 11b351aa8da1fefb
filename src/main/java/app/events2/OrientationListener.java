/*
 * Callback for orientation changes; receives the notifying object and the new Configuration
 * orientation value.
 */
package app.events2;

public interface OrientationListener
{
	
	void onOrientationChanged(final Object invoker,final int orientation);

}
