/*
 * Provides an empty ClientExtension that meets UrlConnectionTransport's need for a non-null
 * extensions object.
 */
package app.net.http;

public class ClientDefaults {

    public static final UrlConnectionTransport.ClientExtension defaultExtensions = new UrlConnectionTransport.ClientExtension() {
    };
}
