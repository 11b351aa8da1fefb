package net.melsatia;

import java.net.HttpURLConnection;

/**
 * Used for additional customizations of a connection
 */
public interface ConnectionConfigurer {
	/**
	 * Called on the connection before use, for any extra customisation.
	 */
	void configure(HttpURLConnection connection);
}
